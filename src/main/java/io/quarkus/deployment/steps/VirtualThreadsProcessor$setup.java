/*
 * Stores the virtual-threads recorder's current supplier in the startup context under a key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.virtual.threads.VirtualThreadsRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VirtualThreadsProcessor$setup implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * In doStart this follows the Vert.x core build task and comes before the OIDC tasks and
     * SyntheticBeansProcessor$initRuntime975230615.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Backs the ExecutorService synthetic bean of SyntheticBeansProcessor.initRuntime.
        context.putValue("proxykey60", new VirtualThreadsRecorder().getCurrentSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
