/*
 * Creates the CORS handler from the HTTP runtime config and stores the result in the startup
 * context under a key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$cors implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * In doStart it runs before the security and body-handler tasks, and all three come ahead of
     * initializeRouter and finalizeRouter.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Null when CORS is off; finalizeRouter then skips the filter.
        context.putValue("proxykey38", new CORSRecorder(Config.HttpConfiguration).corsHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
