/*
 * Binds one block of reactive datasource runtime settings from configuration into private fields,
 * then serves them through accessors. The mapping constructor handles the properties one after
 * another. For each, it appends a key segment to the context's shared StringBuilder and asks an
 * ObjectCreator at that path for a scalar, optional, list, map or nested group. It then stores the
 * result and cuts the builder back to its starting length. Failures are handed to the context
 * rather than thrown, so one bad property does not stop the rest from binding, and no shown method
 * changes a field after construction.
 */
package io.quarkus.reactive.datasource.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

/**
 * @see DataSourceReactiveRuntimeConfig
 */
public class DataSourceReactiveRuntimeConfig_1578531664Impl implements ConfigMappingObject,
        io.quarkus.reactive.datasource.runtime.DataSourceReactiveRuntimeConfig {
    /**
     * Primitive fields keep their Java defaults, false or 0, when binding fails, since the catch
     * blocks below assign nothing.
     */
    private boolean trustAll;
    private io.quarkus.vertx.core.runtime.config.PemKeyCertConfiguration keyCertificatePem;
    private io.quarkus.vertx.core.runtime.config.JksConfiguration keyCertificateJks;
    private io.quarkus.vertx.core.runtime.config.PfxConfiguration keyCertificatePfx;
    private io.quarkus.vertx.core.runtime.config.PemTrustCertConfiguration trustCertificatePem;
    private io.quarkus.vertx.core.runtime.config.JksConfiguration trustCertificateJks;
    private io.quarkus.vertx.core.runtime.config.PfxConfiguration trustCertificatePfx;
    private int reconnectAttempts;
    private java.time.Duration reconnectInterval;
    /**
     * Raw Optional whose content is requested as String in the constructor, so callers cast the
     * content themselves.
     */
    private java.util.Optional name;
    /**
     * Optional wrapping a List of String values, because optionalValues is given List.class as the
     * collection type.
     */
    private java.util.Optional url;
    private boolean shared;
    private int maxSize;
    private java.util.Optional idleTimeout;
    /**
     * Raw Map whose keys and values are both requested as String.
     */
    private java.util.Map additionalProperties;
    private boolean cachePreparedStatements;
    private java.util.OptionalInt eventLoopSize;
    private java.lang.String hostnameVerificationAlgorithm;
    private java.util.Optional maxLifetime;

    /**
     * Leaves every field at its Java default: false, 0, or null for object fields, including the
     * Optional ones, so accessors on such an instance return null instead of an empty Optional.
     */
    public DataSourceReactiveRuntimeConfig_1578531664Impl() {
    }

    /**
     * Reads each property relative to the prefix already held in the context's builder. For
     * example, with prefix quarkus.datasource (length 18) a key becomes
     * quarkus.datasource.<segment>, and setLength(18) restores the prefix. With an empty prefix no
     * dot is added and the key is the bare segment.
     */
    public DataSourceReactiveRuntimeConfig_1578531664Impl(ConfigMappingContext mc) {
        StringBuilder sb = mc.getStringBuilder();
        // Starting length, restored after every property so that keys do not pile onto each other.
        int len = sb.length();
        // Strategy supplied by the context that turns each Java-style property name into its key
        // segment.
        NamingStrategy ns = mc.applyNamingStrategy(null);
        // A separating dot is only added when a prefix exists; an empty builder yields a top-level
        // key.
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("trustAll"));
        // The creator is bound to this path string; toString makes a new String, so later edits to
        // the builder do not change it.
        ObjectCreator trustAllCreator = mc.new ObjectCreator(sb.toString());
        try {
            // If get() throws, or returns null so that unboxing throws NullPointerException, the
            // catch below handles it and trustAll stays false.
            this.trustAll = (Boolean) trustAllCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            // Problems are collected by the context instead of propagated, so binding moves on to
            // the next property.
            mc.reportProblem(e);
        }
        // Without this reset the next key would nest under this one, giving <prefix>.<trustAll
        // segment>.<keyCertificatePem segment>.
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("keyCertificatePem"));
        ObjectCreator keyCertificatePemCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Nested group: the creator builds a whole PemKeyCertConfiguration under this path
            // rather than a single value.
            this.keyCertificatePem = (io.quarkus.vertx.core.runtime.config.PemKeyCertConfiguration) keyCertificatePemCreator
                    .group(io.quarkus.vertx.core.runtime.config.PemKeyCertConfiguration.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("keyCertificateJks"));
        ObjectCreator keyCertificateJksCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.keyCertificateJks = (io.quarkus.vertx.core.runtime.config.JksConfiguration) keyCertificateJksCreator
                    .group(io.quarkus.vertx.core.runtime.config.JksConfiguration.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("keyCertificatePfx"));
        ObjectCreator keyCertificatePfxCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.keyCertificatePfx = (io.quarkus.vertx.core.runtime.config.PfxConfiguration) keyCertificatePfxCreator
                    .group(io.quarkus.vertx.core.runtime.config.PfxConfiguration.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("trustCertificatePem"));
        ObjectCreator trustCertificatePemCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.trustCertificatePem = (io.quarkus.vertx.core.runtime.config.PemTrustCertConfiguration) trustCertificatePemCreator
                    .group(io.quarkus.vertx.core.runtime.config.PemTrustCertConfiguration.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("trustCertificateJks"));
        ObjectCreator trustCertificateJksCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.trustCertificateJks = (io.quarkus.vertx.core.runtime.config.JksConfiguration) trustCertificateJksCreator
                    .group(io.quarkus.vertx.core.runtime.config.JksConfiguration.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("trustCertificatePfx"));
        ObjectCreator trustCertificatePfxCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.trustCertificatePfx = (io.quarkus.vertx.core.runtime.config.PfxConfiguration) trustCertificatePfxCreator
                    .group(io.quarkus.vertx.core.runtime.config.PfxConfiguration.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("reconnectAttempts"));
        ObjectCreator reconnectAttemptsCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Integer unboxed into an int; if this step throws, reconnectAttempts stays 0.
            this.reconnectAttempts = (Integer) reconnectAttemptsCreator.value(Integer.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("reconnectInterval"));
        ObjectCreator reconnectIntervalCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Object field, so a reported failure leaves it null.
            this.reconnectInterval = (java.time.Duration) reconnectIntervalCreator.value(java.time.Duration.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("name"));
        ObjectCreator nameCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Cast to Optional of String; if this step throws, name stays null rather than an
            // empty Optional.
            this.name = (java.util.Optional) nameCreator.optionalValue(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("url"));
        ObjectCreator urlCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Passing List.class as the collection type makes the content a list of strings inside
            // the Optional.
            this.url = (java.util.Optional) urlCreator.optionalValues(java.lang.String.class, null, java.util.List.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("shared"));
        ObjectCreator sharedCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.shared = (Boolean) sharedCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("maxSize"));
        ObjectCreator maxSizeCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Same unboxing rule as reconnectAttempts: maxSize stays 0 when binding fails.
            this.maxSize = (Integer) maxSizeCreator.value(Integer.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("idleTimeout"));
        ObjectCreator idleTimeoutCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.idleTimeout = (java.util.Optional) idleTimeoutCreator.optionalValue(java.time.Duration.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("additionalProperties"));
        ObjectCreator additionalPropertiesCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Reads a map of String keys to String values found below this path.
            this.additionalProperties = (java.util.Map) additionalPropertiesCreator
                    .values(java.lang.String.class, null, java.lang.String.class, null, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("cachePreparedStatements"));
        ObjectCreator cachePreparedStatementsCreator = mc.new ObjectCreator(sb.toString());
        try {
            this.cachePreparedStatements = (Boolean) cachePreparedStatementsCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("eventLoopSize"));
        ObjectCreator eventLoopSizeCreator = mc.new ObjectCreator(sb.toString());
        try {
            // OptionalInt is requested through value() rather than optionalValue(); if this
            // throws, the field is null, not OptionalInt.empty().
            this.eventLoopSize = (java.util.OptionalInt) eventLoopSizeCreator.value(java.util.OptionalInt.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("hostnameVerificationAlgorithm"));
        ObjectCreator hostnameVerificationAlgorithmCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Plain String, not Optional: the accessor returns whatever value() produced, or null
            // after a reported failure.
            this.hostnameVerificationAlgorithm = (java.lang.String) hostnameVerificationAlgorithmCreator.value(java.lang.String.class, null)
                    .get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("maxLifetime"));
        ObjectCreator maxLifetimeCreator = mc.new ObjectCreator(sb.toString());
        try {
            // Last property; like the other Optional fields it stays null if this step throws.
            this.maxLifetime = (java.util.Optional) maxLifetimeCreator.optionalValue(java.time.Duration.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        // Final reset hands the shared builder back at its entry length, so the caller that
        // supplied the prefix can keep using it.
        sb.setLength(len);
    }

    /**
     * Accessors return the stored fields directly, so the Map and Optional instances are the ones
     * bound at construction.
     */
    public boolean trustAll() {
        return this.trustAll;
    }

    public io.quarkus.vertx.core.runtime.config.PemKeyCertConfiguration keyCertificatePem() {
        return this.keyCertificatePem;
    }

    public io.quarkus.vertx.core.runtime.config.JksConfiguration keyCertificateJks() {
        return this.keyCertificateJks;
    }

    public io.quarkus.vertx.core.runtime.config.PfxConfiguration keyCertificatePfx() {
        return this.keyCertificatePfx;
    }

    public io.quarkus.vertx.core.runtime.config.PemTrustCertConfiguration trustCertificatePem() {
        return this.trustCertificatePem;
    }

    public io.quarkus.vertx.core.runtime.config.JksConfiguration trustCertificateJks() {
        return this.trustCertificateJks;
    }

    public io.quarkus.vertx.core.runtime.config.PfxConfiguration trustCertificatePfx() {
        return this.trustCertificatePfx;
    }

    public int reconnectAttempts() {
        return this.reconnectAttempts;
    }

    public java.time.Duration reconnectInterval() {
        return this.reconnectInterval;
    }

    public java.util.Optional name() {
        return this.name;
    }

    public java.util.Optional url() {
        return this.url;
    }

    public boolean shared() {
        return this.shared;
    }

    public int maxSize() {
        return this.maxSize;
    }

    public java.util.Optional idleTimeout() {
        return this.idleTimeout;
    }

    public java.util.Map additionalProperties() {
        return this.additionalProperties;
    }

    public boolean cachePreparedStatements() {
        return this.cachePreparedStatements;
    }

    public java.util.OptionalInt eventLoopSize() {
        return this.eventLoopSize;
    }

    public java.lang.String hostnameVerificationAlgorithm() {
        return this.hostnameVerificationAlgorithm;
    }

    public java.util.Optional maxLifetime() {
        return this.maxLifetime;
    }
}
