/*
 * Creates the run-time executor from the thread pool configuration and stores it under proxykey62,
 * which VertxCoreProcessor.build and SyntheticBeansProcessor.initRuntime read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ExecutorRecorder recorder=new ExecutorRecorder(Config.ThreadPoolConfig);
        // proxykey36 and proxykey46, the context handler from
        // VertxCoreProcessor.createVertxContextHandlers, must already be in the context. The
        // launch mode is fixed to NORMAL by name.
        context.putValue("proxykey62", recorder.setupRunTime((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),LaunchMode.valueOf("NORMAL"),(ThreadFactory) context.getValue("proxykey36"),(ContextHandler) context.getValue("proxykey46")));
    }


    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
