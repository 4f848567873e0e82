// Stand-in for the old FML relauncher's library manager (FML 1.4): loads the root plug-ins and runs
// their setup hooks. Like FML 1.4 it reads no core-mod system property and ignores
// @TransformerExclusions on root plug-ins.
package cpw.mods.fml.relauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelaunchLibraryManager {
    /**
     * Empty in this stub, so handleLaunch loads no root plug-in; FML 1.4 lists its own core
     * plug-ins here, and it also fetches libraries and scans the coremods folder.
     */
    private static String[] rootPlugins = {};
    private static List<String> libraries = new ArrayList<>();

    public static List<String> getLibraries() {
        return libraries;
    }

    public static void handleLaunch(File mcDir, RelaunchClassLoader loader) throws Exception {
        List<IFMLLoadingPlugin> plugins = new ArrayList<>();
        for (String name : rootPlugins) {
            IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(name, true, loader).getConstructor().newInstance();
            System.out.println("[FML] root plugin " + name);
            plugins.add(plugin);
            if (plugin.getASMTransformerClass() != null) {
                for (String transformer : plugin.getASMTransformerClass()) {
                    loader.registerTransformer(transformer);
                }
            }
        }
        for (IFMLLoadingPlugin plugin : plugins) {
            Map<String, Object> data = new HashMap<>();
            data.put("mcLocation", mcDir);
            data.put("coremodList", plugins);
            plugin.injectData(data);
            if (plugin.getSetupClass() != null) {
                IFMLCallHook hook = (IFMLCallHook) Class.forName(plugin.getSetupClass(), true, loader).getConstructor().newInstance();
                Map<String, Object> hookData = new HashMap<>();
                hookData.put("classLoader", loader);
                hook.injectData(hookData);
                hook.call();
            }
        }
    }
}
