// Stand-in for LaunchWrapper's class loader: loads the game from the class path, running every class
// outside the exclusions through the registered transformers.
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader {
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final List<String> classLoaderExceptions = new ArrayList<>(Arrays.asList(
            "java.", "sun.", "org.lwjgl.", "net.minecraft.launchwrapper."));

    public LaunchClassLoader(URL[] sources) {
        super(sources, null);
    }

    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) loadClass(transformerClassName).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot register transformer " + transformerClassName, e);
        }
    }

    public void addClassLoaderExclusion(String prefix) {
        classLoaderExceptions.add(prefix);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        for (String prefix : classLoaderExceptions) {
            if (name.startsWith(prefix)) {
                return parent.loadClass(name);
            }
        }
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            throw new ClassNotFoundException(name);
        }
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        for (IClassTransformer transformer : transformers) {
            bytes = transformer.transform(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }
}
