package pl.syvevik.pylon;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.logging.Level;

import pl.syvevik.pylon.internal.asm.ClassReader;
import pl.syvevik.pylon.internal.asm.ClassVisitor;
import pl.syvevik.pylon.internal.asm.ClassWriter;
import pl.syvevik.pylon.internal.asm.MethodVisitor;
import pl.syvevik.pylon.internal.asm.Opcodes;

/**
 * Appends Pylon's FML core-mod to {@code RelaunchLibraryManager.rootPlugins}
 * at the end of that class's static initializer.
 */
public class RelauncherTransformer implements ClassFileTransformer {
    /** The class where the core-mod should be inserted into. */
    public static final String LIBRARY_MANAGER_CLASS = "cpw/mods/fml/relauncher/RelaunchLibraryManager";

    /** A string constant whose presence in the class leaves it untransformed. */
    public static final String COREMODS_PROP = "fml.coreMods.load";

    /** The core-mod to insert into {@link #LIBRARY_MANAGER_CLASS}. */
    public static final String COREMOD = "pl.syvevik.pylonfml.CpwCoreMod";

    private final Instrumentation instrumentation;

    /**
     * The instrumentation is kept only so the transformer can unregister itself after its single
     * use.
     */
    RelauncherTransformer(Instrumentation instrumentation) {
        this.instrumentation = instrumentation;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefiningClass,
                            ProtectionDomain protectionDomain, byte[] unmodifiedClass) {
        // Class names arrive in internal slash form. Returning null leaves every other class
        // unchanged.
        if (!LIBRARY_MANAGER_CLASS.equals(className))
            return null;

        try {
            ClassReader reader = new ClassReader(unmodifiedClass);

            // readConst needs a scratch buffer as long as the longest UTF8 entry in the constant
            // pool.
            char[] charBuffer = new char[reader.getMaxStringLength()];

            // Leave the class alone if it already references the core-mod property.
            for (int i = 1; i < reader.getItemCount(); i++) {
                int address = reader.getItem(i);
                // 8 is the constant pool tag of CONSTANT_String
                if (address == 0 || reader.readByte(address - 1) != 8)
                    continue;
                else if (COREMODS_PROP.equals(reader.readConst(i, charBuffer)))
                    return null;
            }


            // Prepare our writer, and hook in our change.
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);

            ClassVisitor visitor = new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor,
                                          String signature, String[] exceptions) {
                    MethodVisitor om = super.visitMethod(access, name, descriptor, signature, exceptions);

                    if (!"<clinit>".equals(name))
                        return om; // not the method writing rootPlugins

                    return new MethodVisitor(Opcodes.ASM9, om) {
                        @Override
                        public void visitInsn(int opcode) {
                            // The append goes before every RETURN in the initializer. Only one
                            // runs per initialization, so the name is added exactly once.
                            if (opcode == Opcodes.RETURN)
                                appendRootPlugin();

                            super.visitInsn(opcode);
                        }

                        private void appendRootPlugin() {
                            String array = "[Ljava/lang/String;";
                            // Get 'rootPlugins' field (that string array).
                            super.visitFieldInsn(Opcodes.GETSTATIC, LIBRARY_MANAGER_CLASS, "rootPlugins", array);
                                            // .. old array
                            super.visitInsn(Opcodes.DUP); //   .. old array, old array
                            super.visitInsn(Opcodes.ARRAYLENGTH); // .. old array, int
                            super.visitInsn(Opcodes.ICONST_1); //    .. old array, int, 1
                            super.visitInsn(Opcodes.IADD);  //       .. old array, int the old plus 1
                            // copyOf keeps the runtime component type, so the Object[] it returns
                            // is really a String[]. The CHECKCAST only satisfies the verifier.
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, "java/util/Arrays", "copyOf",
                                    "([Ljava/lang/Object;I)[Ljava/lang/Object;", false);
                                            // .. new array
                            super.visitTypeInsn(Opcodes.CHECKCAST, array);
                                            // .. new array
                            super.visitInsn(Opcodes.DUP); //   .. new array, new array
                            super.visitInsn(Opcodes.DUP); //   .. new array, new array, new array
                            super.visitInsn(Opcodes.ARRAYLENGTH); // .. new array, new array, int
                            // The last slot, at the new length minus 1, receives the core-mod
                            // name.
                            super.visitInsn(Opcodes.ICONST_1);
                                            // .. new array, new array, int, 1
                            super.visitInsn(Opcodes.ISUB);
                                            // .. new array, new array, int new array length less 1
                            super.visitLdcInsn(COREMOD);
                                            // .. new array, new array, int, "CoreMod"
                            super.visitInsn(Opcodes.AASTORE);
                                            // .. new array
                            // finally, we put the new array in replace of the old one
                            super.visitFieldInsn(Opcodes.PUTSTATIC, LIBRARY_MANAGER_CLASS, "rootPlugins", array);
                                            // ..
                        }
                    };
                }
            };

            // The injected code has no branches, so the stack map frames read with flags 0 stay
            // valid without being recomputed.
            reader.accept(visitor, 0);

            return writer.toByteArray();
        } catch (RuntimeException e) {
            Pylon.LOG.log(Level.SEVERE, "Couldn't register Pylon with early FML", e);
            return null;
        } finally {
            // This runs only once the target class has been seen, so the transformer is
            // unregistered whether it patched the class, skipped it or failed.
            instrumentation.removeTransformer(this);
        }
    }
}
