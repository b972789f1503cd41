/*
 * Builds the datasource support object at runtime start from the two quarkus.datasource config
 * mappings, build-time and runtime, and stores it in the shared startup context under its key for
 * later tasks to fetch. deploy records the step name on the context and then hands an empty
 * parameter array to deploy_0, which does the work.
 */
package io.quarkus.deployment.steps;

import io.quarkus.datasource.runtime.DataSourceRecorder;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.smallrye.config.SmallRyeConfig;
import org.eclipse.microprofile.config.ConfigProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class DataSourcesProcessor$createDataSourceSupport implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("DataSourcesProcessor.createDataSourceSupport");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        // Both mappings share one prefix; getConfigMapping only finds a mapping that was
        // registered on the config builder, as ApplicationImpl does with withMapping for both
        // classes.
        context.putValue("proxykey42", new DataSourceRecorder().createDataSourceSupport(
                config.getConfigMapping(DataSourcesBuildTimeConfig.class, "quarkus.datasource"),
                config.getConfigMapping(DataSourcesRuntimeConfig.class, "quarkus.datasource")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
