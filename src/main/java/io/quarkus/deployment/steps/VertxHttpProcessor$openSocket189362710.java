/*
 * Starts the HTTP server as a startup task. A VertxHttpRecorder built from the HTTP and management
 * config calls startServer with the Vert.x supplier, the ShutdownContext, the IO thread supplier
 * and NORMAL launch mode. Any throwable from startServer, checked ones included, is rethrown
 * unchanged through rethrow, so deploy can pass it on without a throws clause.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.util.ArrayList;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket189362710 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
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
        // No WebSocket subprotocols are configured, so startServer receives this list empty.
        ArrayList websocketSubProtocols = new ArrayList();
        Object vertx = context.getValue("proxykey67");
        // The ShutdownContext is looked up under its fully qualified class name rather than under
        // a proxy key.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object ioThreads = context.getValue("proxykey44");
        try {
            recorder.startServer((Supplier) vertx, (ShutdownContext) shutdownContext, launchMode, false, true, (Supplier) ioThreads, websocketSubProtocols, false, true);
        } catch (Throwable thrown) {
            // rethrow never returns normally. Writing it as throw rethrow(...) lets the compiler
            // see that this path ends here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime and the original throwable is thrown
        // as it is. At the call site T is inferred as RuntimeException, which is why no checked
        // exception has to be declared.
        throw (T) thrown;
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
