/*
 * Startup task that creates the Arc container from the ShutdownContext and the context factory
 * stored under "proxykey53", then stores the bean container built on it under "proxykey332". Both
 * values must be in the startup context before this task runs. Any failure is rethrown unchanged,
 * whether or not it is checked, so the startup code sees the original throwable.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import java.util.ArrayList;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$generateResources implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        try {
            ArcRecorder recorder = new ArcRecorder();
            // The container finds its beans through Default_ComponentsProvider. It uses the current
            // context factory from "proxykey53".
            Object container = recorder.initContainer((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                    (RuntimeValue) context.getValue("proxykey53"), false);
            // The container is created before the bean container that wraps it; the bean container
            // gets an empty list.
            context.putValue("proxykey332", recorder.initBeanContainer((io.quarkus.arc.ArcContainer) container, new ArrayList()));
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so a checked throwable escapes without a
        // throws clause at the call site.
        throw (T) thrown;
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
