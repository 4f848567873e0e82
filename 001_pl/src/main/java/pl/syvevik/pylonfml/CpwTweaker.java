/*
 * FML call hook that rebuilds FML's class loading around a RuntimeClassLoader. injectData must run
 * first, because it stores the FML loader that call() works on. call() makes the runtime loader
 * the parent of FML's loader and pins the runtime prefixes into the loader's exception set. It
 * adds the runtime jar's file name to the relaunch libraries and gives the runtime loader a chain
 * that replays FML's transformers. It then registers CpwTransformer and, on macOS, initializes
 * video through DisplaySdl.
 */
package pl.syvevik.pylonfml;

import cpw.mods.fml.relauncher.IClassTransformer;
import cpw.mods.fml.relauncher.IFMLCallHook;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.syvevik.pylon.RuntimeClassLoader;
import pl.syvevik.pylon.forge.OldFmlCompat;

@SuppressWarnings({"ZeroLengthArrayAllocation", "SpellCheckingInspection", "OverlyComplexAnonymousInnerClass"})
public final class CpwTweaker implements IFMLCallHook {
    private ClassLoader loader;

    @Override
    public void injectData(Map<String, Object> data) {
        this.loader = (ClassLoader) data.get("classLoader");
    }

    @Override
    public Void call() throws Exception {
        Class<?> type = this.loader.getClass();
        // The runtime loader takes the old parent as its own parent and then replaces it, so
        // lookups that FML's loader delegates go through it first.
        Field parent = field(type, "parent");
        RuntimeClassLoader runtime = new RuntimeClassLoader(RuntimeClassLoader.location(), (ClassLoader) parent.get(this.loader));
        parent.set(this.loader, runtime);

        List<String> prefixes = Arrays.asList(RuntimeClassLoader.PREFIXES);
        Field exceptions = field(type, "classLoaderExceptions");
        // This copy refuses to remove any runtime prefix and returns false, so later changes to
        // the exceptions cannot unpin them; other entries are removed normally.
        Set<String> pinned = new HashSet<String>((Set<String>) exceptions.get(this.loader)) {
            @Override
            public boolean remove(Object prefix) {
                return !prefixes.contains(prefix) && super.remove(prefix);
            }
        };

        pinned.addAll(prefixes);
        exceptions.set(this.loader, pinned);

        OldFmlCompat.prepare(this.loader);
        ((List<String>) Class.forName("cpw.mods.fml.relauncher.RelaunchLibraryManager", false, this.loader)
                .getMethod("getLibraries").invoke(null)).add(new File(RuntimeClassLoader.location().toURI()).getName());

        Method transform = CpwTweaker.transformerMethod();
        // Three parameters means the signature that also takes transformedName; the chain below
        // then passes the plain name for both.
        boolean includesTransformedName = transform.getParameterCount() == 3;
        List<?> transformers = (List<?>) type.getMethod("getTransformers").invoke(this.loader);

        runtime.setLwjglTransformer((name, bytes) -> {
            Object[] arguments = includesTransformedName
                    ? new Object[]{name, name, bytes}
                    : new Object[]{name, bytes};

            // Iterating over a toArray snapshot keeps transformers registered during the loop,
            // such as CpwTransformer, out of this pass.
            for (Object transformer : transformers.toArray()) {
                try {
                    // The argument array is reused, so the last slot is refreshed with the current
                    // bytes; this lets each transformer see the previous one's output.
                    arguments[arguments.length - 1] = bytes;
                    byte[] result = (byte[]) transform.invoke(transformer, arguments);

                    // A null result keeps the earlier bytes, and a transformer that throws is
                    // skipped without stopping the chain.
                    if (result != null) {
                        bytes = result;
                    }
                } catch (Throwable ignore) {
                }
            }

            return bytes;
        });

        type.getMethod("registerTransformer", String.class).invoke(this.loader, CpwTransformer.class.getName());

        // The empty default means a missing os.name property simply skips this branch.
        if (System.getProperty("os.name", "").startsWith("Mac")) {
            Class<?> display = runtime.loadClass("pl.syvevik.pylon.window.DisplaySdl");
            display.getMethod("initializeVideo").invoke(display.getMethod("instance").invoke(null));
        }

        return null;
    }

    // Tries the newer three-argument signature first, since only one of the two exists in a given
    // FML version.
    private static Method transformerMethod() throws NoSuchMethodException {
        try {
            return IClassTransformer.class.getMethod("transform", String.class, String.class, byte[].class);
        } catch (NoSuchMethodException ignore) {
            return IClassTransformer.class.getMethod("transform", String.class, byte[].class);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared directly on the loader's class, not inherited
        // ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
