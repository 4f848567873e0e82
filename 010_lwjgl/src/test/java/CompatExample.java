/*
 * Runs each compatibility job once and prints its result. It prints the Sys version and timer,
 * then sets the clipboard through a hidden 64x64 GLFW window. It passes shader source from a
 * ByteBuffer, reads the modelview matrix into a FloatBuffer, registers a debug callback and tries
 * an OpenAL create and destroy. The window's context is made current and GL capabilities are
 * created before any GL or clipboard call.
 */
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.mplcompat.Clipboard;
import org.lwjgl.mplcompat.Legacy;
import org.lwjgl.opengl.ARBDebugOutputCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/** The library's example: opens a GLFW window and runs each job once (see README). */
public class CompatExample {
    public static void main(String[] args) {
        System.out.println("LWJGL " + Sys.getVersion() + ", timer " + Sys.getTime() + "/" + Sys.getTimerResolution());
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(64, 64, "example", 0, 0);
        GLFW.glfwMakeContextCurrent(window); // Display.getHandle() now returns window
        // GL20 and GL11 calls below need the capabilities of the now-current context.
        GL.createCapabilities();

        Clipboard.set("hello compat");
        System.out.println("clipboard=" + Clipboard.get());

        int shader = GL20.glCreateShader(GL20.GL_VERTEX_SHADER);
        ByteBuffer src = BufferUtils.createByteBuffer(64);
        // flip sets position 0 and the limit to the source's length, so only the written bytes are
        // passed, not the rest of the 64-byte buffer.
        src.put("void main(){gl_Position=vec4(0.0);}".getBytes()).flip();
        Legacy.GL20_glShaderSource(shader, src);
        GL20.glCompileShader(shader);
        System.out.println("compiled=" + GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS));

        FloatBuffer m = BufferUtils.createFloatBuffer(16);
        // In a fresh context the modelview matrix is the identity, so element 0 prints 1.0.
        Legacy.GL11_glGetFloat(GL11.GL_MODELVIEW_MATRIX, m);
        System.out.println("modelview[0]=" + m.get(0));
        Legacy.ARBDebugOutput_glDebugMessageCallbackARB(new ARBDebugOutputCallback());

        // AL_create throws LWJGLException when the audio device cannot be created; catching it
        // lets the example still reach glfwTerminate.
        try {
            Legacy.AL_create();
            System.out.println("audio=" + Legacy.AL_isCreated());
            Legacy.AL_destroy();
        } catch (LWJGLException e) {
            System.out.println("no audio: " + e.getMessage());
        }
        GLFW.glfwTerminate();
    }
}
