// Stand-in for the old FML relauncher's start: relaunches the game class named by args[0] through a
// RelaunchClassLoader over the class path, after the root plug-ins are loaded.
package cpw.mods.fml.relauncher;

import java.io.File;
import java.net.URL;
import java.util.Arrays;

public class FMLRelauncher {
    public static void main(String[] args) throws Exception {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = new File(paths[i]).toURI().toURL();
        }
        RelaunchClassLoader loader = new RelaunchClassLoader(urls, FMLRelauncher.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        RelaunchLibraryManager.handleLaunch(new File("."), loader);
        Class.forName(args[0], true, loader).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
