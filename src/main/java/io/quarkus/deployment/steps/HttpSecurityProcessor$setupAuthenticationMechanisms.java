/*
 * Creates the two HTTP security handlers at runtime start and stores each one in the startup
 * context under its own key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$setupAuthenticationMechanisms implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * The proactive flag comes from Config.HttpBuildTimeConfig, which Config.fill sets in
     * ApplicationImpl's static block; before that call the field is null and this access would
     * throw.
     */
    public void deploy_0(StartupContext context, Object[] parameters) {
        HttpSecurityRecorder recorder = new HttpSecurityRecorder();
        // The authentication filter (priority 200) and the permission filter (priority 100) of finalizeRouter.
        context.putValue("proxykey51", recorder.authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
        context.putValue("proxykey56", recorder.permissionCheckHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
