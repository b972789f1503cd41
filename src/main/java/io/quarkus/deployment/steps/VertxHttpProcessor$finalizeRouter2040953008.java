/*
 * Finishes wiring the HTTP routers at startup. A VertxHttpRecorder is built from the HTTP and
 * management config and mounts the router stored under "proxykey424" onto the one under
 * "proxykey84" at "/q/". It then assembles six request filters and hands everything to
 * recorder.finalizeRouter. The routers, handlers, Vert.x supplier, bean container and executor are
 * all read from the StartupContext, so the tasks that store them must run first. The graceful
 * shutdown handler is published under "proxykey426" and read back for the final call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter2040953008 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // The step name is recorded on the context before any work, so it is already set while
        // deploy_0 runs.
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // The array from $quarkus$createArray is empty, and deploy_0 never reads its parameters.
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        ManagementInterfaceConfiguration managementConfiguration = Config.ManagementInterfaceConfiguration;
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        RuntimeValue managementConfigurationValue = new RuntimeValue(managementConfiguration);
        // Each VertxHttpProcessor task builds its own recorder from the same four Config values,
        // with the two runtime configs wrapped in RuntimeValue.
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, managementBuildTimeConfig, httpConfigurationValue, managementConfigurationValue);
        Object gracefulShutdownFilter = recorder.createGracefulShutdownHandler();
        // This value is stored under "proxykey426" and fetched again below as shutdownFilter. The
        // cast there to GracefulShutdownFilter throws ClassCastException unless this object is
        // one.
        context.putValue("proxykey426", gracefulShutdownFilter);
        Object mainRouter = context.getValue("proxykey84");
        Object frameworkRouter = context.getValue("proxykey424");
        // Both keys are filled by earlier tasks: "proxykey84" by preinitializeRouter and
        // "proxykey424" by initializeRouter, so those tasks have to run before this one.
        recorder.mountFrameworkRouter((RuntimeValue) mainRouter, (RuntimeValue) frameworkRouter, "/q/");
        // The capacity of 6 matches the five normal filters plus the one failure filter added
        // below. The list keeps insertion order (300, 200, 100, 199, 100), not priority order, and
        // two filters share priority 100.
        ArrayList filters = new ArrayList(6);
        Filters.SimpleFilter filter1 = new Filters.SimpleFilter();
        filter1.setFailureHandler(false);
        Object handler1 = context.getValue("proxykey38");
        filter1.setHandler((Handler) handler1);
        filter1.setPriority(300);
        filters.add(filter1);
        Filters.SimpleFilter filter2 = new Filters.SimpleFilter();
        filter2.setFailureHandler(false);
        Object handler2 = context.getValue("proxykey51");
        filter2.setHandler((Handler) handler2);
        filter2.setPriority(200);
        filters.add(filter2);
        Filters.SimpleFilter filter3 = new Filters.SimpleFilter();
        filter3.setFailureHandler(false);
        Object handler3 = context.getValue("proxykey56");
        filter3.setHandler((Handler) handler3);
        filter3.setPriority(100);
        filters.add(filter3);
        Filters.SimpleFilter filter4 = new Filters.SimpleFilter();
        filter4.setFailureHandler(false);
        Object handler4 = context.getValue("proxykey58");
        filter4.setHandler((Handler) handler4);
        filter4.setPriority(199);
        filters.add(filter4);
        Filters.SimpleFilter filter5 = new Filters.SimpleFilter();
        filter5.setFailureHandler(false);
        Object handler5 = context.getValue("proxykey168");
        filter5.setHandler((Handler) handler5);
        filter5.setPriority(100);
        filters.add(filter5);
        Filters.SimpleFilter failureFilter = new Filters.SimpleFilter();
        // Only this filter is marked as a failure handler. Its priority -2147483647 is
        // Integer.MIN_VALUE + 1, the lowest priority used here.
        failureFilter.setFailureHandler(true);
        Object failureHandler = context.getValue("proxykey416");
        failureFilter.setHandler((Handler) failureHandler);
        failureFilter.setPriority(-2147483647);
        filters.add(failureFilter);
        // No management-interface filters are added, so this list is passed to finalizeRouter
        // empty.
        ArrayList managementFilters = new ArrayList();
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig_2;
        Optional emptyOptional = Optional.empty();
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        Object beanContainer = context.getValue("proxykey332");
        Object vertx = context.getValue("proxykey67");
        // This reads the same key as mainRouter above, so it is the same RuntimeValue. Likewise,
        // frameworkRouterValue repeats the read of frameworkRouter.
        Object httpRouter = context.getValue("proxykey84");
        Object mutinyRouter = context.getValue("proxykey85");
        Object frameworkRouterValue = context.getValue("proxykey424");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownFilter = context.getValue("proxykey426");
        Object executor = context.getValue("proxykey62");
        // The "/q/" argument matches the prefix given to mountFrameworkRouter above. The shutdown
        // filter passed here is the object created and stored at the start of this method.
        recorder.finalizeRouter((BeanContainer) beanContainer, null, filters, managementFilters, (Supplier) vertx, liveReloadConfig, emptyOptional, (RuntimeValue) httpRouter, (RuntimeValue) mutinyRouter, (RuntimeValue) frameworkRouterValue, null, "/", "/q/", launchMode, false, null, (GracefulShutdownFilter) shutdownFilter, shutdownConfig, (Executor) executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
