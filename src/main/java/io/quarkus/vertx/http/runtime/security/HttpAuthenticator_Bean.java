/*
 * Builds, for the Arc container, the singleton HttpAuthenticator and describes it as an injectable
 * bean. The constructor must run first: it fills one provider supplier per constructor parameter
 * and the bean-type set, loading classes and looking up the target constructor reflectively.
 * doCreate then pulls each provider in parameter order and calls the seven-argument constructor,
 * and create wraps its failures. get(CreationalContext) asks the active Singleton context for the
 * instance; under the CDI context contract the context returns its existing instance or calls
 * create once.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.WildcardTypeImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.event.Event;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.spi.BeanManager;
import jakarta.inject.Singleton;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class HttpAuthenticator_Bean implements InjectableBean,Supplier {
    /**
     * Supplier 1 comes in from outside and serves parameter 0; suppliers 2 to 7 are built in the
     * constructor and serve parameters 1 to 6, so each supplier's number is one above its
     * parameter's index.
     */
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier3;
    private final Supplier injectProviderSupplier4;
    private final Supplier injectProviderSupplier5;
    private final Supplier injectProviderSupplier6;
    private final Supplier injectProviderSupplier7;
    /**
     * Holds HttpAuthenticator and Object, built in the constructor and handed out unchanged by
     * getTypes.
     */
    private final Set types;
    public String getIdentifier() {
// Fixed key for this bean; equals compares beans only through this value.
return "2FpNBDZuHCsmQPwJz9rMYTXcpss";
}
public Object get() {
// As a Supplier this object yields itself, the bean descriptor, not an HttpAuthenticator instance.
return this;
}
    /**
     * Resolves the seven constructor arguments in parameter order 0 to 6. Each provider gets a
     * child of creationalContext, so any dependent object it creates is recorded under this
     * bean's creational context.
     */
    private io.quarkus.vertx.http.runtime.security.HttpAuthenticator doCreate(CreationalContext creationalContext) {
InjectableReferenceProvider identityProviderManagerProvider = (InjectableReferenceProvider) injectProviderSupplier1.get();
CreationalContext identityProviderManagerContext = CreationalContextImpl.child(identityProviderManagerProvider, creationalContext);
Object identityProviderManager = identityProviderManagerProvider.get(identityProviderManagerContext);
InjectableReferenceProvider authFailureEventProvider = (InjectableReferenceProvider) injectProviderSupplier2.get();
CreationalContext authFailureEventContext = CreationalContextImpl.child(authFailureEventProvider, creationalContext);
Object authFailureEvent = authFailureEventProvider.get(authFailureEventContext);
InjectableReferenceProvider authSuccessEventProvider = (InjectableReferenceProvider) injectProviderSupplier3.get();
CreationalContext authSuccessEventContext = CreationalContextImpl.child(authSuccessEventProvider, creationalContext);
Object authSuccessEvent = authSuccessEventProvider.get(authSuccessEventContext);
InjectableReferenceProvider beanManagerProvider = (InjectableReferenceProvider) injectProviderSupplier4.get();
CreationalContext beanManagerContext = CreationalContextImpl.child(beanManagerProvider, creationalContext);
Object beanManager = beanManagerProvider.get(beanManagerContext);
InjectableReferenceProvider httpAuthenticationMechanismProvider = (InjectableReferenceProvider) injectProviderSupplier5.get();
CreationalContext httpAuthenticationMechanismContext = CreationalContextImpl.child(httpAuthenticationMechanismProvider, creationalContext);
Object httpAuthenticationMechanism = httpAuthenticationMechanismProvider.get(httpAuthenticationMechanismContext);
InjectableReferenceProvider providersProvider = (InjectableReferenceProvider) injectProviderSupplier6.get();
CreationalContext providersContext = CreationalContextImpl.child(providersProvider, creationalContext);
Object providers = providersProvider.get(providersContext);
InjectableReferenceProvider securityEventsEnabledProvider = (InjectableReferenceProvider) injectProviderSupplier7.get();
CreationalContext securityEventsEnabledContext = CreationalContextImpl.child(securityEventsEnabledProvider, creationalContext);
Object securityEventsEnabled = securityEventsEnabledProvider.get(securityEventsEnabledContext);
// The last constructor parameter is a primitive boolean, so a null config value would throw a
// NullPointerException when unboxed; null is turned into false first.
securityEventsEnabled = securityEventsEnabled == null ? false : securityEventsEnabled;
            // The argument order must match the paramT arrays built in the constructor, which
            // findConstructor uses to locate this same constructor.
            return new io.quarkus.vertx.http.runtime.security.HttpAuthenticator
(
(io.quarkus.security.identity.IdentityProviderManager)identityProviderManager, 
(jakarta.enterprise.event.Event)authFailureEvent, 
(jakarta.enterprise.event.Event)authSuccessEvent, 
(jakarta.enterprise.inject.spi.BeanManager)beanManager, 
(jakarta.enterprise.inject.Instance)httpAuthenticationMechanism, 
(jakarta.enterprise.inject.Instance)providers, 
(java.lang.Boolean)securityEventsEnabled
);
}
    /**
     * RuntimeExceptions from doCreate pass through unchanged, and checked exceptions are wrapped
     * in CreationException. The outer catch also takes Errors and the rethrown exceptions and
     * throws them on unchanged through rethrow, so no checked exception needs declaring.
     */
    public HttpAuthenticator create(CreationalContext creationalContext){
        try{
            try{
                return doCreate(creationalContext);}
            catch(Exception e){
                if(e instanceof RuntimeException){
                    throw (RuntimeException)e;}
            throw new jakarta.enterprise.inject.CreationException(e);}
        }catch(Throwable t){
            throw rethrow(t);
        }
    }
    public HttpAuthenticator get(CreationalContext creationalContext){
// The creationalContext argument is not used; each call hands the context a new
// CreationalContextImpl owned by this bean, which create receives if the context has to build the
// instance.
Context ctx = Arc.container().getActiveContext(Singleton.class);
return (io.quarkus.vertx.http.runtime.security.HttpAuthenticator)ctx.get(this, new io.quarkus.arc.impl.CreationalContextImpl(this));
}
    public Set getTypes(){
return types;
}
    public java.lang.Class getScope(){
return Singleton.class;
}
    public java.lang.Class getBeanClass(){
return io.quarkus.vertx.http.runtime.security.HttpAuthenticator.class;
}
    public boolean isSuppressed(){
return false;
}
    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(Object other){
if(this == other){
return true;}
            if(other == null){
return false;}
            if(other instanceof InjectableBean){
return getIdentifier().equals(((InjectableBean)other).getIdentifier());}
            return false;
}
    public int hashCode(){
return -1134646310;}
    public String toString(){
return io.quarkus.arc.impl.Beans.toString(this);}
/**
 * identityProviderManagerProviderSupplier supplies the provider for constructor parameter 0.
 * securityEventsEnabledProviderSupplier is handed only to the config injection point. Any failure
 * here, such as a class that cannot be loaded or a constructor that cannot be found, is rethrown
 * unchecked.
 */
