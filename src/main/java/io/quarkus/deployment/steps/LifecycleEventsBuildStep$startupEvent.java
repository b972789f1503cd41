/*
 * Hands the ShutdownContext held in the startup context to the Arc recorder's lifecycle-event
 * handling, for the NORMAL launch mode.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LifecycleEventsBuildStep$startupEvent implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * In doStart this comes after FlywayProcessor$startActions and just before openSocket.
     * LaunchMode.valueOf throws IllegalArgumentException for a name that is not a constant.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Fires the StartupEvent to its observers, and the ShutdownEvent at shutdown.
        new ArcRecorder().handleLifecycleEvents((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                LaunchMode.valueOf("NORMAL"), false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
