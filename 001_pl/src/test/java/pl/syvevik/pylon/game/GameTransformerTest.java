/*
 * Runs GameTransformer over compiled classes from the test class path and inspects the result with
 * an ASM visitor. A class with no wrapped GL call must come back as the identical array; in Main,
 * glClearColor and glClear must be owned by WindowAlpha after rewriting while glReadPixels keeps
 * GL11.
 */
package pl.syvevik.pylon.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import pl.syvevik.pylon.Pylon;
import pl.syvevik.pylon.internal.asm.ClassReader;
import pl.syvevik.pylon.internal.asm.ClassVisitor;
import pl.syvevik.pylon.internal.asm.MethodVisitor;
import pl.syvevik.pylon.internal.asm.Opcodes;

class GameTransformerTest {
    @Test
    void classWithoutGlCallsIsReturnedAsIs() throws IOException {
        byte[] bytes = bytes(Pylon.class);
        assertSame(bytes, GameTransformer.transform(bytes));
    }

    @Test
    void onlyGlCallsThatWindowAlphaWrapsAreRedirected() throws IOException {
        Map<String, String> owners = new HashMap<>();
        new ClassReader(GameTransformer.transform(bytes(Main.class))).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
                        // Keyed by method name, so a later call with the same name overwrites an
                        // earlier owner; the assertions rely on one owner per name.
                        owners.put(name, owner);
                    }
                };
            }
        }, 0);
        assertEquals("org/lwjgl/opengl/WindowAlpha", owners.get("glClearColor"));
        assertEquals("org/lwjgl/opengl/WindowAlpha", owners.get("glClear"));
        // glReadPixels stays on GL11, since WindowAlpha has no matching public static method for
        // it.
        assertEquals("org/lwjgl/opengl/GL11", owners.get("glReadPixels"));
    }

    private static byte[] bytes(Class<?> type) throws IOException {
        // The resource name is resolved against the class's package, so the simple name finds that
        // class's own .class file.
        try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
            return in.readAllBytes();
        }
    }
}
