package gg.zalvonia.lwjgl3;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * GLFW on macOS needs the main thread, which the JVM only gives with -XstartOnFirstThread. There
 * the launcher restarts itself with that flag; on Linux and Windows nothing happens.
 */
public final class StartupOnTop {
    private StartupOnTop() {}

    /** True when a restarted JVM has taken over and this one should end. */
    public static boolean shouldExit() {
        boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
        if (!mac || "1".equals(System.getenv("MWMP_RESTARTED"))) {
            return false;
        }
        List<String> arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        if (arguments.contains("-XstartOnFirstThread")) {
            return false;
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-XstartOnFirstThread");
        command.addAll(arguments);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(Lwjgl3Launcher.class.getName());
        try {
            ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
            builder.environment().put("MWMP_RESTARTED", "1");
            builder.start().waitFor();
        } catch (Exception e) {
            System.err.println("Could not restart with -XstartOnFirstThread: " + e.getMessage());
            return false;
        }
        return true;
    }
}
