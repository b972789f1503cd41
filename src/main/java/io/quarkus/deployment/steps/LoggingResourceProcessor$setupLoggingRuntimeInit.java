/*
 * Sets up logging as the first static-init task. Three config objects are created with their
 * no-argument constructors and filled by ConfigInstantiator, then passed to initializeLogging
 * together with empty discovered components, an empty map, empty lists and an empty optional, for
 * the NORMAL launch mode.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.DiscoveredLogComponents;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public class LoggingResourceProcessor$setupLoggingRuntimeInit implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * It comes first in ApplicationImpl's static-init list, which runs only after Config.fill and
     * QuarkusConfigFactory.setConfig.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        // The console log from the quarkus.log settings, so that every later task can log.
        LogConfig config = new LogConfig();
        // handleObject fills the object in place, so each object must be created before its call
        // and passed on only after it.
        ConfigInstantiator.handleObject(config);
        LogBuildTimeConfig buildConfig = new LogBuildTimeConfig();
        ConfigInstantiator.handleObject(buildConfig);
        ConsoleRuntimeConfig consoleConfig = new ConsoleRuntimeConfig();
        ConfigInstantiator.handleObject(consoleConfig);
        // Only the console config goes into the recorder's constructor, wrapped in a RuntimeValue;
        // the log and build configs are passed straight to initializeLogging.
        new LoggingSetupRecorder(new RuntimeValue(consoleConfig)).initializeLogging(config, buildConfig,
                DiscoveredLogComponents.ofEmpty(), new HashMap(), false, null, new ArrayList(), new ArrayList(),
                new ArrayList(), new ArrayList(), new ArrayList(), new RuntimeValue(Optional.empty()),
                LaunchMode.valueOf("NORMAL"), false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
