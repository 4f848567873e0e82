// Stand-in for the old FML relauncher's class loader (FML 1.4): loads the game from the class path,
// running every class through the registered transformers. Holds the private fields and methods that
// Pylon's CpwTweaker and CpwCoreMod reach by reflection.
package cpw.mods.fml.relauncher;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RelaunchClassLoader extends URLClassLoader {
    private ClassLoader parent;
    private List<IClassTransformer> transformers = new ArrayList<>();
    private Set<String> classLoaderExceptions = new HashSet<>(Arrays.asList(
            "java.", "javax.", "sun.", "org.lwjgl.", "cpw.mods.fml.relauncher."));
    private Set<String> transformerExceptions = new HashSet<>();

    public RelaunchClassLoader(URL[] sources, ClassLoader parent) {
        super(sources, null);
        this.parent = parent;
    }

    public void registerTransformer(String transformerClassName) {
        try {
            // Here a transformer that cannot be made stops the launch with a RuntimeException,
            // whereas FML 1.4 only logs the failure and carries on.
            transformers.add((IClassTransformer) loadClass(transformerClassName).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot register transformer " + transformerClassName, e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        return Collections.unmodifiableList(transformers);
    }

    void addTransformerExclusion(String prefix) {
        transformerExceptions.add(prefix);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        for (String prefix : classLoaderExceptions) {
            if (name.startsWith(prefix)) {
                return parent.loadClass(name);
            }
        }
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        if (url == null) {
            throw new ClassNotFoundException(name);
        }
        try {
            URLConnection connection = url.openConnection();
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = in.readAllBytes();
            }
            URL source = connection instanceof JarURLConnection
                    ? ((JarURLConnection) connection).getJarFileURL()
                    : new URL(url.toString().substring(0, url.toString().length() - path.length()));
            if (!excluded(name)) {
                for (IClassTransformer transformer : transformers) {
                    bytes = transformer.transform(name, bytes);
                }
            }
            return defineClass(name, bytes, 0, bytes.length, new CodeSource(source, (CodeSigner[]) null));
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private boolean excluded(String name) {
        for (String prefix : transformerExceptions) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
