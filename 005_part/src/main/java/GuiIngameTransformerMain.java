/*
 * Reads a compiled class file, patches one method so that it returns at once whenever the static
 * boolean noScoreBoard on the GL11 class is true, and writes the result out. main takes an input
 * and an output path and hands the bytes to transformFindAndInject. It then writes the output,
 * plus a second copy whose write failure is only reported. The transform parses the bytes into a
 * tree, edits the instruction list of the first matching method, and serializes the tree again.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;

public class GuiIngameTransformerMain {
    private static final String GL11_CLASS = "org/lwjgl/opengl/GL11";

    public static void main(String[] args) throws Exception {
        // Exactly two arguments are required; any other count exits with status 1 before a file is
        // read.
        if (args.length != 2) {
            System.err.println("Usage: java -jar guiingametransformer.jar input.class output.class");
            System.exit(1);
        }

        Path in = Paths.get(args[0]);
        Path out = Paths.get(args[1]);

        byte[] inputBytes = Files.readAllBytes(in);
        byte[] transformed = transformFindAndInject(inputBytes);

        Files.write(out, transformed);
        try {
            Files.write(Paths.get("C:\\pulse\\guiingametransformed.class"), transformed);
        } catch (java.io.IOException e) {
            System.err.println("Could not write extra copy: " + e);
        }
        System.out.println("Transformation complete.");
    }

    public static byte[] transformFindAndInject(byte[] classBytes) throws Exception {
        ClassReader cr = new ClassReader(classBytes);
        ClassNode classNode = new ClassNode();
        // With flags 0 the tree keeps the existing stack map frames and debug info, which the
        // writer below reuses as is.
        cr.accept(classNode, 0);

        for (MethodNode method : classNode.methods) {
            Type[] argTypes = Type.getArgumentTypes(method.desc);

            // Look for name == "\u01f5" with a single argument and a void return
            if (method.name.equals("\u01f5") && method.desc.endsWith(")V") && argTypes.length == 1) {
                System.out.println("FOUND METHOD: " + method.name + method.desc);

                // Insert "if (GL11.noScoreBoard) return;" at the start
                InsnList patch = new InsnList();
                patch.add(new FieldInsnNode(Opcodes.GETSTATIC, GL11_CLASS, "noScoreBoard", "Z"));
                // The value is consumed by the branch, leaving the stack depth as before, and the
                // continuation point gets a frame matching the method's entry state.
                LabelNode cont = new LabelNode();
                patch.add(new JumpInsnNode(Opcodes.IFEQ, cont));
                patch.add(new InsnNode(Opcodes.RETURN));
                patch.add(cont);
                patch.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                // insert with a list places the patch before the method's first instruction, so
                // the check runs ahead of all original code.
                method.instructions.insert(patch);
                break; // found our method
            }
        }

        // With flags 0 the writer does not recompute max stack or frames, so the hand-written
        // frame node above is what marks the label.
        ClassWriter cw = new ClassWriter(0);
        classNode.accept(cw);
        return cw.toByteArray();
    }
}
