/*
 * Runs the Program main class in a child JVM and checks its window from outside, through the X
 * server. xdotool finds the window by title and reports its geometry, java.awt.Robot samples
 * screen pixels, and an Xlib client message asks the window to close. The test then requires the
 * process to end by itself with exit code zero. The finally block kills it in any case, so a
 * failed assertion leaves no window behind. It needs a DISPLAY and the xdotool command.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XClientMessageEvent;
import org.lwjgl.system.linux.XEvent;

/** Starts {@code Program} as the README does, looks at its window, then closes it as a window manager would. */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class ProgramTest {

    @Test
    void showsTheQuadUntilClosedThenExitsWithZero() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Output is discarded rather than piped, so the child never blocks on a pipe that nobody
        // reads.
        Process program = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Program")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            String window = "";
            // Polls every 100 ms for up to about ten seconds; the title is anchored with ^ and $
            // so only that exact name matches.
            for (int i = 0; i < 100 && window.isEmpty(); i++) {
                Thread.sleep(100);
                window = xdotool("search", "--name", "^002\\. Quad$").trim();
            }
            assertTrue(!window.isEmpty(), "window \"002. Quad\" did not appear");
            // xdotool prints one window id per line; the first is taken.
            long id = Long.parseLong(window.split("\\s+")[0]);
            // Half a second gives the first frames time to reach the screen before pixels are
            // sampled.
            Thread.sleep(500);
            String geometry = xdotool("getwindowgeometry", "--shell", Long.toString(id));
            assertTrue(geometry.contains("WIDTH=256") && geometry.contains("HEIGHT=256"), geometry);
            int x = value(geometry, "X"), y = value(geometry, "Y");
            Robot robot = new Robot();
            // Offsets are from the window's X and Y; in a 256 by 256 window, 10 is near the corner
            // and 128 is the centre.
            assertEquals(Color.BLACK, robot.getPixelColor(x + 10, y + 10), "background");
            Color centre = robot.getPixelColor(x + 128, y + 128);
            // Only red and blue above 60 are required, so small colour differences in the drawn
            // quad still pass.
            assertTrue(centre.getRed() > 60 && centre.getBlue() > 60, "quad at the centre: " + centre);

            sendDeleteWindow(id);
            assertTrue(program.waitFor(10, TimeUnit.SECONDS), "program still running after close");
            assertEquals(0, program.exitValue());
        } finally {
            program.destroyForcibly();
        }
    }

    private static int value(String shell, String key) {
        for (String line : shell.split("\n")) {
            if (line.startsWith(key + "=")) {
                // For a line such as X=120 the text after "X=" gives 120; a missing key throws
                // with the key as its message.
                return Integer.parseInt(line.substring(key.length() + 1).trim());
            }
        }
        throw new IllegalArgumentException(key);
    }

    private static String xdotool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        System.arraycopy(args, 0, command, 1, args.length);
        // Only stdout is kept, and it is read to the end before waitFor so the tool never blocks
        // on a full pipe.
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /** The WM_DELETE_WINDOW client message that a window manager sends for the close button. */
    private static void sendDeleteWindow(long window) {
        long display = X11.XOpenDisplay((ByteBuffer) null);
        long internAtom = X11.getLibrary().getFunctionAddress("XInternAtom");
        ByteBuffer protocols = MemoryUtil.memASCII("WM_PROTOCOLS");
        ByteBuffer delete = MemoryUtil.memASCII("WM_DELETE_WINDOW");
        // XInternAtom is called through its raw address with the display, the name and
        // only_if_exists set to 0, so each atom is created if the server lacks it.
        long wmProtocols = JNI.invokePPJ(display, MemoryUtil.memAddress(protocols), 0, internAtom);
        long wmDelete = JNI.invokePPJ(display, MemoryUtil.memAddress(delete), 0, internAtom);
        XEvent event = XEvent.calloc();
        // Format 32 makes the receiver read the data as longs, which is how the delete atom
        // written below is understood.
        event.xclient().type(X11.ClientMessage).window(window).message_type(wmProtocols).format(32);
        // The binding lays data.b, data.s and data.l one after the other; in Xlib they share the union at DATA_B.
        MemoryUtil.memPutLong(event.address() + XClientMessageEvent.DATA_B, wmDelete);
        X11.XSendEvent(display, window, false, X11.NoEventMask, event);
        // Closing the display flushes the queued event to the server before the connection ends.
        X11.XCloseDisplay(display);
        event.free();
        MemoryUtil.memFree(protocols);
        MemoryUtil.memFree(delete);
    }
}
