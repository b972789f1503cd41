/*
 * Asks a new VertxEventBusConsumerRecorder for its current-context factory and publishes it under
 * "proxykey53" for other startup tasks to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

public class VertxProcessor$currentContextFactory166049300 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();
        Object currentContextFactory = recorder.currentContextFactory();
        // Nothing is read from the context first, so this task does not depend on values stored by
        // other tasks.
        context.putValue("proxykey53", currentContextFactory);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
