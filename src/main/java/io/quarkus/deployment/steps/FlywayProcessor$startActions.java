/*
 * Runs Flyway's start actions for the "<default>" datasource at runtime start, through a fresh
 * recorder wrapped around the FlywayRuntimeConfig bean from the Arc container.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.Arc;
import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class FlywayProcessor$startActions implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.startActions");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Nothing is stored in the context. In doStart this task comes after
     * FlywayProcessor$createBeans and both router tasks, and before the startup event.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Runs the configured start actions (migrate at start) through the FlywayContainer bean.
        new FlywayRecorder(new RuntimeValue(Arc.container().instance(FlywayRuntimeConfig.class).get())).doStartActions("<default>");
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
