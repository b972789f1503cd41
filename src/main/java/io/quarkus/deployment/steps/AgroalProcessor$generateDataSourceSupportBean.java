/*
 * Startup task that describes the program's datasources to AgroalRecorder: a map with the single
 * "<default>" entry, of kind postgresql and with driver class org.postgresql.Driver, is wrapped in
 * AgroalDataSourceSupport, and the resulting supplier is stored under "proxykey71" in the startup
 * context. deploy names the build step and calls deploy_0 with an empty parameter array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalDataSourceSupport;
import io.quarkus.agroal.runtime.AgroalRecorder;
import java.util.HashMap;
import java.util.Optional;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class AgroalProcessor$generateDataSourceSupportBean implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceSupportBean");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        // The one datasource is the default one, of kind postgresql.
        HashMap entries = new HashMap();
        entries.put("<default>", new AgroalDataSourceSupport.Entry("<default>", "postgresql", Optional.empty(),
                "org.postgresql.Driver", true));
        context.putValue("proxykey71", new AgroalRecorder().dataSourceSupportSupplier(
                new AgroalDataSourceSupport(false, false, entries)));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
