import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodNode;

class GuiIngameTransformerMainTest {

    /**
     * JUnit makes a fresh directory for each test; run uses it as the child's working directory,
     * so relative input and output names land there.
     */
    @TempDir
    Path dir;

    /** A class holding the given (name, descriptor) methods, each pushing a value and returning. */
    private static byte[] classWith(String... nameDescPairs) {
        // COMPUTE_MAXS lets ASM work out stack and locals, which is why visitMaxs gets zeros; the
        // arguments must come in name, descriptor pairs.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "Gui", null, "java/lang/Object", null);
        for (int i = 0; i < nameDescPairs.length; i += 2) {
            MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, nameDescPairs[i], nameDescPairs[i + 1], null, null);
            mv.visitCode();
            // The ICONST_1, POP, RETURN body gives each method a known opcode list, so a patch
            // shows up as extra opcodes in front of it.
            mv.visitInsn(Opcodes.ICONST_1);
            mv.visitInsn(Opcodes.POP);
            mv.visitInsn(Opcodes.RETURN);
            mv.visitMaxs(0, 0);
            mv.visitEnd();
        }
        cw.visitEnd();
        return cw.toByteArray();
    }

    private static MethodNode method(byte[] bytes, String name, String desc) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // Matches on both name and descriptor, since the test classes hold several overloads of
        // one name; orElseThrow fails the test if the method is absent.
        return node.methods.stream().filter(m -> m.name.equals(name) && m.desc.equals(desc)).findFirst().orElseThrow();
    }

    private static List<Integer> opcodes(MethodNode m) {
        List<Integer> ops = new ArrayList<>();
        for (AbstractInsnNode insn : m.instructions) {
            // Labels, line numbers and frames in an instruction list report opcode -1; skipping
            // them leaves only real instructions to compare.
            if (insn.getOpcode() >= 0) ops.add(insn.getOpcode());
        }
        return ops;
    }

    private Process run(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "GuiIngameTransformerMain"));
        command.addAll(List.of(args));
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        p.waitFor();
        return p;
    }

    @Test
    void patchesTheFileFromTheCommandLine() throws Exception {
        Files.write(dir.resolve("in.class"), classWith("\u01f5", "(F)V"));
        Process p = run("in.class", "out.class");
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.exitValue(), out);
        assertTrue(out.contains("FOUND METHOD: \u01f5(F)V") && out.contains("Transformation complete."), out);
        MethodNode patched = method(Files.readAllBytes(dir.resolve("out.class")), "\u01f5", "(F)V");
        FieldInsnNode first = (FieldInsnNode) patched.instructions.getFirst();
        assertEquals(Opcodes.GETSTATIC, first.getOpcode());
        assertEquals("org/lwjgl/opengl/GL11.noScoreBoard:Z", first.owner + "." + first.name + ":" + first.desc);
        // The expected list is the three-instruction guard followed by the original push, pop and
        // return.
        assertEquals(List.of(Opcodes.GETSTATIC, Opcodes.IFEQ, Opcodes.RETURN, Opcodes.ICONST_1, Opcodes.POP, Opcodes.RETURN), opcodes(patched));
        // The tool also writes a copy to a Windows drive path; off Windows that whole string is
        // one file name resolved inside the working directory.
        assertTrue(Files.exists(dir.resolve("C:\\pulse\\guiingametransformed.class")));
    }

    @Test
    void patchedMethodReturnsAtOnceWhileTheFlagIsSet() throws Exception {
        // A minimal GL11 class holding only the public static boolean field the guard reads; with
        // no methods, no frames or maxs need computing.
        ClassWriter gl = new ClassWriter(0);
        gl.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "org/lwjgl/opengl/GL11", null, "java/lang/Object", null);
        gl.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "noScoreBoard", "Z", null, null);
        ClassWriter gui = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        gui.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "Gui", null, "java/lang/Object", null);
        // The body always throws, so the invoke below can return normally only if the injected
        // guard returns first.
        MethodVisitor mv = gui.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "\u01f5", "(I)V", null, null);
        mv.visitTypeInsn(Opcodes.NEW, "java/lang/IllegalStateException");
        mv.visitInsn(Opcodes.DUP);
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/IllegalStateException", "<init>", "()V", false);
        mv.visitInsn(Opcodes.ATHROW);
        mv.visitMaxs(0, 0);
        byte[][] classes = {gl.toByteArray(), GuiIngameTransformerMain.transformFindAndInject(gui.toByteArray())};
        // A loader with no parent defines both classes from these bytes, so the patched Gui links
        // to this GL11 and the field set below is the one the guard reads.
        ClassLoader loader = new ClassLoader(null) {
            @Override
            protected Class<?> findClass(String name) {
                byte[] b = classes[name.equals("Gui") ? 1 : 0];
                return defineClass(name, b, 0, b.length);
            }
        };
        // Setting the flag before the call makes the guard take the RETURN branch; with it false
        // the method would throw IllegalStateException.
        loader.loadClass("org.lwjgl.opengl.GL11").getField("noScoreBoard").setBoolean(null, true);
        loader.loadClass("Gui").getMethod("\u01f5", int.class).invoke(null, 0);
    }

    @Test
    void wrongArgumentCountPrintsUsageAndExitsOne() throws Exception {
        // One argument instead of the input and output paths.
        Process p = run("only-one.class");
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(1, p.exitValue());
        assertTrue(out.startsWith("Usage: java -jar guiingametransformer.jar"), out);
    }

    @Test
    void patchesOnlyTheFirstVoidOneArgumentMethodOfThatName() throws Exception {
        byte[] in = classWith("\u01f5", "(FF)V", "\u01f5", "(I)I", "\u01f5", "(I)V", "\u01f5", "(J)V", "other", "(F)V");
        byte[] out = GuiIngameTransformerMain.transformFindAndInject(in);
        assertEquals(Opcodes.GETSTATIC, opcodes(method(out, "\u01f5", "(I)V")).get(0));
        for (String[] untouched : new String[][] {{"\u01f5", "(FF)V"}, {"\u01f5", "(I)I"}, {"\u01f5", "(J)V"}, {"other", "(F)V"}}) {
            assertEquals(opcodes(method(in, untouched[0], untouched[1])), opcodes(method(out, untouched[0], untouched[1])));
        }
    }

    @Test
    void leavesAClassWithoutTheMethodUnchanged() throws Exception {
        byte[] in = classWith("render", "(F)V");
        byte[] out = GuiIngameTransformerMain.transformFindAndInject(in);
        assertEquals(opcodes(method(in, "render", "(F)V")), opcodes(method(out, "render", "(F)V")));
        // Equal byte length backs up the opcode check by showing that no instructions were added
        // anywhere in the class.
        assertEquals(in.length, out.length);
    }
}
