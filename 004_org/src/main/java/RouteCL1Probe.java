/*
 * Runs a one-shot check of a native GL context: loads the natives, creates the context through
 * AWTContext, then gathers capability flags, program creation, framebuffer and error state. It
 * prints them on one ROUTEC_L1 line followed by a PASS or FAIL verdict. Every GL call comes after
 * createGLContext, since OpenGL has nothing to query without a context.
 */
import net.runelite.rlawt.AWTContext;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL33C;
import org.lwjgl.opengl.GL45C;
import org.lwjgl.opengl.GLALL;
import org.lwjgl.opengl.GLCapabilities;

public class RouteCL1Probe
{
	public static void main(String[] args)
	{
		System.out.println("==== ROUTEC_L1 probe (EAGL ES3 + facade + JNI bridge) ====");
		try
		{
			AWTContext ctx = new AWTContext(null);

			AWTContext.loadNatives();

			ctx.configurePixelFormat(0, 0, 0);
			ctx.createGLContext();

			// Capabilities of the context that was just created
			GLCapabilities caps = GL.createCapabilities();
			boolean oglv33 = caps.OpenGL33;
			boolean hasAnis = caps.GL_EXT_texture_filter_anisotropic;
			long pTexStorage3D = caps.glTexStorage3D;

			// Can a shader program be created without a GL error?
			int prog = GL33C.glCreateProgram();
			// glGetError returns and clears one pending flag, so a nonzero code here may also come
			// from an earlier call on this context.
			int glErrAfterProg = GL33C.glGetError();

			// Does the context report an FBO (getFramebuffer) and expose getBufferMode()?
			int fbo = ctx.getFramebuffer(false);
			int bufMode = ctx.getBufferMode();

			// Identity from GL
			String version = GL33C.glGetString(GLALL.GL_VERSION);
			String renderer = GL33C.glGetString(GLALL.GL_RENDERER);

			// exercise glClearDepth / glClipControl directly
			GL33C.glClearDepth(0.0);
			GL45C.glClipControl(GLALL.GL_LOWER_LEFT, GLALL.GL_ZERO_TO_ONE);
			int glErrAfterShims = GL33C.glGetError();

			// Only these five checks decide the verdict; bufMode, the anisotropy flag, the
			// texStorage3D pointer and both strings are printed but never affect it.
			boolean pass = oglv33
				&& prog != 0
				&& glErrAfterProg == GLALL.GL_NO_ERROR
				&& fbo != 0
				&& glErrAfterShims == GLALL.GL_NO_ERROR;

			System.out.println("ROUTEC_L1 OpenGL33=" + oglv33
				+ " createProgram=" + prog
				+ " fbo=" + fbo
				+ " bufMode=" + bufMode
				+ " glErrAfterProg=" + glErrAfterProg
				+ " glErrAfterShims=" + glErrAfterShims
				+ " texStorage3D=" + pTexStorage3D
				+ " aniso=" + hasAnis
				+ " GL_VERSION=" + version
				+ " GL_RENDERER=" + renderer);
			System.out.println("ROUTEC_L1 VERDICT=" + (pass ? "PASS" : "FAIL"));

			ctx.destroy();
		}
		catch (Throwable e)
		{
			// Any Throwable from any step, native linkage errors included, ends here with a FAIL
			// verdict, even one thrown by destroy after a PASS line.
			System.out.println("ROUTEC_L1 EXCEPTION " + e);
			e.printStackTrace(System.out);
			System.out.println("ROUTEC_L1 VERDICT=FAIL");
		}
	}
}
