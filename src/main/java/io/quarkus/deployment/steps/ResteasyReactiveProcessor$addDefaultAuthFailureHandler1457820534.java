/*
 * Publishes the default authentication-failure handler: deploy records the step name, then
 * deploy_0 creates a ResteasyReactiveRecorder and stores its defaultAuthFailureHandler result
 * under "proxykey58" for later startup tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyReactiveProcessor$addDefaultAuthFailureHandler1457820534 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.addDefaultAuthFailureHandler");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        startupContext.putValue("proxykey58",
                new ResteasyReactiveRecorder().defaultAuthFailureHandler());

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
