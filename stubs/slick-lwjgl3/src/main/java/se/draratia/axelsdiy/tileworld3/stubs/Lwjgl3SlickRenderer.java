// Stand-in: slick's immediate-mode renderer asks LWJGL 2 for glGetInteger(int, IntBuffer), which
// LWJGL 3 names glGetIntegerv; this renderer forwards that one call so slick's texture loader runs.
package se.draratia.axelsdiy.tileworld3.stubs;

import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.renderer.ImmediateModeOGLRenderer;

public class Lwjgl3SlickRenderer extends ImmediateModeOGLRenderer {
	@Override
	public void glGetInteger(int id, IntBuffer ret) {
		GL11.glGetIntegerv(id, ret);
	}
}
