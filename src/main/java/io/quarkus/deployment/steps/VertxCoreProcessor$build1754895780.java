/*
 * Configures Vert.x from the quarkus.vertx config mapping, the thread pool configuration and the
 * executor stored by ThreadPoolSetup.createExecutor, and stores the result under proxykey67. It
 * then stores the recorder's main and boss suppliers under proxykey72 and proxykey73.
 * SyntheticBeansProcessor.initRuntime wraps these three as the Vertx bean and the two
 * EventLoopGroup beans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$build1754895780 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder recorder=new VertxCoreRecorder();
        // Reads proxykey62, so ThreadPoolSetup.createExecutor must run first. A fresh empty list is
        // passed on each call.
        context.putValue("proxykey67", recorder.configureVertx(((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class, "quarkus.vertx"),Config.ThreadPoolConfig,LaunchMode.valueOf("NORMAL"),(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),new ArrayList<>(),(ExecutorService) context.getValue("proxykey62")));
        // Each supplier is saved under its own key so the synthetic bean step can wrap it
        // separately.
        context.putValue("proxykey72", recorder.mainSupplier());
        context.putValue("proxykey73", recorder.bossSupplier());
    }


    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
