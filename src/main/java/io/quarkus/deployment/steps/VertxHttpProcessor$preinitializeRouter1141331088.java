/*
 * Creates the main router from the Vert.x supplier under "proxykey67" and stores it under
 * "proxykey84". It then wraps that router in a Mutiny router stored under "proxykey85".
 * initializeRouter and finalizeRouter read these keys later, so this task has to run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        ManagementInterfaceConfiguration managementConfiguration = Config.ManagementInterfaceConfiguration;
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        RuntimeValue managementConfigurationValue = new RuntimeValue(managementConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, managementBuildTimeConfig, httpConfigurationValue, managementConfigurationValue);
        Object vertx = context.getValue("proxykey67");
        Object mainRouter = recorder.initializeRouter((Supplier) vertx);
        context.putValue("proxykey84", mainRouter);
        // The router is read back from the context rather than taken from mainRouter. This only
        // works because the putValue above runs first, and both refer to the same stored value.
        Object mutinyRouter = recorder.createMutinyRouter((RuntimeValue) context.getValue("proxykey84"));
        context.putValue("proxykey85", mutinyRouter);
    }

    /**
     * Returns an empty argument array, which deploy_0 ignores.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
