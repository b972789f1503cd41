/*
 * At startup, records the build step name, reads one value from the startup context and passes it,
 * in a one-element list, to a new BlockingOperationRecorder's control method.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {
  @Override
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
    // The argument array is empty and deploy_0 does not read it.
    deploy_0(context, $quarkus$createArray());
  }
  
  public void deploy_0(StartupContext context, Object[] arguments) {
    BlockingOperationRecorder recorder = new BlockingOperationRecorder();
    // Capacity 1 because exactly one detector is added.
    List detectors = new ArrayList(1);
    Object detector = context.getValue("proxykey49");
    detectors.add(detector);
    recorder.control(detectors);
  }
  
  public Object[] $quarkus$createArray() {
    return new Object[0] ;
  }
}
