/*
 * Startup task that stores, under "proxykey98", the datasource supplier that AgroalRecorder builds
 * for the "<default>" datasource from the quarkus.datasource runtime mapping of the current
 * SmallRyeConfig. deploy records the build step name, then calls deploy_0 with an empty parameter
 * array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.smallrye.config.SmallRyeConfig;
import org.eclipse.microprofile.config.ConfigProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class AgroalProcessor$generateDataSourceBeans implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceBeans");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        // The config mapping is read here, at startup, so the supplier receives the values
        // configured at that moment.
        context.putValue("proxykey98", new AgroalRecorder().agroalDataSourceSupplier("<default>",
                ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(DataSourcesRuntimeConfig.class, "quarkus.datasource")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
