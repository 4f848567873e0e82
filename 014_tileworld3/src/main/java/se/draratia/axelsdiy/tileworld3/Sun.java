/*
 * Places a textured sun model on a circle around the camera and supplies the light direction to
 * the terrain shader. tick() changes the orbit angle on F11 or F12 with left shift and rebuilds
 * sunMatrix from the camera position. render() uploads that matrix plus the light vector, which
 * getSunLightVector derives from the same orbit and 45° rotations. tick must run before render for
 * the matrix to match the current camera.
 */
package se.draratia.axelsdiy.tileworld3;

import org.lwjgl.glfw.GLFW;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;
import se.draratia.axelsdiy.tileworld3.math.Vector4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Sun {
	
	private Texture texture = null;
	
	private OBJmodel model = null;
	
	/**
	 * Orbit angle in radians about the Y axis; starts at 1.2.
	 */
	private float position = 0;
	
	private float angle = (float) (Math.PI)/4;	//45 degrees
	private float distance = 200;
	
	protected Matrix4f sunMatrix = new Matrix4f();

	public Sun() {
		
		texture = LWJGLutil.loadTex("textures/sun.png");
		model = LWJGLutil.loadObj("/models/sun.obj");
		
		position = 1.2f;    //starting position
		
	}
	
	public void tick(Camera cam) {
		
		//F11 / F12 together with left shift move the sun backwards / forwards:
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F11) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			// Moves 0.01 radians per tick, so a full orbit takes about 629 ticks.
			position -= 0.01;
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F12) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			position += 0.01;
		}
		
		
		// Above 2π the angle restarts at 0.
		if (position > (2*Math.PI)) {
			position = 0;
		}
		
		// The sun is moved with the camera, so its 200-unit offset stays the same from wherever
		// the player is.
		Matrix4f playerTranslation = new Matrix4f().translate(cam.getXpos(), cam.getYpos(), cam.getZpos());
		
		Matrix4f orbitRotation = new Matrix4f().rotationY(position);
		Matrix4f angleRotation = new Matrix4f().rotationX(angle);
		
		Matrix4f offsetTranslation = new Matrix4f().translate(distance, 0, 0); 
		
		sunMatrix = offsetTranslation.multiply(orbitRotation).multiply(angleRotation).multiply(playerTranslation);
		
	}
	
	public void render(Camera cam) {

		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", sunMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 6);
		// The light vector is recomputed from position on every render, so it follows key-driven
		// changes without a stored copy.
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("sunPos", getSunLightVector());
		
		LWJGLutil.bindTexture(texture);
		
		model.render();
	}

	public Vector3f getSunLightVector() {
		
		// A w of 0 marks a direction, so only the rotations below affect it, not the distance
		// offset or camera translation.
		Vector4f sunVector = new Vector4f(1,0,0,0);

		Matrix4f orbitRotation = new Matrix4f().rotationY(position);
		Matrix4f angleRotation = new Matrix4f().rotationX(angle);
		
		Matrix4f sunRotation = orbitRotation.multiply(angleRotation);

		// For example, with position 0 only the 45° X rotation applies, and the x-axis unit vector
		// comes back unchanged as (1, 0, 0).
		return new Vector3f(sunRotation.multiply(sunVector));
	}
}
