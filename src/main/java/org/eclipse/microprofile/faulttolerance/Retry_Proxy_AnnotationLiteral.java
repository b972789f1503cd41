/*
 * Builds a Retry annotation as a plain object: the constructor stores each member value and each
 * member method returns it unchanged. Delays and durations are counts in the matching ChronoUnit
 * field, so delay 300 with delayUnit MILLIS stands for 300 ms.
 */
package org.eclipse.microprofile.faulttolerance;

import jakarta.enterprise.util.AnnotationLiteral;

import java.time.temporal.ChronoUnit;

/**
 * Annotation literal of {@link Retry}; the constructor takes Retry's members in alphabetical order.
 */
public class Retry_Proxy_AnnotationLiteral extends AnnotationLiteral<Retry> implements Retry {
    private final Class[] abortOn;
    private final long delay;
    private final ChronoUnit delayUnit;
    private final ChronoUnit durationUnit;
    private final long jitter;
    private final ChronoUnit jitterDelayUnit;
    private final long maxDuration;
    private final int maxRetries;
    private final Class[] retryOn;

    /**
     * No member is checked here, so null units or negative counts pass through as given.
     */
    public Retry_Proxy_AnnotationLiteral(Class[] abortOn, long delay, ChronoUnit delayUnit, ChronoUnit durationUnit,
            long jitter, ChronoUnit jitterDelayUnit, long maxDuration, int maxRetries, Class[] retryOn) {
        this.abortOn = abortOn;
        this.delay = delay;
        this.delayUnit = delayUnit;
        this.durationUnit = durationUnit;
        this.jitter = jitter;
        this.jitterDelayUnit = jitterDelayUnit;
        this.maxDuration = maxDuration;
        this.maxRetries = maxRetries;
        this.retryOn = retryOn;
    }

    /**
     * Returns the array given to the constructor itself, not a copy, so a later change to that
     * array shows through here; retryOn works the same way.
     */
    public Class[] abortOn() {
        return abortOn;
    }

    public long delay() {
        return delay;
    }

    public ChronoUnit delayUnit() {
        return delayUnit;
    }

    public ChronoUnit durationUnit() {
        return durationUnit;
    }

    public long jitter() {
        return jitter;
    }

    public ChronoUnit jitterDelayUnit() {
        return jitterDelayUnit;
    }

    public long maxDuration() {
        return maxDuration;
    }

    public int maxRetries() {
        return maxRetries;
    }

    public Class[] retryOn() {
        return retryOn;
    }
}
