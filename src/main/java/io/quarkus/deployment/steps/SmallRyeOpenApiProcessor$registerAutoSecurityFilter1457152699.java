/*
 * Describes an OpenID Connect security scheme for the OpenAPI document and gives it to the OpenAPI
 * recorder at startup. The recorder is built with the HTTP configuration wrapped in a
 * RuntimeValue, and the supplier it returns is stored in the startup context under a fixed key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.filter.AutoUrl;
import io.quarkus.smallrye.openapi.runtime.filter.OpenIDConnectSecurityFilter;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.HashMap;

public class SmallRyeOpenApiProcessor$registerAutoSecurityFilter1457152699 implements StartupTask {
    public SmallRyeOpenApiProcessor$registerAutoSecurityFilter1457152699() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.registerAutoSecurityFilter");
        this.deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        RuntimeValue<HttpConfiguration> value = new RuntimeValue<HttpConfiguration>(Config.HttpConfiguration);
        OpenApiRecorder recorder = new OpenApiRecorder(value);
        OpenIDConnectSecurityFilter filter = new OpenIDConnectSecurityFilter();
        filter.setSecuritySchemeName("SecurityScheme");
        AutoUrl url = new AutoUrl();
        url.setPath("/.well-known/openid-configuration");
        // No server address is written here; the URL is given only as a path plus the name of a
        // configuration property.
        url.setConfigKey("quarkus.oidc.auth-server-url");
        filter.setOpenIdConnectUrl(url);
        filter.setSecuritySchemeDescription("Authentication");
        // An empty map means the security scheme carries no extensions.
        filter.setSecuritySchemeExtensions(new HashMap());
        // The filter itself is not stored; the recorder's supplier for it is what goes into the
        // context.
        context.putValue("proxykey117", recorder.autoSecurityFilterSupplier(filter));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
