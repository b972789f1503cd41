package io.quarkus.deployment.steps;

import io.quarkus.reactivemessaging.http.runtime.ReactiveHttpRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ReactiveHttpProcessor$registerHttpConnector implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ReactiveHttpProcessor.registerHttpConnector");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        // Looks up the ReactiveHttpHandlerBean at once, so the bean container must be up. The second
        // of the two routes on each event path in initializeRouter.
        context.putValue("proxykey96", new ReactiveHttpRecorder().createHttpHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