public HttpAuthenticator_Bean(Supplier identityProviderManagerProviderSupplier, Supplier securityEventsEnabledProviderSupplier){
try{

    // Only the bean-type lookup at the end uses this loader; the other Class.forName calls read
    // the thread's context class loader again each time.
    ClassLoader cl = java.lang.Thread.currentThread().getContextClassLoader();

    this.injectProviderSupplier1 = identityProviderManagerProviderSupplier;

    java.util.HashSet injectionPointQualifiers1 = new java.util.HashSet();
    // Both event injection points carry the Default qualifier in their own set.
    Default.Literal withDefaultQualifier1 = Default.Literal.INSTANCE;
    injectionPointQualifiers1.add(withDefaultQualifier1);

 
// Passing false to Class.forName loads the class without running its static initializers; together
// with the raw Event class it forms the type Event<AuthenticationFailureEvent>.
java.lang.reflect.Type anyTypeParam1 = (java.lang.reflect.Type) Class.forName("io.quarkus.security.spi.runtime.AuthenticationFailureEvent",false, Thread.currentThread().getContextClassLoader());

 
java.lang.reflect.Type paramType1_1_1 = (java.lang.reflect.Type) Class.forName("jakarta.enterprise.event.Event",false, Thread.currentThread().getContextClassLoader());

ParameterizedTypeImpl pt1 = new ParameterizedTypeImpl(paramType1_1_1,anyTypeParam1);
    // This parameter records no annotations, so its annotation set stays empty.
    java.util.HashSet anns1 = new java.util.HashSet();

    // The parameter types, with primitive boolean last, identify the seven-argument constructor;
    // the same array is rebuilt for each injection point and found again by findConstructor.
    Class[] paramT1 = new java.lang.Class[7];
    paramT1[0] = IdentityProviderManager.class;
    paramT1[1] = Event.class;
    paramT1[2] = Event.class;
    paramT1[3] = BeanManager.class;
    paramT1[4] = Instance.class;
    paramT1[5] = Instance.class;
    paramT1[6] = Boolean.TYPE;

  

    Constructor c1 = 
    (Constructor) io.quarkus.arc.impl.Reflections.findConstructor(
    this.getBeanClass(), 
    paramT1
    );
    // Position 1 is the second constructor parameter; the EventProvider gets the full generic type
    // and qualifiers along with this injection point.
    InjectionPointImpl ip1 = new InjectionPointImpl(pt1,pt1,injectionPointQualifiers1,this,anns1,c1,1,false);
    EventProvider providedArg1 = new EventProvider(pt1,injectionPointQualifiers1,ip1);
    // Wrapping in FixedValueSupplier lets doCreate call get() on every supplier the same way,
    // whether it was built here or passed in.
    this.injectProviderSupplier2 = (Supplier) new FixedValueSupplier(providedArg1);

    java.util.HashSet injectionPointQualifiers2 = new java.util.HashSet();
    Default.Literal withDefaultQualifier2 = Default.Literal.INSTANCE;
    injectionPointQualifiers2.add(withDefaultQualifier2);

 
java.lang.reflect.Type anyTypeParam2 = (java.lang.reflect.Type) Class.forName("io.quarkus.security.spi.runtime.AuthenticationSuccessEvent",false, Thread.currentThread().getContextClassLoader());

 
java.lang.reflect.Type paramType2_2_1 = (java.lang.reflect.Type) Class.forName("jakarta.enterprise.event.Event",false, Thread.currentThread().getContextClassLoader());

ParameterizedTypeImpl pt2 = new ParameterizedTypeImpl(paramType2_2_1,anyTypeParam2);
    java.util.HashSet anns2 = new java.util.HashSet();

    Class[] paramT2 = new java.lang.Class[7];
    paramT2[0] = IdentityProviderManager.class;
    paramT2[1] = Event.class;
    paramT2[2] = Event.class;
    paramT2[3] = BeanManager.class;
    paramT2[4] = Instance.class;
    paramT2[5] = Instance.class;
    paramT2[6] = Boolean.TYPE;

  

    Constructor c2 = 
    (Constructor) io.quarkus.arc.impl.Reflections.findConstructor(
    this.getBeanClass(), 
    paramT2
    );
    // Position 2 is the success-event parameter, built the same way as the failure event but with
    // AuthenticationSuccessEvent as the type argument.
    InjectionPointImpl ip2 = new InjectionPointImpl(pt2,pt2,injectionPointQualifiers2,this,anns2,c2,2,false);
    EventProvider providedArg2 = new EventProvider(pt2,injectionPointQualifiers2,ip2);
    this.injectProviderSupplier3 = (Supplier) new FixedValueSupplier(providedArg2);
    // The BeanManager parameter needs no type, qualifier or injection point data, so its provider
    // takes no arguments.
    BeanManagerProvider providedArg3 = new BeanManagerProvider();
    this.injectProviderSupplier4 = (Supplier) new FixedValueSupplier(providedArg3);

    // Instance parameters use the shared default qualifier set instead of a new HashSet.
    Set injectionPointQualifiers4 = io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS;

 
java.lang.reflect.Type anyTypeParam4 = (java.lang.reflect.Type) Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism",false, Thread.currentThread().getContextClassLoader());

 
java.lang.reflect.Type paramType4_4_1 = (java.lang.reflect.Type) Class.forName("jakarta.enterprise.inject.Instance",false, Thread.currentThread().getContextClassLoader());

ParameterizedTypeImpl pt4 = new ParameterizedTypeImpl(paramType4_4_1,anyTypeParam4);
    java.util.HashSet anns4 = new java.util.HashSet();

    Class[] paramT4 = new java.lang.Class[7];
    paramT4[0] = IdentityProviderManager.class;
    paramT4[1] = Event.class;
    paramT4[2] = Event.class;
    paramT4[3] = BeanManager.class;
    paramT4[4] = Instance.class;
    paramT4[5] = Instance.class;
    paramT4[6] = Boolean.TYPE;

  

    Constructor c4 = 
    (Constructor) io.quarkus.arc.impl.Reflections.findConstructor(
    this.getBeanClass(), 
    paramT4
    );
    // Provides Instance<HttpAuthenticationMechanism> for position 4.
    InstanceProvider ip4 = new InstanceProvider(pt4,injectionPointQualifiers4,this,anns4,c4,4,false);
    this.injectProviderSupplier5 = (Supplier) new FixedValueSupplier(ip4);

    Set injectionPointQualifiers5 = io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS;

 
// A wildcard whose upper bound is Object stands for the unbounded type argument; the type is built
// from the inside out, first IdentityProvider<?>, then Instance<IdentityProvider<?>>.
java.lang.reflect.Type anyTypeParam5 = (java.lang.reflect.Type) WildcardTypeImpl.withUpperBound((java.lang.reflect.Type) Class.forName("java.lang.Object",false, Thread.currentThread().getContextClassLoader()));

 
java.lang.reflect.Type rawTypeTypeParam5_5 = (java.lang.reflect.Type) Class.forName("io.quarkus.security.identity.IdentityProvider",false, Thread.currentThread().getContextClassLoader());

ParameterizedTypeImpl paramTypeIns5 = new ParameterizedTypeImpl(rawTypeTypeParam5_5,anyTypeParam5);

 
java.lang.reflect.Type paramType5_5_1 = (java.lang.reflect.Type) Class.forName("jakarta.enterprise.inject.Instance",false, Thread.currentThread().getContextClassLoader());

ParameterizedTypeImpl pt5 = new ParameterizedTypeImpl(paramType5_5_1,paramTypeIns5);
    java.util.HashSet anns5 = new java.util.HashSet();

    Class[] paramT5 = new java.lang.Class[7];
    paramT5[0] = IdentityProviderManager.class;
    paramT5[1] = Event.class;
    paramT5[2] = Event.class;
    paramT5[3] = BeanManager.class;
    paramT5[4] = Instance.class;
    paramT5[5] = Instance.class;
    paramT5[6] = Boolean.TYPE;

  

    Constructor c5 = 
    (Constructor) io.quarkus.arc.impl.Reflections.findConstructor(
    this.getBeanClass(), 
    paramT5
    );
    // Provides Instance<IdentityProvider<?>> for position 5.
    InstanceProvider ip5 = new InstanceProvider(pt5,injectionPointQualifiers5,this,anns5,c5,5,false);
    this.injectProviderSupplier6 = (Supplier) new FixedValueSupplier(ip5);
    java.util.HashSet injectionPointQualifiers7 = new java.util.HashSet();

 
// The config property qualifier names quarkus.security.events.enabled; an equal literal goes both
// into the qualifiers and into the recorded annotations.
ConfigProperty_ArcAnnotationLiteral literal7 = new ConfigProperty_ArcAnnotationLiteral("quarkus.security.events.enabled","org.eclipse.microprofile.config.configproperty.unconfigureddvalue");


    injectionPointQualifiers7.add(literal7);

    java.util.HashSet anns7 = new java.util.HashSet();

 
ConfigProperty_ArcAnnotationLiteral literal7_1 = new ConfigProperty_ArcAnnotationLiteral("quarkus.security.events.enabled","org.eclipse.microprofile.config.configproperty.unconfigureddvalue");


    anns7.add(literal7_1);

    Class[] paramT7 = new java.lang.Class[7];
    paramT7[0] = IdentityProviderManager.class;
    paramT7[1] = Event.class;
    paramT7[2] = Event.class;
    paramT7[3] = BeanManager.class;
    paramT7[4] = Instance.class;
    paramT7[5] = Instance.class;
    paramT7[6] = Boolean.TYPE;

  

    Constructor c7 = 
    (Constructor) io.quarkus.arc.impl.Reflections.findConstructor(
    this.getBeanClass(), 
    paramT7
    );
    // The value for position 6 comes from securityEventsEnabledProviderSupplier; this provider
    // adds the primitive boolean type, the config qualifier and the constructor as the injection
    // point around it.
    CurrentInjectionPointProvider ip7 = new CurrentInjectionPointProvider((InjectableBean)this,securityEventsEnabledProviderSupplier,(Type) Boolean.TYPE,injectionPointQualifiers7,anns7,(Member)c7,6,false);
    this.injectProviderSupplier7 = (Supplier) new FixedValueSupplier(ip7);

    // Uses the loader captured at the start rather than a fresh context-loader lookup.
    this.types = io.quarkus.arc.impl.Sets.of(
        (java.lang.reflect.Type) Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticator",false,cl),
        (java.lang.reflect.Type) Class.forName("java.lang.Object",false,cl)
    );
    }catch(Throwable t){
throw rethrow(t);}
}
// Rethrows any throwable, checked or not, without declaring it.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
// Inside this method T is erased, so the cast does nothing at runtime and the original throwable
// is thrown as it is. At call sites T is inferred as RuntimeException, so callers need no throws
// clause. The RuntimeException return type lets callers write throw rethrow(t) so the compiler
// treats that path as ending.
throw (T) thrown;
}


}
