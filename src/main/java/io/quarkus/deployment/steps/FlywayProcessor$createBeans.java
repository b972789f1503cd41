/*
 * Prepares Flyway for the "<default>" datasource at runtime start. A recorder is built around the
 * FlywayRuntimeConfig bean fetched from the Arc container, given the list of migration files, and
 * then asked for two functions that are stored in the startup context under separate keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.Arc;
import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import java.util.ArrayList;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class FlywayProcessor$createBeans implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.createBeans");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Arc.container() must already be running here; ApplicationImpl runs this in doStart, after
     * the static-init list has finished.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // The Flyway runtime config is the bean that FlywayContainerProducer reads too.
        FlywayRecorder recorder = new FlywayRecorder(new RuntimeValue(Arc.container().instance(FlywayRuntimeConfig.class).get()));
        // The migration files that the build found under db/migration.
        ArrayList files = new ArrayList();
        // With this one entry the list is non-empty, so flywayContainerFunction below receives
        // true as its second argument.
        files.add("db/migration/V1__jobs.sql");
        recorder.setApplicationMigrationFiles(files);
        context.putValue("proxykey101", recorder.flywayContainerFunction("<default>", !files.isEmpty(), false));
        context.putValue("proxykey102", recorder.flywayFunction("<default>"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
