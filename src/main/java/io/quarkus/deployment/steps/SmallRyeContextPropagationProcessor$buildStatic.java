/*
 * Runs the static-init half of context propagation with two empty lists and stores nothing in the
 * startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import java.util.ArrayList;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeContextPropagationProcessor$buildStatic implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * In ApplicationImpl's static list this comes before ArcProcessor$generateResources.
     * SmallRyeContextPropagationProcessor$build1300494616 follows in doStart.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Builds the context manager that the runtime build step finishes.
        new SmallRyeContextPropagationRecorder().configureStaticInit(new ArrayList(), new ArrayList());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
