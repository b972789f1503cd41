/*
 * Stores one channel name and returns it as the value of a Channel annotation built as an object
 * at run time.
 */
package org.eclipse.microprofile.reactive.messaging;

import jakarta.enterprise.util.AnnotationLiteral;

/**
 * Annotation literal of {@link Channel}.
 */
public class Channel_ArcAnnotationLiteral extends AnnotationLiteral<Channel> implements Channel {
    private final String value;

    public Channel_ArcAnnotationLiteral(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
