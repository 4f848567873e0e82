/*
 * FML class transformer that passes class bytes to GameTransformer. Classes that
 * RuntimeClassLoader reports as runtime classes are returned untouched. The three-argument form
 * only forwards to the two-argument one.
 */
package pl.syvevik.pylonfml;

import cpw.mods.fml.relauncher.IClassTransformer;

import pl.syvevik.pylon.RuntimeClassLoader;
import pl.syvevik.pylon.game.GameTransformer;

@SuppressWarnings({"AccessStaticViaInstance", "ZeroLengthArrayAllocation"})
public final class CpwTransformer implements IClassTransformer {
    // Only one of these two signatures exists in any given FML version
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        return this.transform(name, bytes);
    }

    public byte[] transform(String name, byte[] bytes) {
        // Null bytes come back as null, so that case never reaches GameTransformer.
        return bytes == null || RuntimeClassLoader.isRuntimeClass(name)
                ? bytes
                : GameTransformer.transform(bytes);
    }
}
