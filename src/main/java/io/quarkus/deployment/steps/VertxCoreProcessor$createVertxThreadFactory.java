/*
 * Creates a thread factory for the NORMAL launch mode and stores it in the startup context under a
 * key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$createVertxThreadFactory implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * It is second in doStart's list, ahead of ThreadPoolSetup$createExecutor2117483448; moving it
     * later would leave this key unset when that task runs.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Read by ThreadPoolSetup.createExecutor as the executor's thread factory.
        context.putValue("proxykey36", new VertxCoreRecorder().createThreadFactory(LaunchMode.valueOf("NORMAL")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
