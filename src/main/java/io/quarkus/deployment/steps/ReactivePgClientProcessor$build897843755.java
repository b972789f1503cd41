/*
 * Configures the default reactive PostgreSQL pool at startup and publishes two handles for later
 * tasks. deploy records the step name and calls deploy_0, which reads a RuntimeValue stored under
 * "proxykey121" and a Supplier stored under "proxykey44". Earlier tasks must already have put both
 * values in the context. It builds the pool through PgPoolRecorder and stores it under
 * "proxykey124", then stores a Mutiny pool for the same "<default>" name under "proxykey125".
 */
package io.quarkus.deployment.steps;

import io.quarkus.reactive.pg.client.runtime.PgPoolRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ReactivePgClientProcessor$build897843755 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("ReactivePgClientProcessor.build");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // A single recorder instance serves both calls below, so configurePgPool and mutinyPgPool
        // run on the same object.
        PgPoolRecorder pgPoolRecorder = new PgPoolRecorder();
        // Each of the three config mappings is looked up from the current SmallRyeConfig under the
        // same "quarkus.datasource" prefix. The ShutdownContext that the startup context holds is
        // passed along with them.
        startupContext.putValue("proxykey124",
                pgPoolRecorder.configurePgPool(
                        (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey121"),
                        (java.util.function.Supplier) startupContext.getValue("proxykey44"),
                        "<default>",
                        ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                                .getConfig())
                                        .getConfigMapping(io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class,
                                                "quarkus.datasource"),
                        ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                                .getConfig())
                                        .getConfigMapping(
                                                io.quarkus.reactive.datasource.runtime.DataSourcesReactiveRuntimeConfig.class,
                                                "quarkus.datasource"),
                        ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                                .getConfig())
                                        .getConfigMapping(
                                                io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig.class,
                                                "quarkus.datasource"),
                        (io.quarkus.runtime.ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")));
        // Uses the same "<default>" name as the configurePgPool call above and runs after it, so
        // the name refers to the pool configured just before.
        startupContext.putValue("proxykey125", pgPoolRecorder.mutinyPgPool("<default>"));

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
