/*
 * Runs the compatibility library's jobs on a hidden GLFW window: clipboard, the GL buffer shims,
 * the OpenAL lifecycle, Sys timer and version, and ContextAttribs. Setup first checks the state
 * before any context is current, then creates one window and makes it current for every test.
 * Teardown terminates GLFW. The class is skipped when DISPLAY is unset.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.lwjgl.BufferUtils;
import org.lwjgl.Sys;
import org.lwjgl.Version;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.mplcompat.Clipboard;
import org.lwjgl.mplcompat.Legacy;
import org.lwjgl.openal.AL10;
import org.lwjgl.opengl.ContextAttribs;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/** The library's jobs on a hidden GLFW window (needs a display; OpenAL runs on ALSOFT_DRIVERS=null). */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class LegacyTest {

    /**
     * Handle of the one window whose context stays current for all tests.
     */
    private static long window;

    @BeforeAll
    static void noContextYet() {
        // Before any context is current the handle is 0 and the clipboard reads as "".
        assertEquals(0L, Display.getHandle());
        assertEquals("", Clipboard.get());

        // These checks had to run before this point; from here on a context is current.
        assertTrue(GLFW.glfwInit());
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(64, 64, "test", 0, 0);
        GLFW.glfwMakeContextCurrent(window);
        // Creates GL capabilities once for the current context; the GL tests depend on it.
        GL.createCapabilities();
    }

    @AfterAll
    static void close() {
        GLFW.glfwTerminate();
    }

    @Test
    void clipboardGoesThroughTheCurrentWindow() {
        // Display.getHandle reports the window whose context is current on this thread.
        assertEquals(window, Display.getHandle());
        Clipboard.set("hello compat");
        assertEquals("hello compat", Clipboard.get());
        // Setting null clears the clipboard, which then reads back as "".
        Clipboard.set(null);
        assertEquals("", Clipboard.get());
    }

    @Test
    void glShimsForwardTheBufferFromPositionToLimit() {
        int shader = GL20.glCreateShader(GL20.GL_VERTEX_SHADER);
        ByteBuffer src = BufferUtils.createByteBuffer(64);
        src.put("void main(){gl_Position=vec4(0.0);}".getBytes()).flip();
        Legacy.GL20_glShaderSource(shader, src);
        assertEquals(0, src.position(), "the caller's position stays");
        GL20.glCompileShader(shader);
        // A successful compile shows the shim passed only the bytes from position to limit, not
        // the zero-filled rest of the buffer.
        assertEquals(GL11.GL_TRUE, GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS));

        FloatBuffer m = BufferUtils.createFloatBuffer(16);
        Legacy.GL11_glGetFloat(GL11.GL_MODELVIEW_MATRIX, m);
        // A fresh context's modelview matrix is the identity: element 0 is 1 and element 1 is 0.
        assertEquals(1f, m.get(0));
        assertEquals(0f, m.get(1));
        IntBuffer mode = BufferUtils.createIntBuffer(16);
        Legacy.GL11_glGetInteger(GL11.GL_MATRIX_MODE, mode);
        // The default matrix mode is GL_MODELVIEW.
        assertEquals(GL11.GL_MODELVIEW, mode.get(0));
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
    }

    @Test
    void audioLifecycleCanStartOverAfterDestroy() throws Exception {
        Legacy.AL_create();
        assertTrue(Legacy.AL_isCreated());
        Legacy.AL_create(); // a second create while one exists keeps the same context
        FloatBuffer position = BufferUtils.createFloatBuffer(3).put(new float[] {1, 2, 3});
        // put leaves the position at 3; flip resets it to 0 with limit 3, so the listener gets x
        // 1, y 2, z 3.
        position.flip();
        Legacy.AL10_alListener(AL10.AL_POSITION, position);
        assertEquals(AL10.AL_NO_ERROR, AL10.alGetError());
        Legacy.AL_destroy();
        assertFalse(Legacy.AL_isCreated());
        // A create after destroy must give a working context again.
        Legacy.AL_create();
        assertTrue(Legacy.AL_isCreated());
        Legacy.AL_destroy();
    }

    @Test
    void sysTimerVersionAndContextAttribs() throws Exception {
        // 1e9 ticks per second means nanosecond ticks, so a 5 ms sleep is at least 5,000,000
        // ticks.
        assertEquals(1_000_000_000L, Sys.getTimerResolution());
        long a = Sys.getTime();
        Thread.sleep(5);
        long b = Sys.getTime();
        assertTrue(a >= 0 && b - a >= 5_000_000L, a + " " + b);
        assertEquals(Version.getVersion(), Sys.getVersion());

        ContextAttribs plain = new ContextAttribs();
        // withDebug returns a new instance and leaves the receiver unchanged.
        ContextAttribs debug = plain.withDebug(true);
        assertNotSame(plain, debug);
        assertTrue(debug.isDebug());
        assertFalse(plain.isDebug());
    }
}
