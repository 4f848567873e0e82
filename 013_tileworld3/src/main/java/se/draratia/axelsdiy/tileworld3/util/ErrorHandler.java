package se.draratia.axelsdiy.tileworld3.util;

import javax.swing.JOptionPane;

import org.lwjgl.opengl.GL20;
import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.GameLoop;

public class ErrorHandler {

	/**
	 * With terminate true, this releases GL state, destroys the window, shows a dialog and exits
	 * with status 0. It never returns to the caller.
	 */
	public static void print(String str, boolean terminate) {
		System.err.println("[ErrorHandler]: " + str);
		
		if(terminate) { //We shall terminate the game
			//Disable all the arrays and textures
			// GL calls need a current context; without one (no window yet) they abort the JVM.
			if (GLFW.glfwGetCurrentContext() != 0L) {
			GL20.glDisableVertexAttribArray(0);
			GL20.glDisableVertexAttribArray(1);
			GL20.glDisableVertexAttribArray(2);
			LWJGLutil.releaseTextures();
			}

			// Close and terminate the window
			GLFW.glfwDestroyWindow(GameLoop.window);
		
			// Terminate GLFW
			GLFW.glfwTerminate();
			
			JOptionPane.showMessageDialog(null, str, "ERROR!", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		
	}
	
}
