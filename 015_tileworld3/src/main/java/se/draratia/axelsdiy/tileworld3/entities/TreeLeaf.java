/*
 * One leaf cluster that stays at a fixed point relative to its tree and sways around it: tick
 * advances a phase counter and turns it into small offsets, and render draws the model at the base
 * position plus those offsets.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class TreeLeaf {

	private float xPos = 0f;
	private float yPos = 0f;
	private float zPos = 0f;
	private float xOfset = 0f;
	private float yOfset = 0f;
	private float zOfset = 0f;
	private float rotation = 0.0f;
	private OBJmodel leafModel;
	private float counter = 0f;
	private float speed;
	
	public TreeLeaf(float x, float y, float z)
	{
		xPos = x;
		yPos = y;
		zPos = z;
		
		leafModel = LWJGLutil.loadObj("/models/treeLeafs.obj");
		
		// A random starting phase and a step of 0.005 to 0.013 per tick keep the leaves out of
		// step with each other.
		counter = (float) Math.random();
		speed = 0.005f + (float)(Math.random()*0.008);
		
		rotation = (float) (Math.random()*Math.PI*2);
	}
	
	public void tick()
	{
		counter += speed;
		
		// Sway the leaves around their base position
		xOfset = (float)(Math.cos(counter) * 0.05f);
		// Sway amplitudes are 0.05 on X, 0.02 on Y and 0.1 on Z; Y and Z move in step because both
		// use sine.
		yOfset = (float)(Math.sin(counter) * 0.02f);
		zOfset = (float)(Math.sin(counter) * 0.1f);
	}
	
	public void render()
	{
		glPushMatrix();

		glTranslatef(xPos + xOfset, yPos + yOfset, zPos + zOfset);
		glRotatef((float)Math.toDegrees(rotation), 0f, -1f, 0f);
		
		leafModel.render();
		
		glPopMatrix();
	}
}
