/*
 * Creates the OpenAPI request handler at runtime start and stores it in the startup context under
 * a key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.smallrye.config.SmallRyeConfig;
import org.eclipse.microprofile.config.ConfigProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeOpenApiProcessor$handler implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * The OpenAPI runtime settings are not read as a config mapping. Config.root reads them here
     * field by field under quarkus.smallrye-openapi, through the reflective reader in Config, and
     * a fresh recorder wraps the HTTP runtime config.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // Serves the four OpenAPI routes that initializeRouter registers.
        context.putValue("proxykey420", new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration)).handler(
                Config.root((SmallRyeConfig) ConfigProvider.getConfig(), OpenApiRuntimeConfig.class, "quarkus.smallrye-openapi")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
