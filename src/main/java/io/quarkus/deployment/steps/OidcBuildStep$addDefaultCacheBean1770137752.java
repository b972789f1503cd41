/*
 * Builds the OIDC token cache at startup: deploy records the step name, then deploy_0 passes the
 * OIDC config and the Supplier an earlier task stored under "proxykey67" to
 * OidcRecorder.setupTokenCache and publishes the result under "proxykey80" for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        startupContext.putValue("proxykey80",
                new OidcRecorder().setupTokenCache(io.quarkus.runtime.generated.Config.OidcConfig,
                        (java.util.function.Supplier) startupContext.getValue("proxykey67")));

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
