/*
 * Tests RuntimeClassLoader's prefix rule and load order: the pylon and org.lwjgl packages are
 * claimed while pylonfml and game classes are not, and a loader over the runtime jar defines its
 * own copy of Pylon, leaves CpwCoreMod to the parent, and passes only the LWJGL class through the
 * transformer.
 */
package pl.syvevik.pylon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.syvevik.pylonfml.CpwCoreMod;

class RuntimeClassLoaderTest {
    @Test
    void prefixesClaimPylonAndLwjglOnly() {
        assertTrue(RuntimeClassLoader.isRuntimeClass("org.lwjgl.opengl.GL11"));
        assertTrue(RuntimeClassLoader.isRuntimeClass("pl.syvevik.pylon.game.GameTransformer"));
        // pylonfml shares the pl.syvevik.pylon text but not the trailing dot, so the prefix check
        // rejects it.
        assertFalse(RuntimeClassLoader.isRuntimeClass("pl.syvevik.pylonfml.CpwTransformer"));
        assertFalse(RuntimeClassLoader.isRuntimeClass("net.minecraft.client.main.Main"));
    }

    @Test
    void runtimeClassesLoadChildFirstAndOnlyLwjglPassesTheTransformer() throws Exception {
        List<String> transformed = new ArrayList<>();
        try (RuntimeClassLoader loader = new RuntimeClassLoader(RuntimeClassLoader.location(), getClass().getClassLoader())) {
            loader.setLwjglTransformer((name, bytes) -> {
                transformed.add(name);
                return bytes;
            });
            // A distinct Class object shows Pylon was defined child-first, even though the parent
            // loader also has it.
            assertNotSame(Pylon.class, loader.loadClass(Pylon.class.getName()));
            assertSame(CpwCoreMod.class, loader.loadClass(CpwCoreMod.class.getName()));
            assertSame(loader, loader.loadClass("org.lwjgl.input.Mouse").getClassLoader());
        }
        assertEquals(List.of("org.lwjgl.input.Mouse"), transformed);
    }
}
