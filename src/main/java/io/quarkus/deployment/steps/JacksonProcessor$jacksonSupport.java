/*
 * Stores a Jackson support supplier, built with Optional.empty() as its only argument, in the
 * startup context under a key; it runs among ApplicationImpl's static-init tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.jackson.runtime.JacksonSupportRecorder;
import java.util.Optional;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class JacksonProcessor$jacksonSupport implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("JacksonProcessor.jacksonSupport");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        context.putValue("proxykey92", new JacksonSupportRecorder().supplier(Optional.empty()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
