/*
 * Drives RelauncherTransformer.transform with generated library-manager classes and an
 * Instrumentation proxy that records every method called on it. The test checks that a class
 * holding the core-mod property as a string constant comes back unpatched (null), that one holding
 * it only as UTF8 text is patched, and that across both calls removeTransformer is invoked exactly
 * twice.
 */
package pl.syvevik.pylon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.instrument.Instrumentation;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.syvevik.pylon.internal.asm.ClassWriter;
import pl.syvevik.pylon.internal.asm.Opcodes;

class RelauncherTransformerTest {
    private final List<String> calls = new ArrayList<>();
    private final Instrumentation instrumentation = (Instrumentation) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{Instrumentation.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                // Boolean methods must get a Boolean back, because a proxy handler returning null
                // for a primitive return type makes the call throw NullPointerException.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });

    @Test
    void onlyAStringConstantOfThePropertySkipsThePatch() {
        assertNull(transform(libraryManager(true)));
        assertNotNull(transform(libraryManager(false)));
        assertEquals(List.of("removeTransformer", "removeTransformer"), calls);
    }

    private byte[] transform(byte[] bytes) {
        // Only the class name and bytes are given; loader, redefined class and protection domain
        // are null.
        return new RelauncherTransformer(instrumentation).transform(null, RelauncherTransformer.LIBRARY_MANAGER_CLASS,
                null, null, bytes);
    }

    // A library manager whose pool holds the property name as a string constant, or only as UTF8 text.
    private static byte[] libraryManager(boolean stringConstant) {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, RelauncherTransformer.LIBRARY_MANAGER_CLASS, null,
                "java/lang/Object", null);
        // newConst of a String adds a CONSTANT_String entry along with its UTF8 text, while
        // newUTF8 adds the text alone, which no ldc can load.
        if (stringConstant)
            writer.newConst(RelauncherTransformer.COREMODS_PROP);
        else
            writer.newUTF8(RelauncherTransformer.COREMODS_PROP);
        writer.visitEnd();
        return writer.toByteArray();
    }
}
