// Stand-in for the Fabric loader's start: "Knot MAINCLASS [args]" runs the "preLaunch" entrypoints of
// every fabric.mod.json on the class path, then the game's main class.
package net.fabricmc.loader.impl.launch.knot;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class Knot {
    /**
     * Only the first "preLaunch" array of each file is read, and only its plain string entries
     * count. Fabric itself parses the whole JSON, also accepts object entries with an adapter, and
     * loads the game through its own transforming class loader.
     */
    private static final Pattern PRE_LAUNCH = Pattern.compile("\"preLaunch\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern STRING = Pattern.compile("\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        String mainClass = args[0];
        FabricLoaderImpl.INSTANCE.setGameProvider(() -> mainClass);
        ClassLoader loader = Knot.class.getClassLoader();

        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            String json;
            try (InputStream in = mods.nextElement().openStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher list = PRE_LAUNCH.matcher(json);
            if (!list.find()) {
                continue;
            }
            Matcher entry = STRING.matcher(list.group(1));
            while (entry.find()) {
                ((PreLaunchEntrypoint) Class.forName(entry.group(1), true, loader).getConstructor().newInstance()).onPreLaunch();
            }
        }

        Class.forName(mainClass, true, loader).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
