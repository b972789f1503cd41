/*
 * Checks how SmallRye Config maps quarkus.datasource properties onto the reactive datasource
 * interfaces. config builds a configuration from one in-memory source, with both mappings under
 * the same prefix. The first test reads given values and defaults back through each mapping and
 * checks which generated classes implement them. The second test checks that a value that can't be
 * converted stops the build.
 */
package io.quarkus.reactive.datasource.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.reactive.pg.client.runtime.DataSourceReactivePostgreSQLConfig;
import io.quarkus.reactive.pg.client.runtime.DataSourceReactivePostgreSQLConfig2437481Impl;
import io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig;
import io.smallrye.config.ConfigValidationException;
import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.vertx.pgclient.SslMode;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

public class DataSourceReactiveConfigTest {

    /**
     * Both mappings take their keys under the quarkus.datasource prefix from the same in-memory
     * source. Mappings are checked while build runs, so a bad value throws here rather than on a
     * later read.
     */
    static SmallRyeConfig config(Map<String, String> properties) {
        return new SmallRyeConfigBuilder()
                .withMapping(DataSourcesReactiveRuntimeConfig.class, "quarkus.datasource")
                .withMapping(DataSourcesReactivePostgreSQLConfig.class, "quarkus.datasource")
                .withSources(new PropertiesConfigSource(properties, "test", 100))
                .build();
    }

    @Test
    public void readsTheGivenValuesAndTheDefaults() {
        SmallRyeConfig config = config(Map.of(
                "quarkus.datasource.reactive.max-size", "7",
                "quarkus.datasource.reactive.url", "postgresql://localhost:5432/jobs",
                "quarkus.datasource.reactive.reconnect-attempts", "3",
                "quarkus.datasource.reactive.postgresql.pipelining-limit", "16",
                "quarkus.datasource.reactive.postgresql.ssl-mode", "require"));

        // "<default>" is the key for the datasource configured without a name, the one that the
        // unnamed quarkus.datasource.reactive keys fill.
        DataSourceReactiveRuntimeConfig reactive = config.getConfigMapping(DataSourcesReactiveRuntimeConfig.class,
                "quarkus.datasource").getDataSourceReactiveRuntimeConfig("<default>");
        // The build gives this class of the code the name SmallRye loads (see pom.xml).
        assertEquals("io.quarkus.reactive.datasource.runtime.DataSourceReactiveRuntimeConfig-1578531664Impl",
                reactive.getClass().getName());
        // Both generated implementation classes must come from the same code source, that is, the
        // same jar or directory.
        assertEquals(DataSourceReactivePostgreSQLConfig2437481Impl.class.getProtectionDomain().getCodeSource(),
                reactive.getClass().getProtectionDomain().getCodeSource());
        assertEquals(7, reactive.maxSize());
        assertEquals(Optional.of(List.of("postgresql://localhost:5432/jobs")), reactive.url());
        assertEquals(3, reactive.reconnectAttempts());
        // This and the next lines check the defaults for keys that the map leaves out.
        assertEquals(Duration.ofSeconds(1), reactive.reconnectInterval());
        assertEquals("NONE", reactive.hostnameVerificationAlgorithm());
        assertFalse(reactive.trustAll());
        assertTrue(reactive.idleTimeout().isEmpty());
        assertTrue(reactive.additionalProperties().isEmpty());

        DataSourceReactivePostgreSQLConfig postgresql = config.getConfigMapping(DataSourcesReactivePostgreSQLConfig.class,
                "quarkus.datasource").dataSources().get("<default>").reactive().postgresql();
        assertEquals(DataSourceReactivePostgreSQLConfig2437481Impl.class, postgresql.getClass());
        assertEquals(16, postgresql.pipeliningLimit().getAsInt());
        // The string "require" is converted to the enum constant SslMode.REQUIRE.
        assertEquals(Optional.of(SslMode.REQUIRE), postgresql.sslMode());
        assertFalse(postgresql.useLayer7Proxy());
    }

    @Test
    public void reportsAValueThatCannotBeConverted() {
        // "many" can't be converted to the integer max-size, so build fails, and the message must
        // name the property.
        ConfigValidationException e = assertThrows(ConfigValidationException.class,
                () -> config(Map.of("quarkus.datasource.reactive.max-size", "many")));
        assertTrue(e.getMessage().contains("quarkus.datasource.reactive.max-size"), e.getMessage());
    }
}
