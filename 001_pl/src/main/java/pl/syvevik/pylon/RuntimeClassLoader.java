package pl.syvevik.pylon;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.function.BiFunction;

/**
 * Loads Pylon's runtime, its own classes and its LWJGL, from the runtime jar ahead of its parent, so
 * the game's {@code org.lwjgl.*} classes come from Pylon. Every other class is left to the parent.
 */
public class RuntimeClassLoader extends URLClassLoader {
    /** Class-name prefixes of the runtime classes. */
    public static final String[] PREFIXES = {"pl.syvevik.pylon.", "org.lwjgl."};

    private final URL location;
    private BiFunction<String, byte[], byte[]> lwjglTransformer;

    public RuntimeClassLoader(URL location, ClassLoader parent) {
        super(new URL[]{location}, parent);
        this.location = location;
    }

    /** The runtime jar: the jar this class was loaded from. */
    public static URL location() {
        return RuntimeClassLoader.class.getProtectionDomain().getCodeSource().getLocation();
    }

    public static boolean isRuntimeClass(String name) {
        for (String prefix : PREFIXES) {
            if (name.startsWith(prefix))
                return true;
        }
        return false;
    }

    /** Sets what the bytes of each {@code org.lwjgl.*} class pass through before they are defined. */
    public void setLwjglTransformer(BiFunction<String, byte[], byte[]> lwjglTransformer) {
        this.lwjglTransformer = lwjglTransformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isRuntimeClass(name))
            return super.loadClass(name, resolve);

        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null)
                type = findClass(name);
            if (resolve)
                resolveClass(type);
            return type;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (lwjglTransformer == null || !name.startsWith("org.lwjgl."))
            return super.findClass(name);

        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null)
            throw new ClassNotFoundException(name);

        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = lwjglTransformer.apply(name, in.readAllBytes());
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        return defineClass(name, bytes, 0, bytes.length, new CodeSource(location, (CodeSigner[]) null));
    }
}
