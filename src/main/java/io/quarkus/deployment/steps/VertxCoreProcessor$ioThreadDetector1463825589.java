/*
 * Publishes the value returned by VertxCoreRecorder.detector() under proxykey49 in the
 * StartupContext. It reads no earlier context value, so it has no ordering need on the other steps
 * here.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$ioThreadDetector1463825589 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder recorder=new VertxCoreRecorder();
        context.putValue("proxykey49", recorder.detector());
    }


    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
