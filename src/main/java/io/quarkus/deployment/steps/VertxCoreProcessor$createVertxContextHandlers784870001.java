/*
 * Stores the recorder's execution context handler under proxykey46, where
 * ThreadPoolSetup.createExecutor reads it as a ContextHandler, so this step must run before that
 * one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxContextHandlers784870001 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder recorder=new VertxCoreRecorder();
        // No context value is read here, so this step has no ordering needs of its own.
        context.putValue("proxykey46", recorder.executionContextHandler());
    }


    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
