/*
 * Draws a textured cylinder model around the camera as the sky and turns it slowly: the update
 * thread calls tick to advance the angle, and the render thread calls render, which places the
 * model at the camera and applies that angle.
 */
package se.draratia.axelsdiy.tileworld3;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

/**
 * Sky box
 */
public class Sky {

	private OBJmodel skyBoxModel = null;
	private Texture skyBoxTexture = null;
	private Matrix4f modelMatrix = new Matrix4f();
	/**
	 * Radians, kept between 0 and 2π by tick.
	 */
	private float rotation = 0;
	
	// Rotation per tick, in radians
	private static final float ROTATION_SPEED = 0.00003f;
	
	public Sky() {
		skyBoxTexture = LWJGLutil.loadTex("textures/skyFlip.png", false);
		skyBoxModel = LWJGLutil.loadObj("/models/skyCylinder.obj");
	}
	
	public void tick() {
		rotation += ROTATION_SPEED;
		// At 0.00003 per tick and the update loop's 144 ticks a second, a full turn takes about
		// 209,000 ticks, roughly 24 minutes.
		if (rotation > 2.0 * Math.PI) rotation = 0;
	}
	
	public void render(Camera cam) {
		// Sky box
		modelMatrix.translate(cam.getXpos(), cam.getYpos(), cam.getZpos());
		modelMatrix = new Matrix4f().rotationY(rotation).multiply(modelMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 0);
		LWJGLutil.bindTexture(skyBoxTexture);
		skyBoxModel.render();
	}
	
}
