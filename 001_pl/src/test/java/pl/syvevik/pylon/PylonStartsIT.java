/*
 * Launches the game's Main in child JVMs under each host (old FML via the agent, LaunchWrapper via
 * the tweaker, Fabric's Knot) and reads their combined output for loader names, the headless
 * property and the alpha read back after a clear. run starts java from this test's java.home,
 * merges stderr into stdout and returns the text; alpha pulls the number after "alpha after
 * clear=". An alpha of 1.0 means the redirect through WindowAlpha took effect, and 0.25 means the
 * clear color came through untouched.
 */
package pl.syvevik.pylon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import cpw.mods.fml.relauncher.FMLRelauncher;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.main.Main;
import net.minecraft.launchwrapper.Launch;
import org.lwjgl.opengl.WindowAlpha;

/** The README's starts: each host stand-in loads the mod jar and runs the game stand-in (needs a display). */
class PylonStartsIT {
    /**
     * Path of the Pylon jar, taken from the pylon.jar system property.
     */
    private static final String PYLON = System.getProperty("pylon.jar");
    /**
     * Class path entry that holds the game's Main.
     */
    private static final String GAME = location(Main.class);

    @Test
    void oldFmlLoadsTheCoreModThroughTheAgentAndRedirectsGameGl() throws Exception {
        // The Pylon jar is both the -javaagent and a class path entry; FMLRelauncher starts the
        // class named as its argument.
        String out = run("-javaagent:" + PYLON, "-cp", classPath(location(FMLRelauncher.class), PYLON, GAME),
                FMLRelauncher.class.getName(), Main.class.getName());
        assertTrue(out.contains("[FML] root plugin pl.syvevik.pylonfml.CpwCoreMod"), out);
        assertTrue(out.contains("game loader=cpw.mods.fml.relauncher.RelaunchClassLoader"), out);
        // Both loader lines are required: the game runs in FML's RelaunchClassLoader while GL11
        // comes from RuntimeClassLoader.
        assertTrue(out.contains("GL11 loader=pl.syvevik.pylon.RuntimeClassLoader"), out);
        assertEquals(1.0, alpha(out), 0.01);
    }

    @Test
    void launchWrapperTweakerTransformsTheGame() throws Exception {
        String out = run("-cp", classPath(location(Launch.class), PYLON, GAME),
                Launch.class.getName(), "--tweakClass", "pl.syvevik.pylon.forge.PylonTweaker");
        assertTrue(out.contains("game loader=net.minecraft.launchwrapper.LaunchClassLoader"), out);
        assertEquals(1.0, alpha(out), 0.01);
    }

    @Test
    void fabricPreLaunchMakesAwtHeadlessUnlessAnAppletLaunches() throws Exception {
        String cp = classPath(location(Knot.class), PYLON, GAME);
        String out = run("-cp", cp, Knot.class.getName(), Main.class.getName());
        assertTrue(out.contains("java.awt.headless=true"), out);
        // Same class path with MinecraftApplet as target: the property then stays unset and prints
        // as null.
        out = run("-cp", cp, Knot.class.getName(), "net.minecraft.client.MinecraftApplet");
        assertTrue(out.contains("java.awt.headless=null"), out);
    }

    @Test
    void withoutTheRedirectTheClearAlphaStaysInTheWindow() throws Exception {
        List<String> entries = new ArrayList<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        // Dropping the entry that holds WindowAlpha runs Main directly with no host, so the
        // clear's 0.25 alpha is read back unchanged.
        entries.remove(location(WindowAlpha.class));
        String out = run("-cp", String.join(File.pathSeparator, entries), Main.class.getName());
        assertEquals(0.25, alpha(out), 0.01);
    }

    private static double alpha(String out) {
        Matcher m = Pattern.compile("alpha after clear=([0-9.]+)").matcher(out);
        assertTrue(m.find(), out);
        return Double.parseDouble(m.group(1));
    }

    private static String classPath(String... entries) {
        return String.join(File.pathSeparator, entries);
    }

    private static String location(Class<?> type) {
        try {
            // Going through a URI decodes escaped characters such as %20 in the path; any failure
            // becomes IllegalStateException.
            return Paths.get(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String run(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to its end before waitFor so a full pipe cannot stall the child; waitFor
        // must then report exit within 60 seconds.
        byte[] out = process.getInputStream().readAllBytes();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return new String(out, StandardCharsets.UTF_8);
    }
}
