/*
 * Runs the OIDC setup at startup: deploy records the step name, then deploy_0 hands the OIDC
 * config, the TLS config and the Supplier an earlier task stored under "proxykey67" to
 * OidcRecorder.setup and publishes what it returns under "proxykey78".
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class OidcBuildStep$setup635434700 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        OidcRecorder oidcRecorder = new OidcRecorder();
        startupContext.putValue("proxykey78", oidcRecorder.setup(
                io.quarkus.runtime.generated.Config.OidcConfig,
                (java.util.function.Supplier) startupContext.getValue("proxykey67"),
                io.quarkus.runtime.generated.Config.TlsConfig));

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
