/*
 * A single InjectableBean implementation that holds an identifier, its types, qualifiers, scope
 * and one creator function, and uses reflection for what a per-bean class would otherwise do. The
 * factory methods compute the type closure, qualifiers and scope and choose a creator. get
 * dispatches on scope: Dependent creates anew, RequestScoped hands out one shared JDK proxy, and
 * every other scope goes through the active context. construct builds class beans in three stages:
 * constructor arguments, then @Inject fields, then @PostConstruct methods, walking from the
 * superclass down. Every argument and field goes through resolve, which handles @ConfigProperty,
 * BeanManager, Instance, Event, @All lists and plain container lookups. The thread-local
 * INJECTION_POINT carries the element being resolved to ofInjectionPoint creators and is restored
 * after each lookup.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.All;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.event.Event;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.UnsatisfiedResolutionException;
import jakarta.enterprise.inject.spi.BeanManager;
import jakarta.enterprise.util.TypeLiteral;
import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Qualifier;
import jakarta.inject.Singleton;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * One bean of the container, in the forms Quarkus generates a _Bean class for: a class that is
 * constructed and injected, a producer method, a synthetic bean that a recorder supplies, and a
 * fixed value. No client proxies: the scope's context hands out the instance itself.
 */
public class GenericBean<T> implements InjectableBean<T> {
    /** The injection point that is being resolved on this thread. */
    private static final ThreadLocal<AnnotatedElement> INJECTION_POINT = new ThreadLocal<>();

    /**
     * Unique key of the bean: the class name, an explicit string, "declaring#method", or
     * "type#qualifier", depending on the factory used.
     */
    private final String identifier;
    private final Class<?> beanClass;
    private final Set<Type> types;
    private final Set<Annotation> qualifiers;
    private final Class<? extends Annotation> scope;
    /**
     * Builds one instance; create calls it directly, and the scope's context calls it through
     * create when it needs a new instance.
     */
    private final Function<CreationalContext<T>, T> creator;
    /**
     * Built on the first get of a RequestScoped bean and reused for every later call; volatile so
     * that other threads see the built proxy.
     */
    private volatile T requestProxy;

    /**
     * Package-private so that beans are made through the factory methods, which compute the types,
     * qualifiers and scope passed here.
     */
    GenericBean(String identifier, Class<?> beanClass, Set<Type> types, Set<Annotation> qualifiers,
            Class<? extends Annotation> scope, Function<CreationalContext<T>, T> creator) {
        this.identifier = identifier;
        this.beanClass = beanClass;
        this.types = types;
        this.qualifiers = qualifiers;
        this.scope = scope;
        this.creator = creator;
    }

    /** A class whose @Inject constructor, fields and @PostConstruct methods the container serves. */
    public static <T> GenericBean<T> ofClass(Class<T> type) {
        // Uses the class name as identifier, which the provider's startup observer relies on when
        // it names ReactiveMessagingStandIn as its declaring bean.
        return ofClass(type, type.getName());
    }

    public static <T> GenericBean<T> ofClass(Class<T> type, String identifier) {
        // The creator ignores the creational context and builds a fresh instance by reflection
        // each time it runs.
        return new GenericBean<>(identifier, type, typesOf(type), qualifiersOf(type), scopeOf(type),
                cc -> construct(type));
    }

    /** A producer method; its declaring class must be a bean too. */
    public static GenericBean<Object> ofProducer(Class<?> declaring, String method) {
        // Takes the first declared method with that name, so among overloads the one chosen
        // depends on reflection order; if no method matches, orElseThrow throws
        // NoSuchElementException here, while the list is built.
        Method producer = Arrays.stream(declaring.getDeclaredMethods()).filter(m -> m.getName().equals(method))
                .findFirst().orElseThrow();
        // Lets non-public producers be invoked, since invoke calls the method through reflection.
        producer.setAccessible(true);
        return new GenericBean<>(declaring.getName() + "#" + method, producer.getReturnType(),
                typesOf(producer.getGenericReturnType()), qualifiersOf(producer), scopeOf(producer),
                cc -> invoke(producer, Arc.container().instance(declaring).get()));
    }

