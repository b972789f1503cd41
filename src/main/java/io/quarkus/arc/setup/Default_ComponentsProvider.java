/*
 * Builds the container's component set: getComponents reads the SmallRyeConfig once, fills a list
 * of InjectableBean objects and hands that list, one startup observer and a fixed set of
 * annotation names to the Components constructor. Most beans come from GenericBean factory
 * methods. ofClass builds a class by reflection, ofProducer calls a producer method on the
 * container instance of its declaring class (which is also listed), ofValue serves a fixed value
 * or config root, ofInjectionPoint serves the channel emitters, and synthetic serves identifiers
 * whose creation functions the recorders put into ArcRecorder.syntheticBeanProviders. None of the
 * suppliers or creators runs while the list is built; they call Arc.container() or read static
 * fields only when the container asks for the bean, so those values must be ready by then.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.runtime.StartupEvent;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.smallrye.reactivemessaging.standin.ReactiveMessagingStandIn;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator_Bean;
import io.smallrye.config.SmallRyeConfig;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.reactive.messaging.Channel;
import org.eclipse.microprofile.reactive.messaging.Channel_ArcAnnotationLiteral;
import org.eclipse.microprofile.reactive.messaging.Emitter;

/**
 * The beans of the program: the ones that a startup task or a route of the program reaches, and
 * the synthetic beans that the two SyntheticBeansProcessor tasks register.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /**
     * Called by the container to learn its beans; every creator below closes over the one config
     * object read here.
     */
    @Override
    public Components getComponents() {
        // The cast to SmallRyeConfig is needed for getConfigMapping in the datasource loop; the
        // Config.root calls and the MicroProfile Config bean use this same object.
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        List<InjectableBean<?>> beans = new ArrayList<>();
        // Both arguments are suppliers of reference providers that are resolved on each reference
        // request: the first looks up IdentityProviderManager in the container, and the second
        // reads quarkus.security.events.enabled as a Boolean, where getValue throws if the
        // property is absent.
        beans.add(new HttpAuthenticator_Bean(
                () -> (InjectableReferenceProvider<Object>) cc -> Arc.container().instance(IdentityProviderManager.class).get(),
                () -> (InjectableReferenceProvider<Object>) cc -> config.getValue("quarkus.security.events.enabled", Boolean.class)));
        // The class bean must be present, because the producer on the next line obtains its target
        // through Arc.container().instance(IdentityProviderManagerCreator.class).
        beans.add(GenericBean.ofClass(io.quarkus.security.runtime.IdentityProviderManagerCreator.class));
        // Registered under the identifier
        // "io.quarkus.security.runtime.IdentityProviderManagerCreator#ipm", with types taken from
        // the generic return type of the method named ipm.
        beans.add(GenericBean.ofProducer(io.quarkus.security.runtime.IdentityProviderManagerCreator.class, "ipm"));
        beans.add(GenericBean.ofClass(io.quarkus.vertx.http.runtime.security.VertxBlockingSecurityExecutor.class));
        beans.add(GenericBean.ofClass(io.quarkus.vertx.http.runtime.security.HttpAuthorizer.class));
        beans.add(GenericBean.ofClass(io.quarkus.security.spi.runtime.AuthorizationController.class));
        beans.add(GenericBean.ofClass(io.quarkus.security.runtime.SecurityIdentityAssociation.class));
        // Bearer tokens: the OIDC mechanism and identity provider, over the tenant config and token
        // cache synthetic beans
        beans.add(GenericBean.ofClass(io.quarkus.oidc.runtime.OidcAuthenticationMechanism.class));
        beans.add(GenericBean.ofClass(io.quarkus.oidc.runtime.OidcIdentityProvider.class));
        beans.add(GenericBean.ofClass(io.quarkus.oidc.runtime.DefaultTenantConfigResolver.class));
        beans.add(GenericBean.ofClass(io.quarkus.oidc.runtime.DefaultTokenStateManager.class));
        // Request scoped in Quarkus behind a client proxy; the REST deployment holds it from the start.
        beans.add(GenericBean.ofValue(io.quarkus.vertx.http.runtime.CurrentVertxRequest.class,
                io.quarkus.vertx.http.runtime.CurrentVertxRequest::new));
        // The static Config.HttpConfiguration field is read when the bean is created, not when
        // this list is built, so it has to be set by the time the first lookup happens.
        beans.add(GenericBean.ofValue(io.quarkus.vertx.http.runtime.HttpConfiguration.class, () -> Config.HttpConfiguration));
        beans.add(GenericBean.ofValue(io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class, () -> Config.HttpBuildTimeConfig));
        beans.add(GenericBean.ofClass(io.smallrye.health.SmallRyeHealthReporter.class));
        beans.add(GenericBean.ofClass(io.smallrye.health.AsyncHealthCheckFactory.class));
        beans.add(GenericBean.ofClass(io.quarkus.smallrye.faulttolerance.runtime.QuarkusFaultToleranceOperationProvider.class));
        beans.add(GenericBean.ofClass(io.quarkus.smallrye.faulttolerance.runtime.QuarkusExistingCircuitBreakerNames.class));
        beans.add(GenericBean.ofClass(io.quarkus.reactivemessaging.http.runtime.ReactiveHttpHandlerBean.class));
        beans.add(GenericBean.ofClass(io.quarkus.reactivemessaging.http.runtime.config.ReactiveHttpConfig.class));
        beans.add(GenericBean.ofClass(io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService.class));
        // Serves the config object read at the top under the MicroProfile Config type, so
        // injections of Config and the config-root beans see the same instance.
        beans.add(GenericBean.ofValue(org.eclipse.microprofile.config.Config.class, () -> config));
        // The messaging runtime (a stand-in, see stubs/), its HTTP connector and the emitters of the
        // channels that the messaging build step declared
        beans.add(GenericBean.ofClass(io.quarkus.smallrye.reactivemessaging.standin.ReactiveMessagingStandIn.class));
        // The connector is a plain class bean; its @Inject fields and constructor arguments are
        // resolved through GenericBean.resolve when it is first created.
        beans.add(GenericBean.ofClass(io.quarkus.reactivemessaging.http.runtime.QuarkusHttpConnector.class));
        beans.add(GenericBean.ofClass(io.quarkus.reactivemessaging.http.runtime.serializers.SerializerFactory.class));
        // Channel.value is non-binding: the one emitter bean serves each @Channel injection point with
        // the emitter of its channel
        beans.add(GenericBean.ofInjectionPoint(new io.quarkus.arc.impl.ParameterizedTypeImpl(Emitter.class, Object.class),
                new Channel_ArcAnnotationLiteral(""), injectionPoint -> Arc.container().instance(ReactiveMessagingStandIn.class)
                        .get().emitter(injectionPoint.getAnnotation(Channel.class).value())));
        // The job request consumers, with the bean ids that the messaging build step gives their mediators
        beans.add(GenericBean.ofClass(org.kie.kogito.jobs.service.messaging.kafka.KafkaReactiveMessagingEventConsumer.class,
                "WWtM5c2A1QS-9yYrIHPKKsZAJCU"));
        // The two-argument ofClass uses the given string as the identifier instead of the class
        // name; the Kafka and HTTP consumers each come in a base and a v2 package, and every one
        // gets its own identifier.
        beans.add(GenericBean.ofClass(org.kie.kogito.jobs.service.messaging.kafka.v2.KafkaReactiveMessagingEventConsumer.class,
                "5GufcdxZqP0BcKz1aBt4oH6FveY"));
        beans.add(GenericBean.ofClass(org.kie.kogito.jobs.service.messaging.http.HttpReactiveMessagingEventConsumer.class,
                "0vvtUUIPdeDRoNkGta-MC5MDAHY"));
        beans.add(GenericBean.ofClass(org.kie.kogito.jobs.service.messaging.http.v2.HttpReactiveMessagingEventConsumer.class,
                "tNZ0r1ups8CkwxKCpwZ28ti_Hn0"));
        // The datasource, its transaction integration and Flyway
        beans.add(GenericBean.ofClass(io.quarkus.agroal.runtime.DataSources.class));
        beans.add(GenericBean.ofClass(io.quarkus.jdbc.postgresql.runtime.PostgreSQLAgroalConnectionConfigurer.class));
        beans.add(GenericBean.ofClass(io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.class));
        // Each of the three producers resolves the NarayanaJtaProducers instance anew on every
        // creation, and its scope comes from the producer method's own scope annotations, with
        // Singleton when there are none.
        beans.add(GenericBean.ofProducer(io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.class, "transactionManager"));
        beans.add(GenericBean.ofProducer(io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.class, "xaResourceRecoveryRegistry"));
        beans.add(GenericBean.ofProducer(io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.class,
                "transactionSynchronizationRegistry"));
        // TransactionManagerConfiguration is built from the quarkus.transaction-manager prefix of
        // the shared config when the bean is first created.
        beans.add(GenericBean.ofValue(io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration.class,
                () -> Config.root(config, io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration.class,
                        "quarkus.transaction-manager")));
        beans.add(GenericBean.ofClass(io.quarkus.flyway.runtime.FlywayContainerProducer.class));
        // The runtime and build-time Flyway roots share the quarkus.flyway prefix; they remain two
        // beans because ofValue puts the type name into each identifier.
        beans.add(GenericBean.ofValue(io.quarkus.flyway.runtime.FlywayRuntimeConfig.class,
                () -> Config.root(config, io.quarkus.flyway.runtime.FlywayRuntimeConfig.class, "quarkus.flyway")));
        beans.add(GenericBean.ofValue(io.quarkus.flyway.runtime.FlywayBuildTimeConfig.class,
                () -> Config.root(config, io.quarkus.flyway.runtime.FlywayBuildTimeConfig.class, "quarkus.flyway")));
        // The four datasource mapping types share the quarkus.datasource prefix and are each
        // registered as their own Default-qualified value bean.
        for (Class<?> mapping : List.of(io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig.class,
                io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class,
                io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig.class,
                io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig.class)) {
            // The enhanced-for variable is a fresh final binding on each pass, so each supplier
            // reads the mapping of its own type and not of the last one in the list.
            beans.add(GenericBean.ofValue(mapping, () -> config.getConfigMapping(mapping, "quarkus.datasource")));
        }
        // The identifiers that SyntheticBeansProcessor$initStatic and $initRuntime register
        for (String identifier : List.of(
                "io_quarkus_smallrye_openapi_runtime_OpenApiRecorder$UserDefinedRuntimeFilters_f0aaf7440fd9d6194f5d91cce73ed2109e194e94",
                "io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415",
                "io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_ac07ee5d53d73a59c7849da9217b94a451a5522c",
                "io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",
                "io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_b8a0763c78fbd37f3e4304029446984bc60724b0",
                "io_vertx_mutiny_pgclient_PgPool_b3cfa5036d3242d8b6066ed5c01fe0de0b420313",
                "org_flywaydb_core_Flyway_19f703bad59ed158c33a662743228ecd5787c222",
                "io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675",
                "io_quarkus_flyway_runtime_FlywayContainer_77f3a6dc2dba7f78787d51e0c3720a799a9de8c3",
                "java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4",
                "io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680",
                "org_eclipse_microprofile_openapi_OASFilter_0d9334d9bf0819e40e0fb242b8fa447168dd0eb9",
                "io_vertx_pgclient_PgPool_0f1472ac49a4401271fcd092c2a398b7f7d50211",
                "io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
                "java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
                "io_quarkus_oidc_runtime_TenantConfigBean_53cb2f8776999f0e44661aedfae5431025334e5f",
                "io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4",
                "io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790",
                "io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185")) {
            // synthetic derives the class from the text before the last underscore, for example
            // "io_vertx_core_Vertx_74aff…" gives io.vertx.core.Vertx. The class is loaded here, so
            // a class that cannot be loaded fails this whole call with IllegalStateException.
            beans.add(GenericBean.synthetic(identifier));
        }
        // The messaging runtime starts on the startup event
        InjectableObserverMethod<StartupEvent> startMessaging = new InjectableObserverMethod<>() {
            // The observer's bean class and identifier match the ReactiveMessagingStandIn bean
            // registered above through ofClass, whose identifier is the class name.
            public Class<?> getBeanClass() {
                return ReactiveMessagingStandIn.class;
            }

            public String getDeclaringBeanIdentifier() {
                return ReactiveMessagingStandIn.class.getName();
            }

            // The observer is matched against StartupEvent, which is fired once the container is
            // running.
            public Type getObservedType() {
                return StartupEvent.class;
            }

            // The messaging runtime is looked up when the event arrives, so it is created then if
            // it does not exist yet, and start runs after every bean in this list has been
            // registered.
            public void notify(EventContext<StartupEvent> event) {
                Arc.container().instance(ReactiveMessagingStandIn.class).get().start();
            }
        };
        // Apart from the bean list and the single observer, every argument is an empty collection,
        // an empty supplier or the fixed set of annotation type names.
        return new Components(beans, List.of(startMessaging), List.of(), Set.of(), Map.of(), List::of, Map.of(),
                Set.of("jakarta.enterprise.inject.Any", "jakarta.enterprise.inject.Default",
                        "jakarta.enterprise.context.Initialized", "jakarta.enterprise.context.BeforeDestroyed",
                        "jakarta.enterprise.context.Destroyed", "jakarta.inject.Named", "io.quarkus.agroal.runtime.JdbcDriver",
                        "org.eclipse.microprofile.health.Liveness", "org.eclipse.microprofile.health.Readiness",
                        "org.eclipse.microprofile.health.Startup", "io.smallrye.health.api.Wellness",
                        "io.smallrye.health.api.HealthGroup", "org.eclipse.microprofile.reactive.messaging.Channel",
                        "org.eclipse.microprofile.reactive.messaging.spi.Connector", "io.quarkus.oidc.TenantFeature"),
                Map.of());
    }
}
