/*
 * Configures the Vert.x event bus at startup with no message consumers, codecs or selector types.
 * It then calls forceStart with the same supplier and stores the result under "proxykey121". The
 * supplier and the ShutdownContext come from the StartupContext, so the tasks that put them there
 * must run earlier.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build1650975632 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();
        HashMap messageConsumerConfigurations = new HashMap();
        HashMap codecByClass = new HashMap();
        ArrayList selectorTypes = new ArrayList();
        Object vertx = context.getValue("proxykey67");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureVertx((Supplier) vertx, messageConsumerConfigurations, launchMode, (ShutdownContext) shutdownContext, codecByClass, selectorTypes);
        // This reads "proxykey67" again, so it is the same supplier that was passed to
        // configureVertx. Configuration therefore happens before forceStart.
        Object vertxSupplier = context.getValue("proxykey67");
        Object forceStart = recorder.forceStart((Supplier) vertxSupplier);
        context.putValue("proxykey121", forceStart);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
