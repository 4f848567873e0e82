package org.lwjgl;

import java.io.IOException;

/** {@code Sys} substituto: tempo monotônico em nanossegundos e abertura de URL no navegador. */
public class Sys {
    /** Instante de origem do relógio monotônico. */
    private static final long timerOffset = System.nanoTime();

    /** Versão do pacote original (org.lwjgl.Version). */
    public static final String VERSION = Version.getVersion();

    private Sys() {
    }

    /** Resolução do timer, em ticks por segundo: {@code System.nanoTime()} é em nanossegundos. */
    public static long getTimerResolution() {
        // One tick per nanosecond, so 1500000000 ticks divided by this value is 1.5 seconds.
        return 1000000000L;
    }

    /** Tempo em {@link #getTimerResolution()} ticks desde o carregamento da classe. */
    public static long getTime() {
        // The mask clears the sign bit so the result is never negative; a difference of -1 would
        // come out as Long.MAX_VALUE.
        return (System.nanoTime() - timerOffset) & 0x7FFFFFFFFFFFFFFFL;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static void initialize() {
    }

    /**
     * Abre uma URL no navegador padrão do sistema: {@code xdg-open} no Linux,
     * {@code open} no macOS e {@code rundll32 url.dll,...} no Windows.
     */
    public static boolean openURL(String url) {
        // A missing property becomes "", which falls through to xdg-open; lower-casing lets
        // "Windows" and "Mac OS X" match.
        String os = System.getProperty("os.name", "").toLowerCase();
        String[] command;
        if (os.contains("win"))
            command = new String[]{"rundll32", "url.dll,FileProtocolHandler", url};
        else if (os.contains("mac"))
            command = new String[]{"open", url};
        else
            command = new String[]{"xdg-open", url};
        try {
            // Returning true means only that the process started; a command that cannot be
            // launched returns false.
            new ProcessBuilder(command).start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
