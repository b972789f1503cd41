/*
 * Holds a name and a default value and returns them as the members of a ConfigProperty annotation,
 * so code can build that annotation as an object at run time.
 */
package org.eclipse.microprofile.config.inject;

import jakarta.enterprise.util.AnnotationLiteral;

/**
 * Annotation literal of {@link ConfigProperty}.
 */
public class ConfigProperty_ArcAnnotationLiteral extends AnnotationLiteral<ConfigProperty> implements ConfigProperty {
    private final String name;
    private final String defaultValue;

    public ConfigProperty_ArcAnnotationLiteral(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public String defaultValue() {
        return defaultValue;
    }
}
