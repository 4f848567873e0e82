/*
 * Launchwrapper class transformer that hands each loaded class's bytecode to
 * GameTransformer.transform and returns its result.
 */
package pl.syvevik.pylon.forge;

import net.minecraft.launchwrapper.IClassTransformer;

import pl.syvevik.pylon.game.GameTransformer;

public final class PylonTransformer implements IClassTransformer {
    @Override
    public byte[] transform(String name, String transformedName, byte[] bytecode) {
        // Null bytecode and classes in Pylon or LWJGL packages pass through untouched.
        if (bytecode == null
                || name.startsWith("pl.syvevik.pylon.")
                || name.startsWith("org.lwjgl."))
            return bytecode;

        return GameTransformer.transform(bytecode);
    }
}
