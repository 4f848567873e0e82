/*
 * A textured sky cylinder is kept centred on the camera and slowly spun about the vertical axis.
 * tick() advances the spin angle and render() builds the model matrix from the camera position and
 * that angle each frame.
 */
package se.draratia.axelsdiy.tileworld3;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class SkyBox {

	/**
	 * Radians per tick; a full turn takes about 2π / 0.00003 ≈ 209,440 ticks.
	 */
	private static final float ROTATION_SPEED = 0.00003f;

	private OBJmodel skyBoxModel = null;
	private Texture skyBoxTexture = null;
	
	private Matrix4f modelMatrix = new Matrix4f();
	
	private float rotation = 0;
	
	public SkyBox() {
		skyBoxTexture = LWJGLutil.loadTex("textures/skyFlip.png");
		skyBoxModel = LWJGLutil.loadObj("/models/skyCylinder.obj");
	}
	
	public void tick() {
		rotation += ROTATION_SPEED;
		if (rotation > 2*Math.PI) {
			rotation = 0;
		}
	}
	
	public void render(Camera cam) {
		
		// Centring on the camera keeps the sky at the same distance however far the player moves.
		modelMatrix.translate(cam.getXpos(), cam.getYpos(), cam.getZpos());
		
		// The rotation is applied to the translated matrix, giving the spin before drawing.
		modelMatrix = new Matrix4f().rotationY(rotation).multiply(modelMatrix);
		
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 0);
		LWJGLutil.bindTexture(skyBoxTexture);
		
		skyBoxModel.render();
	}
	

}
