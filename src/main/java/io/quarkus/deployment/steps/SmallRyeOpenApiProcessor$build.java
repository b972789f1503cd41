/*
 * Creates the OpenAPI runtime filters from an empty list and stores the result in the startup
 * context under a key; it runs in ApplicationImpl's static-init phase.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import java.util.ArrayList;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeOpenApiProcessor$build implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * The recorder wraps Config.HttpConfiguration, which is null unless Config.fill has already
     * run.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // The program declares no OpenAPI filters of its own.
        context.putValue("proxykey115", new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration))
                .createUserDefinedRuntimeFilters(new ArrayList()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
