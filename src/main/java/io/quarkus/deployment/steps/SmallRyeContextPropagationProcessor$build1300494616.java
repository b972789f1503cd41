/*
 * Sets up context propagation at startup using the ExecutorService that an earlier task stored
 * under "proxykey62". deploy_0 first hands that executor and the ShutdownContext to
 * configureRuntime. It then builds a managed executor from the same executor and publishes it
 * under "proxykey69", so configureRuntime always runs before initializeManagedExecutor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        SmallRyeContextPropagationRecorder smallRyeContextPropagationRecorder = new SmallRyeContextPropagationRecorder();
        smallRyeContextPropagationRecorder.configureRuntime((java.util.concurrent.ExecutorService) startupContext
                .getValue("proxykey62"), (io.quarkus.runtime.ShutdownContext) startupContext
                        .getValue("io.quarkus.runtime.ShutdownContext"));
        // Reads the same "proxykey62" entry as the configureRuntime call above, so the managed
        // executor is built from the executor already passed there.
        startupContext.putValue("proxykey69", smallRyeContextPropagationRecorder
                .initializeManagedExecutor((java.util.concurrent.ExecutorService) startupContext.getValue("proxykey62")));

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
