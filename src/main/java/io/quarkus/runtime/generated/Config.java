/*
 * Holds legacy config roots as static fields and builds them by reflection from a SmallRyeConfig.
 * fill creates each root through root, which instantiates the class and walks it and its
 * superclasses. For each instance field, root derives a key from the prefix and the item name and
 * lets value turn the config text into the field's type. Groups recurse into root; Optionals,
 * optional primitives, maps and collections each have their own branch; plain types go through
 * convert. text supplies the raw string and falls back to an expanded default.
 */
package io.quarkus.runtime.generated;

import io.quarkus.arc.impl.Reflections;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.util.StringUtil;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The legacy config roots that the startup tasks read, filled from the runtime config by
 * {@link #fill(SmallRyeConfig)} before the first task runs.
 */
public class Config {
    /**
     * Volatile, so values that fill assigns on one thread are visible to tasks that read them on
     * another. Each stays null until fill runs.
     */
    public static volatile io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static volatile io.quarkus.runtime.TlsConfig TlsConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig ManagementInterfaceBuildTimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration ManagementInterfaceConfiguration;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;
    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;

    /**
     * Each root is replaced whole, so a second call swaps in new objects rather than updating the
     * old ones.
     */
    public static void fill(SmallRyeConfig config) {
        OidcConfig = root(config, io.quarkus.oidc.runtime.OidcConfig.class, "quarkus.oidc");
        TlsConfig = root(config, io.quarkus.runtime.TlsConfig.class, "quarkus.tls");
        HttpConfiguration = root(config, io.quarkus.vertx.http.runtime.HttpConfiguration.class, "quarkus.http");
        // Two roots share quarkus.http and two share quarkus.management; each reads only the
        // fields its own class declares.
        HttpBuildTimeConfig = root(config, io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class, "quarkus.http");
        ManagementInterfaceBuildTimeConfig = root(config,
                io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management");
        ManagementInterfaceConfiguration = root(config,
                io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration.class, "quarkus.management");
        ThreadPoolConfig = root(config, io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool");
        LiveReloadConfig_2 = root(config, io.quarkus.runtime.LiveReloadConfig.class, "quarkus.live-reload");
        ShutdownConfig = root(config, io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown");
    }

    /**
     * Reads a legacy config root, or group, at the given prefix: each field is a config item named
     * by its @ConfigItem (or its hyphenated field name); PARENT items take the prefix itself.
     */
    public static <T> T root(SmallRyeConfig config, Class<T> type, String prefix) {
        try {
            // Needs a no-argument constructor, which may be private thanks to setAccessible.
            // Without one, NoSuchMethodException is raised and becomes the IllegalStateException
            // below.
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Stops before Object, so inherited config fields are filled too; same-named items in
            // a subclass and a superclass read the same key.
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Static and synthetic fields are skipped.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    ConfigItem item = field.getAnnotation(ConfigItem.class);
                    String name = itemName(field);
                    // Example: a field maxBodySize with no @ConfigItem name under prefix
                    // quarkus.http reads quarkus.http.max-body-size, while a PARENT field reads
                    // quarkus.http itself.
                    String key = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
                    // A missing annotation and NO_DEFAULT both mean no default; text then returns
                    // null when the key is absent.
                    String defaultValue = item == null || item.defaultValue().equals(ConfigItem.NO_DEFAULT) ? null
                            : item.defaultValue();
                    ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
                    Object value = value(config, field.getGenericType(), key, defaultValue,
                            name.equals(ConfigItem.PARENT) ? itemNames(type) : Set.of(),
                            convertWith == null ? null : convertWith.value());
                    // A null result leaves the field as the constructor set it, so field
                    // initialisers act as fallbacks when nothing is configured.
                    if (value != null) {
                        field.set(object, value);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Reflection failures at this level become an unchecked exception that names this
            // type. A failure inside a nested group surfaces from the inner call and names the
            // group's type instead.
            throw new IllegalStateException("Cannot read the config root " + type.getName(), e);
        }
    }

    private static Object value(SmallRyeConfig config, Type type, String key, String defaultValue, Set<String> taken,
            Class<? extends Converter<?>> converter) throws ReflectiveOperationException {
        Class<?> raw = Reflections.getRawType(type);
        // A group recurses with its own key as the new prefix; with prefix p and group item g, its
        // fields are read under p.g.
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            return root(config, raw, key);
        }
        if (raw == Optional.class) {
            Type element = argument(type, 0);
            Class<?> elementClass = Reflections.getRawType(element);
            if (elementClass.isAnnotationPresent(ConfigGroup.class)) {
                // An optional group is present only when some property starts with key plus a dot;
                // its defaults alone do not make it present.
                return hasKeysUnder(config, key) ? Optional.of(root(config, elementClass, key)) : Optional.empty();
            }
            // The raw text is checked first, so a configured or defaulted value yields an Optional
            // holding the element read at the same key, and no text yields Optional.empty().
            return text(config, key, defaultValue) == null ? Optional.empty()
                    : Optional.ofNullable(value(config, element, key, defaultValue, taken, converter));
        }
        if (raw == OptionalInt.class || raw == OptionalLong.class || raw == OptionalDouble.class) {
            String text = text(config, key, defaultValue);
            if (text != null) {
                // The config's converter handles the OptionalInt, OptionalLong or OptionalDouble
                // type itself.
                return config.convert(text, raw);
            }
            return raw == OptionalInt.class ? OptionalInt.empty()
                    : raw == OptionalLong.class ? OptionalLong.empty() : OptionalDouble.empty();
        }
        // Map keys come from every property under key plus a dot. Under prefix p, property p.a.b
        // gives key a for a group map, with the group read at p.a; for a plain map it gives key
        // a.b, with the value read from p.a.b.
        if (raw == Map.class) {
            Map<String, Object> map = new HashMap<>();
            Type element = argument(type, 1);
            Class<?> elementClass = Reflections.getRawType(element);
            boolean group = elementClass.isAnnotationPresent(ConfigGroup.class);
            String start = key + ".";
            for (String name : config.getPropertyNames()) {
                if (!name.startsWith(start)) {
                    continue;
                }
                String rest = name.substring(start.length());
                // Double quotes are removed from the key, so p."x.y" in a plain map gives key x.y;
                // a group map takes the first dot segment.
                String mapKey = (group ? rest.split("\\.")[0] : rest).replace("\"", "");
                // The first property seen for a key wins, so a group under several properties is
                // built only once; names in taken are skipped as well.
                if (!taken.contains(mapKey) && !map.containsKey(mapKey)) {
                    map.put(mapKey, group ? root(config, elementClass, start + rest.split("\\.")[0])
                            : value(config, element, name, null, Set.of(), converter));
                }
            }
            // May be empty when no property lies under the key, but never null.
            return map;
        }
        // A collection is one comma-separated string. Example: a,b\,c,,d splits on commas not
        // preceded by a backslash into a, b\,c, an empty part and d. The empty part is dropped and
        // b\,c becomes b,c, giving [a, b,c, d].
        if (raw == List.class || raw == Set.class || raw == Collection.class) {
            Class<?> element = Reflections.getRawType(argument(type, 0));
            String text = text(config, key, defaultValue);
            List<Object> list = new ArrayList<>();
            if (text != null) {
                for (String part : text.split("(?<!\\\\),")) {
                    if (!part.isEmpty()) {
                        list.add(convert(config, part.replace("\\,", ","), element, converter));
                    }
                }
            }
            // Set yields a HashSet, which drops duplicates and order, while List and Collection
            // keep the parsed order. An absent item gives an empty collection rather than null.
            return raw == Set.class ? new HashSet<>(list) : list;
        }
        String text = text(config, key, defaultValue);
        // Any other type is one converted string, or null when there is neither a value nor a
        // default, which leaves the field untouched.
        return text == null ? null : convert(config, text, raw, converter);
    }

    /** Converts with the item's @ConvertWith converter, or else with the config's converter of the type. */
    private static Object convert(SmallRyeConfig config, String text, Class<?> type, Class<? extends Converter<?>> converter)
            throws ReflectiveOperationException {
        // A @ConvertWith class needs a no-argument constructor and is created anew on each call.
        return converter == null ? config.convert(text, type) : converter.getDeclaredConstructor().newInstance().convert(text);
    }

    private static String text(SmallRyeConfig config, String key, String defaultValue) {
        Optional<String> value = config.getOptionalValue(key, String.class);
        // A configured value always wins; with no default, an absent key gives null.
        if (value.isPresent() || defaultValue == null) {
            return value.orElse(null);
        }
        // A default may name other settings, as in ${java.io.tmpdir}/uploads
        return io.smallrye.common.expression.Expression.compile(defaultValue).evaluate((context, builder) -> builder
                .append(config.getOptionalValue(context.getKey(), String.class).orElseGet(context::getExpandedDefault)));
    }

    /** The first name segments of every item of a class and of its PARENT groups. */
    private static Set<String> itemNames(Class<?> type) {
        Set<String> names = new HashSet<>();
        // Stops at null as well as at Object, because getSuperclass returns null for interfaces.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = itemName(field);
                // A PARENT group adds its items' names recursively instead of a name of its own.
                if (name.equals(ConfigItem.PARENT)) {
                    Class<?> group = Reflections.getRawType(field.getGenericType());
                    if (group.isAnnotationPresent(ConfigGroup.class)) {
                        names.addAll(itemNames(group));
                    }
                } else {
                    // Only the segment before the first dot counts, so an item named a.b reserves
                    // a.
                    names.add(name.split("\\.")[0]);
                }
            }
        }
        return names;
    }

    /** The name of a field's config item: its @ConfigItem name, or its hyphenated field name. */
    private static String itemName(Field field) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        return item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                ? StringUtil.hyphenate(field.getName())
                : item.name();
    }

    /**
     * Scans every property name on each call. Example: key quarkus.a matches quarkus.a.b but not
     * quarkus.ab.
     */
    private static boolean hasKeysUnder(SmallRyeConfig config, String key) {
        for (String name : config.getPropertyNames()) {
            if (name.startsWith(key + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type must be parameterized, such as Map<String, X>; for a Map, index 1 is the value
     * type.
     */
    private static Type argument(Type type, int index) {
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}
