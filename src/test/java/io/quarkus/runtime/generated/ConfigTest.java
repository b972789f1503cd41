/*
 * Tests Config.root, which binds a SmallRyeConfig onto legacy Quarkus config roots, here
 * OidcConfig under quarkus.oidc and HttpConfiguration under quarkus.http. Each test builds its own
 * config from an in-memory properties source with ordinal 100 plus the discovered converters,
 * reads one root and checks nested groups, maps, Optionals and defaults.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class ConfigTest {

    @Test
    public void readsParentGroupsMapsAndDefaultsOfALegacyRoot() {
        SmallRyeConfig config = new SmallRyeConfigBuilder().addDiscoveredConverters()
                .withSources(new PropertiesConfigSource(Map.of(
                        "quarkus.oidc.auth-server-url", "http://localhost:8180/realms/a",
                        "quarkus.oidc.credentials.secret", "s",
                        "quarkus.oidc.token-cache.max-size", "5",
                        "quarkus.oidc.other.auth-server-url", "http://localhost:8180/realms/b"), "test", 100))
                .build();
        // The default tenant's keys sit directly under quarkus.oidc, while the
        // quarkus.oidc.other.* keys form the named tenant other.
        OidcConfig oidc = Config.root(config, OidcConfig.class, "quarkus.oidc");
        assertEquals(Optional.of("http://localhost:8180/realms/a"), oidc.defaultTenant.authServerUrl);
        assertEquals(Optional.of("s"), oidc.defaultTenant.credentials.secret);
        // An Optional list that is not set stays empty, not an empty list
        assertEquals(Optional.empty(), oidc.defaultTenant.token.audience);
        // The PARENT map holds the named tenant only, not the default tenant's own keys.
        assertEquals(Set.of("other"), oidc.namedTenants.keySet());
        assertEquals(Optional.of("http://localhost:8180/realms/b"), oidc.namedTenants.get("other").authServerUrl);
        // The string 5 is converted to the field's number.
        assertEquals(5, oidc.tokenCache.maxSize);
        // No property sets time-to-live, so this three-minute value must come from the root's
        // declared default.
        assertEquals(Duration.ofMinutes(3), oidc.tokenCache.timeToLive);
    }

    @Test
    public void readsItemsUnderQuarkusNamesWithTheirConverters() {
        SmallRyeConfig config = new SmallRyeConfigBuilder().addDiscoveredConverters()
                .withSources(new PropertiesConfigSource(Map.of(
                        "quarkus.http.proxy.allow-x-forwarded", "false",
                        "quarkus.http.cors.origins", "http://a.test, http://b.test",
                        "quarkus.http.filter.f.header.\"Cache-Control\"", "no-cache"), "test", 100))
                .build();
        HttpConfiguration http = Config.root(config, HttpConfiguration.class, "quarkus.http");
        // The string false is converted to Boolean and wrapped in an Optional.
        assertEquals(Optional.of(false), http.proxy.allowXForwarded);
        // @ConvertWith(TrimmedStringConverter) drops the space after the comma
        assertEquals(Optional.of(List.of("http://a.test", "http://b.test")), http.cors.origins);
        // A quoted map key is the name between the quotes
        assertEquals(Map.of("Cache-Control", "no-cache"), http.filter.get("f").header);
    }
}
