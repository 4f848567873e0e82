// Stand-in for LaunchWrapper's start: "--tweakClass T [args]" loads tweaker T (its package excluded
// from the launch loader), hands it the other options, lets it set up the loader, then starts its launch
// target through the loader with the arguments the tweaker returns.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Launch {
    public static void main(String[] args) throws Exception {
        List<String> options = new ArrayList<>(Arrays.asList(args));
        int at = options.indexOf("--tweakClass");
        String tweakClass = options.get(at + 1);
        options.subList(at, at + 2).clear();

        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = new File(paths[i]).toURI().toURL();
        }
        LaunchClassLoader loader = new LaunchClassLoader(urls);
        Thread.currentThread().setContextClassLoader(loader);
        loader.addClassLoaderExclusion(tweakClass.substring(0, tweakClass.lastIndexOf('.')));

        ITweaker tweaker = (ITweaker) loader.loadClass(tweakClass).getConstructor().newInstance();
        File gameDir = new File(".");
        tweaker.acceptOptions(options, gameDir, new File(gameDir, "assets"), null);
        tweaker.injectIntoClassLoader(loader);
        Class.forName(tweaker.getLaunchTarget(), true, loader).getMethod("main", String[].class)
                .invoke(null, (Object) tweaker.getLaunchArguments());
    }
}
