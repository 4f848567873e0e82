import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class Program {

    /**
     * Run a basic GLFW application that simply renders a static quad using the immediate mode OpenGL API.
     * 
     */
    public Program() {
        if (!GLFW.glfwInit()) {
            System.err.println("GLFW failed to initialize.");
            System.exit(1);
        }

        int width = 256;
        int height = 256;
        long win = GLFW.glfwCreateWindow(width, height, "002. Quad", 0, 0);
        GLFW.glfwShowWindow(win);
        GLFW.glfwMakeContextCurrent(win);
        // Needs the context made current first; LWJGL loads GL functions for the thread's current
        // context.
        GL.createCapabilities();

        while (!GLFW.glfwWindowShouldClose(win)) {
            // Polling delivers the close request that ends this loop.
            GLFW.glfwPollEvents();
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor3f(1, 0, 0);
            // Normalized device coordinates run -1 to 1, so this quad covers 128 by 128 of the
            // 256-pixel window.
            GL11.glVertex2f(-0.5f, 0.5f);
            GL11.glColor3f(0, 1, 0);
            GL11.glVertex2f(0.5f, 0.5f);
            GL11.glColor3f(0, 0, 1);
            GL11.glVertex2f(0.5f, -0.5f);
            GL11.glColor3f(1, 1, 1);
            GL11.glVertex2f(-0.5f, -0.5f);
            GL11.glEnd();
            GLFW.glfwSwapBuffers(win);
        }

        GLFW.glfwTerminate();
    }

    /**
     * Entrypoint for the program.
     * 
     * @param args Command line args
     */
    public static void main(String[] args) {
        new Program();
    }
}