    /** A synthetic bean: the identifier names its class and the function that the recorders registered. */
    public static GenericBean<Object> synthetic(String identifier) {
        // Everything before the last underscore, with each underscore turned into a dot, is the
        // class name, for example "java_util_concurrent_ExecutorService_5c89…" gives
        // java.util.concurrent.ExecutorService.
        String className = identifier.substring(0, identifier.lastIndexOf('_')).replace('_', '.');
        Class<?> type = load(className);
        // The provider map is read only at creation time, so the recorder must have registered
        // this identifier before the bean is first requested.
        return new GenericBean<>(identifier, type, typesOf(type), Set.of(Default.Literal.INSTANCE, Any.Literal.INSTANCE),
                Singleton.class, cc -> ArcRecorder.syntheticBeanProviders.get(identifier).apply(context(cc)));
    }

    /** A value that already exists, such as a config root. */
    public static GenericBean<Object> ofValue(Class<?> type, java.util.function.Supplier<?> value) {
        return ofValue(type, value, Default.Literal.INSTANCE);
    }

    public static GenericBean<Object> ofValue(Class<?> type, java.util.function.Supplier<?> value, Annotation qualifier) {
        // The identifier is the type name, "#" and the qualifier's toString; Set.of throws
        // IllegalArgumentException if the qualifier passed is the Any literal, because that would
        // be a duplicate element.
        return new GenericBean<>(type.getName() + "#" + qualifier, type, typesOf(type),
                Set.of(qualifier, Any.Literal.INSTANCE), Singleton.class, cc -> value.get());
    }

    /** A dependent bean made for each injection point from that injection point, like a producer that reads it. */
    public static GenericBean<Object> ofInjectionPoint(Type type, Annotation qualifier,
            Function<AnnotatedElement, Object> value) {
        // Dependent scope makes the function run once per lookup, and it receives the element that
        // resolve placed in INJECTION_POINT for that lookup; lookups made through a synthetic
        // context pass a null element.
        return new GenericBean<>(type.getTypeName() + "#" + qualifier, Reflections.getRawType(type), typesOf(type),
                Set.of(qualifier, Any.Literal.INSTANCE), Dependent.class, cc -> value.apply(INJECTION_POINT.get()));
    }

