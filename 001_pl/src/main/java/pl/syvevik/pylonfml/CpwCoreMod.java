/*
 * Registers with FML as a loading plugin whose only contribution is CpwTweaker as the setup class.
 * It adds no library, transformer or mod container. When FML calls injectData, each package prefix
 * in this class's TransformerExclusions annotation is passed to the loader's private
 * addTransformerExclusion method. That keeps these classes out of every transformer, and any
 * reflection failure is only printed.
 */
package pl.syvevik.pylonfml;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.lang.reflect.Method;
import java.util.Map;

@IFMLLoadingPlugin.TransformerExclusions({"pl.syvevik.pylonfml.", "pl.syvevik.pylon.RuntimeClassLoader"})
public final class CpwCoreMod implements IFMLLoadingPlugin {
    @Override
    public String[] getLibraryRequestClass() {
        return null;
    }

    @Override
    public String[] getASMTransformerClass() {
        return null;
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        // FML runs this class as a call hook, and CpwTweaker then does all the loader setup.
        return CpwTweaker.class.getName();
    }

    @SuppressWarnings("ZeroLengthArrayAllocation")
    @Override
    public void injectData(Map<String, Object> data) {
        ClassLoader loader = getClass().getClassLoader();

        try {
            // The method is looked up on the loader's concrete class and made accessible, because
            // it is not public API.
            Method exclude = loader.getClass().getDeclaredMethod("addTransformerExclusion", String.class);
            exclude.setAccessible(true);

            // The annotation on this class supplies the prefixes, so the annotation and this call
            // always exclude the same packages.
            for (String prefix : getClass().getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class).value()) {
                exclude.invoke(loader, prefix);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
