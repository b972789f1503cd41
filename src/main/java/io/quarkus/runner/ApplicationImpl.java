/*
 * Boots the application in two phases around one static StartupContext. Loading the class builds
 * the prod-profile config, registers it with QuarkusConfigFactory, copies the legacy roots into
 * Config's statics and then runs the static-init tasks in list order. doStart adds the
 * command-line arguments, runs the runtime tasks in list order and prints the startup report, and
 * doStop closes the context. Tasks hand results forward as keyed values in that context, so a task
 * must follow any task whose key it reads.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ApplicationPropertiesConfigSourceLoader;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxConfigBuilder;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.List;

/**
 * The application that Quarkus runs: its static part sets up the runtime config and runs the
 * static-init tasks, which end with the bean container; doStart runs the runtime tasks, each after
 * the tasks that put the keys it reads, fires the startup event and opens the socket last; doStop
 * runs the shutdown tasks.
 */
public class ApplicationImpl extends Application {
    /**
     * Holds every value that tasks put, from static init through doStart, until doStop closes it.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        // Starts the static-init timing before any config work.
        Timing.staticInitStarted(false);
        // Sources are the defaults plus application.properties from the file system and from the
        // class path. The profile is fixed to prod, and unknown keys are accepted because
        // validation is off. Every datasource mapping shares quarkus.datasource and must be
        // registered here for getConfigMapping to find it.
        SmallRyeConfigBuilder builder = new SmallRyeConfigBuilder()
                .forClassLoader(Thread.currentThread().getContextClassLoader())
                .addDefaultSources()
                .addDefaultInterceptors()
                .addDiscoveredConverters()
                .withProfile("prod")
                .withSources(new ApplicationPropertiesConfigSourceLoader.InFileSystem())
                .withSources(new ApplicationPropertiesConfigSourceLoader.InClassPath())
                .withValidateUnknown(false)
                .withMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "quarkus.vertx")
                .withMapping(io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig.class, "quarkus.datasource")
                .withMapping(io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class, "quarkus.datasource")
                .withMapping(io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig.class, "quarkus.datasource")
                .withMapping(io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig.class, "quarkus.datasource")
                .withMapping(io.quarkus.reactive.datasource.runtime.DataSourcesReactiveBuildTimeConfig.class,
                        "quarkus.datasource")
                .withMapping(io.quarkus.reactive.datasource.runtime.DataSourcesReactiveRuntimeConfig.class,
                        "quarkus.datasource")
                .withMapping(io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig.class,
                        "quarkus.datasource");
        // VertxConfigBuilder adjusts the builder before the config is built.
        SmallRyeConfig config = new VertxConfigBuilder().configBuilder(builder).build();
        QuarkusConfigFactory.setConfig(config);
        // Must come before any task: several tasks read Config statics such as HttpBuildTimeConfig
        // and HttpConfiguration, which stay null until fill assigns them.
        Config.fill(config);
        STARTUP_CONTEXT = new StartupContext();
        // Logging setup comes first and ArcProcessor$generateResources last; reorder only while
        // keeping every key's producer ahead of its readers.
        for (StartupTask task : List.of(
                new LoggingResourceProcessor$setupLoggingRuntimeInit(),
                new ResteasyReactiveProcessor$addDefaultAuthFailureHandler1457820534(),
                new VertxCoreProcessor$ioThreadDetector1463825589(),
                new BlockingOperationControlBuildStep$blockingOP558072755(),
                new SecurityProcessor$gatherSecurityChecks973809030(),
                new VertxProcessor$currentContextFactory166049300(),
                new SmallRyeContextPropagationProcessor$buildStatic(),
                new JacksonProcessor$jacksonSupport(),
                new AgroalProcessor$generateDataSourceSupportBean(),
                new SmallRyeOpenApiProcessor$build(),
                new SmallRyeReactiveMessagingProcessor$build1668009053(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$generateResources())) {
            // Tasks run one by one on the class-loading thread. An exception here fails class
            // initialization with ExceptionInInitializerError, and the class then cannot be used.
            task.deploy(STARTUP_CONTEXT);
        }
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        Timing.mainStarted();
        // Set before any runtime task, so each task can read the arguments from the context.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        // Runtime order as listed: the thread factory before the executor, Vert.x core before
        // HTTP, the datasource support before the Flyway beans, every handler before
        // initializeRouter and finalizeRouter, then the Flyway start actions and the startup
        // event, and openSocket last.
        for (StartupTask task : List.of(
                new VertxCoreProcessor$eventLoopCount1012482323(),
                new VertxCoreProcessor$createVertxThreadFactory(),
                new VertxCoreProcessor$createVertxContextHandlers784870001(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new VertxCoreProcessor$build1754895780(),
                new VirtualThreadsProcessor$setup(),
                new OidcBuildStep$setup635434700(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new DataSourcesProcessor$createDataSourceSupport(),
                new AgroalProcessor$generateDataSourceBeans(),
                new FlywayProcessor$createBeans(),
                new SmallRyeOpenApiProcessor$registerAutoSecurityFilter1457152699(),
                new VertxProcessor$build1650975632(),
                new ReactivePgClientProcessor$build897843755(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new SmallRyeFaultToleranceProcessor$processFaultToleranceAnnotations1906679055(),
                new VertxHttpProcessor$cors(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms(),
                new VertxHttpProcessor$bodyHandler(),
                new ReactiveHttpProcessor$registerHttpConnector(),
                new ResteasyReactiveProcessor$setupEndpoints(),
                new SmallRyeOpenApiProcessor$handler(),
                new VertxHttpProcessor$initializeRouter938601780(),
                new VertxHttpProcessor$finalizeRouter2040953008(),
                new FlywayProcessor$startActions(),
                new LifecycleEventsBuildStep$startupEvent(),
                new VertxHttpProcessor$openSocket189362710())) {
            // A task that throws ends the loop, so the tasks after it, openSocket among them, do
            // not run.
            task.deploy(STARTUP_CONTEXT);
        }
        // The report uses the name from getName, the versions and feature list given here, and the
        // prod profile.
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "3.8.6",
                "agroal, cdi, flyway, jdbc-postgresql, messaging-kafka, oidc, reactive-messaging-http, reactive-pg-client, resteasy-reactive, resteasy-reactive-jackson, security, smallrye-context-propagation, smallrye-fault-tolerance, smallrye-health, smallrye-openapi, vertx",
                List.of("prod"), false, false);
    }

    @Override
    protected void doStop() {
        // Only the shared static context is closed here; nothing else is released.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // This name appears in the startup report printed by doStart.
        return "back-end";
    }
}