    public String getIdentifier() {
        return identifier;
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    public Class<? extends Annotation> getScope() {
        return scope;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public T create(CreationalContext<T> creationalContext) {
        return creator.apply(creationalContext);
    }

    /**
     * The scope decides whether the container's contexts are involved at all: a Dependent instance
     * is never cached.
     */
    public T get(CreationalContext<T> creationalContext) {
        if (scope == Dependent.class) {
            return create(creationalContext);
        }
        if (scope == RequestScoped.class) {
            if (requestProxy == null) {
                requestProxy = requestProxy();
            }
            return requestProxy;
        }
        // Singleton, ApplicationScoped and any other scope go to the active context, which decides
        // whether to call create or return the instance it already holds.
        return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
    }

    /** Like a client proxy: each call goes to the instance of the request that is active then. */
    private T requestProxy() {
        // Only the bean's interface types are implemented, so a request-scoped bean can be used
        // only through an interface it has.
        Class<?>[] interfaces = types.stream().map(Reflections::getRawType).filter(Class::isInterface).distinct()
                .toArray(Class[]::new);
        return (T) Proxy.newProxyInstance(beanClass.getClassLoader(), interfaces, (proxy, method, args) -> {
            try {
                // The active request context is looked up on every call, so the one proxy reaches
                // a different instance in each request.
                return method.invoke(Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this)),
                        args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so that callers see the exception the instance
                // itself threw.
                throw e.getCause();
            }
        });
    }

    public String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    private static <T> T construct(Class<T> type) {
        // A constructor annotated with @Inject wins; otherwise declaredConstructor picks one.
        Constructor<?> constructor = Arrays.stream(type.getDeclaredConstructors())
                .filter(c -> c.isAnnotationPresent(Inject.class)).findFirst()
                .orElseGet(() -> declaredConstructor(type));
        constructor.setAccessible(true);
        T instance;
        try {
            // Constructor arguments are resolved before the call; a throwing constructor surfaces
            // as CreationException around its cause.
            instance = type.cast(constructor.newInstance(arguments(constructor)));
        } catch (InvocationTargetException e) {
            throw new CreationException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new CreationException(e);
        }
        // Each class is inserted at the front, so for C extends B extends A the list is [A, B, C]
        // and Object is left out.
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        // Fields are injected after construction, superclass fields first, each resolved with the
        // field's own qualifier and @ConfigProperty annotations.
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(instance, resolve(field.getGenericType(), field));
                    } catch (IllegalAccessException e) {
                        throw new CreationException(e);
                    }
                }
            }
        }
        // @PostConstruct methods run only after every class in the hierarchy has its fields set,
        // again from the superclass down.
        for (Class<?> c : hierarchy) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(PostConstruct.class)) {
                    method.setAccessible(true);
                    invoke(method, instance);
                }
            }
        }
        return instance;
    }

    private static Constructor<?> declaredConstructor(Class<?> type) {
        // A class with exactly one constructor uses it whatever its parameters; otherwise only a
        // no-argument constructor is accepted.
        if (type.getDeclaredConstructors().length == 1) {
            return type.getDeclaredConstructors()[0];
        }
        try {
            return type.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new CreationException("No @Inject or no-argument constructor on " + type.getName());
        }
    }

    private static Object invoke(Method method, Object target) {
        try {
            return method.invoke(target, arguments(method));
        } catch (InvocationTargetException e) {
            // A RuntimeException thrown by the method passes through unchanged; any other cause,
            // checked exceptions and Errors included, is wrapped in CreationException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new CreationException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new CreationException(e);
        }
    }

    private static Object[] arguments(Executable executable) {
        // Each parameter is resolved in order, with the Parameter as element so that its
        // qualifiers and @ConfigProperty apply.
        Object[] arguments = new Object[executable.getParameterCount()];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = resolve(executable.getGenericParameterTypes()[i], executable.getParameters()[i]);
        }
        return arguments;
    }

    /** Resolves one injection point from the container, or from the config for @ConfigProperty. */
    static Object resolve(Type type, AnnotatedElement element) {
        Class<?> raw = Reflections.getRawType(type);
        ConfigProperty property = element.getAnnotation(ConfigProperty.class);
        if (property != null) {
            // An Optional target is read as its type argument, for example Optional<Integer> reads
            // an Integer, which requires the Optional to be parameterized.
            boolean optional = raw == Optional.class;
            Class<?> valueType = optional ? Reflections.getRawType(argument(type)) : raw;
            Optional<?> value = ConfigProvider.getConfig().getOptionalValue(property.name(), valueType);
            // A missing value falls back to defaultValue unless that is the unconfigured marker;
            // for example defaultValue "5" on an Integer gives 5 through SmallRyeConfig.convert.
            if (value.isEmpty() && !property.defaultValue().equals(ConfigProperty.UNCONFIGURED_VALUE)) {
                value = Optional.of(((io.smallrye.config.SmallRyeConfig) ConfigProvider.getConfig())
                        .convert(property.defaultValue(), valueType));
            }
            if (optional) {
                return value;
            }
            // A required property with neither a value nor a default fails creation with
            // CreationException naming the property.
            return value.orElseThrow(() -> new CreationException("No value for " + property.name()));
        }
        return resolve(type, qualifierAnnotations(element), element);
    }

    /** Resolves a type with qualifiers from the container: Instance, Event, BeanManager, @All lists and beans. */
    static Object resolve(Type type, Set<Annotation> qualifiers, AnnotatedElement element) {
        Class<?> raw = Reflections.getRawType(type);
        // An injection point with no qualifier asks for @Default.
        if (qualifiers.isEmpty()) {
            qualifiers = Set.of(Default.Literal.INSTANCE);
        }
        if (raw == BeanManager.class) {
            return Arc.container().beanManager();
        }
        if (raw == Instance.class || raw == Provider.class || raw == io.quarkus.arc.InjectableInstance.class) {
            return get(new InstanceProvider<>(type, qualifiers, null, Set.of(), null, -1, false));
        }
        if (raw == Event.class) {
            return get(new EventProvider<>(type, qualifiers, null));
        }
        // @All expects List<X> or List<InstanceHandle<X>>; the container lists every bean of X
        // with @Any, so the element's other qualifiers play no part. For List<InstanceHandle<Foo>>
        // the handles themselves are returned, and for List<Foo> the instances.
        if (element != null && element.isAnnotationPresent(All.class)) {
            Type element0 = argument(type);
            List<Object> list = new ArrayList<>();
            boolean handles = InstanceHandle.class.equals(Reflections.getRawType(element0));
            for (InstanceHandle<Object> handle : Arc.container().listAll(handles ? argument(element0) : element0,
                    Any.Literal.INSTANCE)) {
                list.add(handles ? handle : handle.get());
            }
            return list;
        }
        // The outer element is saved and restored in finally because creating this bean can
        // resolve nested injection points on the same thread.
        AnnotatedElement outer = INJECTION_POINT.get();
        INJECTION_POINT.set(element);
        try {
            InstanceHandle<Object> handle = Arc.container().instance(type, qualifiers.toArray(new Annotation[0]));
            if (!handle.isAvailable()) {
                // The message names the type, the qualifiers and the element, which is null for
                // synthetic lookups.
                throw new UnsatisfiedResolutionException("No bean of " + type + " " + qualifiers + " for " + element);
            }
            return handle.get();
        } finally {
            INJECTION_POINT.set(outer);
        }
    }

    private static Object get(InjectableReferenceProvider<?> provider) {
        // The creational context has no owning bean.
        return provider.get(new CreationalContextImpl<>(null));
    }

    private static <T> SyntheticCreationalContext<T> context(CreationalContext<T> creationalContext) {
        // Adapts the container's creational context for recorder functions: parameters are always
        // empty, and injected references go through resolve with a null element, so there is no
        // @All and no element for ofInjectionPoint; Set.of throws if the same qualifier is passed
        // twice.
        return new SyntheticCreationalContext<T>() {
            public Map<String, Object> getParams() {
                return Map.of();
            }

            public <R> R getInjectedReference(Class<R> requiredType, Annotation... qualifiers) {
                return (R) resolve(requiredType, Set.of(qualifiers), null);
            }

            public <R> R getInjectedReference(TypeLiteral<R> requiredType, Annotation... qualifiers) {
                return (R) resolve(requiredType.getType(), Set.of(qualifiers), null);
            }

            public void push(T incompleteInstance) {
                creationalContext.push(incompleteInstance);
            }

            public void release() {
                creationalContext.release();
            }
        };
    }

    /**
     * For class Foo extends Bar implements Baz the result is {Foo, Bar, Baz, Object}; Object is
     * added once at the end, and the set is unmodifiable.
     */
    private static Set<Type> typesOf(Type type) {
        Set<Type> types = new HashSet<>();
        collect(type, types);
        types.add(Object.class);
        return Collections.unmodifiableSet(types);
    }

    private static void collect(Type type, Set<Type> types) {
        // The walk stops at null, which is the superclass of an interface, and at Object;
        // parameterized supertypes are kept with their type arguments.
        if (type == null || type == Object.class) {
            return;
        }
        types.add(type);
        Class<?> raw = Reflections.getRawType(type);
        collect(raw.getGenericSuperclass(), types);
        for (Type i : raw.getGenericInterfaces()) {
            collect(i, types);
        }
    }

    private static Set<Annotation> qualifiersOf(AnnotatedElement element) {
        Set<Annotation> qualifiers = qualifierAnnotations(element);
        // Default is added when the element has no qualifiers or only @Named and @Any, so
        // @Named("x") gives {Named, Default, Any}, while a custom qualifier Q gives {Q, Any}.
        if (qualifiers.stream().allMatch(q -> q instanceof jakarta.inject.Named || q instanceof Any)) {
            qualifiers.add(Default.Literal.INSTANCE);
        }
        qualifiers.add(Any.Literal.INSTANCE);
        return qualifiers;
    }

    /** The qualifier annotations that an element carries. */
    private static Set<Annotation> qualifierAnnotations(AnnotatedElement element) {
        // Returns a mutable HashSet because qualifiersOf adds Default and Any to it.
        Set<Annotation> qualifiers = new HashSet<>();
        for (Annotation annotation : element.getAnnotations()) {
            if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            }
        }
        return qualifiers;
    }

    private static Class<? extends Annotation> scopeOf(AnnotatedElement element) {
        // ApplicationScoped is checked before RequestScoped; any other scope annotation, or none,
        // gives Singleton.
        for (Class<? extends Annotation> scope : List.of(ApplicationScoped.class, RequestScoped.class)) {
            if (element.isAnnotationPresent(scope)) {
                return scope;
            }
        }
        return Singleton.class;
    }

    private static Type argument(Type type) {
        // Precondition: the type is parameterized, otherwise the cast throws ClassCastException.
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    static Class<?> load(String name) {
        try {
            // Loads through the thread's context class loader without initializing the class, so
            // static initializers run only on first real use.
            return Class.forName(name, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
