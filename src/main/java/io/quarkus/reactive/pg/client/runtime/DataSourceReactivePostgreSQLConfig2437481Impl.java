/*
 * Binds three PostgreSQL-specific reactive client settings from configuration, using the same
 * sequence for each. It appends a key segment to the context's shared builder, reads the value
 * through an ObjectCreator, stores the field and truncates the builder back. Errors go to the
 * context's problem report instead of being thrown, and the accessors return the stored fields.
 */
package io.quarkus.reactive.pg.client.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

/**
 * @see DataSourceReactivePostgreSQLConfig
 */
public class DataSourceReactivePostgreSQLConfig2437481Impl implements ConfigMappingObject,
        io.quarkus.reactive.pg.client.runtime.DataSourceReactivePostgreSQLConfig {
    /**
     * Raw Optional holding an io.vertx.pgclient.SslMode value, as requested in the constructor.
     */
    private java.util.Optional sslMode;
    private boolean useLayer7Proxy;
    private java.util.OptionalInt pipeliningLimit;

    public DataSourceReactivePostgreSQLConfig2437481Impl() {
    }

    /**
     * Each key path is the context prefix plus a dot and the segment, or the bare segment when the
     * prefix is empty.
     */
    public DataSourceReactivePostgreSQLConfig2437481Impl(ConfigMappingContext mc) {
        StringBuilder sb = mc.getStringBuilder();
        int len = sb.length();
        NamingStrategy ns = mc.applyNamingStrategy(null);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("sslMode"));
        ObjectCreator sslModeCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.sslMode = (java.util.Optional) sslModeCreator.optionalValue(io.vertx.pgclient.SslMode.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("useLayer7Proxy"));
        ObjectCreator useLayer7ProxyCreator = mc.new ObjectCreator(sb.toString());
        try {
            // If reading or unboxing fails, useLayer7Proxy stays false.
            this.useLayer7Proxy = (Boolean) useLayer7ProxyCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("pipeliningLimit"));
        ObjectCreator pipeliningLimitCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Requested as OptionalInt through value(); after a reported failure the field is
            // null, not empty.
            this.pipeliningLimit = (java.util.OptionalInt) pipeliningLimitCreator.value(java.util.OptionalInt.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        // Restores the builder to its entry length for the caller that supplied the prefix.
        sb.setLength(len);
    }

    public java.util.Optional sslMode() {
        return this.sslMode;
    }

    public boolean useLayer7Proxy() {
        return this.useLayer7Proxy;
    }

    public java.util.OptionalInt pipeliningLimit() {
        return this.pipeliningLimit;
    }
}
