/*
 * Redirects static calls into org/lwjgl/opengl classes to WindowAlpha when WindowAlpha declares a
 * public static gl- or ngl-prefixed method with the same name and descriptor. The set of such
 * methods is built once, when the class initializes, by scanning WindowAlpha's class file without
 * its code. transform then streams each game class through an ASM reader and writer pair and
 * changes only the owner of matching instructions. A class with no match comes back as the same
 * array, so callers can test identity.
 */
package pl.syvevik.pylon.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

import pl.syvevik.pylon.internal.asm.ClassReader;
import pl.syvevik.pylon.internal.asm.ClassVisitor;
import pl.syvevik.pylon.internal.asm.ClassWriter;
import pl.syvevik.pylon.internal.asm.MethodVisitor;
import pl.syvevik.pylon.internal.asm.Opcodes;

/**
 * Rewrites a game class so that its static LWJGL OpenGL calls which {@code WindowAlpha} wraps go to
 * {@code WindowAlpha}'s same-named methods instead.
 */
public final class GameTransformer {
    private static final String WINDOW_ALPHA = "org/lwjgl/opengl/WindowAlpha";

    /** Name plus descriptor of each public static gl or ngl method of WindowAlpha. */
    private static final Set<String> WRAPPED = wrapped();

    private GameTransformer() {}

    /** Returns the rewritten class, or the same array when it has no call to redirect. */
    public static byte[] transform(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // Flags 0 means no max-stack or frame recomputation; that holds because only the owner
        // changes, while opcode and descriptor stay, so each instruction's stack effect is
        // identical.
        ClassWriter writer = new ClassWriter(reader, 0);
        // A one-element array lets the anonymous visitors set the flag, since a captured local
        // must be effectively final.
        boolean[] changed = {false};

        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor,
                                             String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, descriptor, signature, exceptions)) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String descriptor,
                                                boolean isInterface) {
                        // Matching uses name plus descriptor, so an overload WindowAlpha lacks
                        // keeps its original owner; only INVOKESTATIC qualifies, so instance and
                        // interface calls are never moved.
                        if (opcode == Opcodes.INVOKESTATIC && owner.startsWith("org/lwjgl/opengl/")
                                && WRAPPED.contains(name + descriptor)) {
                            owner = WINDOW_ALPHA;
                            changed[0] = true;
                        }
                        super.visitMethodInsn(opcode, owner, name, descriptor, isInterface);
                    }
                };
            }
        }, 0);

        // With no match, the writer's output is thrown away and the caller's own array returned.
        return changed[0] ? writer.toByteArray() : bytes;
    }

    private static Set<String> wrapped() {
        Set<String> methods = new HashSet<>();
        // WindowAlpha's bytes are read as a resource from this class's loader, not by loading
        // WindowAlpha.
        try (InputStream in = GameTransformer.class.getClassLoader().getResourceAsStream(WINDOW_ALPHA + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor,
                                                 String signature, String[] exceptions) {
                    int publicStatic = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
                    // Both flags must be present, so a private or instance gl method is not
                    // counted.
                    if ((access & publicStatic) == publicStatic && (name.startsWith("gl") || name.startsWith("ngl")))
                        methods.add(name + descriptor);
                    // Returning null skips each method's body; with SKIP_CODE only the method
                    // headers are read.
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            // A static initializer cannot throw checked exceptions, so a read failure surfaces
            // when GameTransformer first initializes.
            throw new UncheckedIOException(e);
        }
        return methods;
    }
}
