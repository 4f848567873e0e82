/*
 * Loads build.properties from the classpath once, when the class initializes, into one shared
 * Properties object; both getters return UNKNOWN when the resource is absent, unreadable or lacks
 * the key.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads metadata generated during build configuration
 */
public class BuildInfo {
    private static final Properties properties = new Properties();

    static {
        try (InputStream stream = BuildInfo.class.getResourceAsStream("/build.properties")) {
            // A missing resource leaves the properties empty.
            if (stream != null) {
                properties.load(stream);
            }
        } catch (IOException ignored) {}
    }

    public static String getLauncherVersion() {
        return properties.getProperty("launcherVersion", "UNKNOWN");
    }

    public static String getBuildDate() {
        return properties.getProperty("buildDate", "UNKNOWN");
    }
}
