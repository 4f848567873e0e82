/*
 * A tree entity made of a trunk model and two swaying leaf clusters, each tree given a random
 * height factor and rotation at construction. tick advances each leaf's sway, and render draws the
 * leaves before rotating and stretching only the trunk.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Tree extends Entity{
	
	private float length = 1.0f;
	private float randomRotation = 0.0f;
	private Texture treeTex = null;
	private Texture leafTex = null;
	private OBJmodel treeModel;
	
	private TreeLeaf[] leafs = new TreeLeaf[2];

	public Tree(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);
		
		// Overrides the random spawn point set by the superclass so the tree stands exactly at (x,
		// z).
		xPos = x;
		zPos = z;
		
		// Height factor from 0.6 to 0.9; it scales the trunk and also sets the leaf height.
		length = (float) (0.6 + Math.random()*0.3);
		
		randomRotation = (float) (Math.PI * 2 * Math.random());
		
		treeTex = LWJGLutil.loadTex("textures/treeTex.png");
		leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png");
		
		treeModel = LWJGLutil.loadObj("/models/tree2.obj");
		
		for(int i = 0; i < leafs.length; i++)
		{
			float leafX = ((float) Math.random())*1 - 0.5f;
			// Leaves sit at 4 to 4.5 times the height factor, e.g. 3.0 to 3.375 for 0.75, and
			// within half a unit of the trunk on X and Z.
			float leafY = 4 * length + ((float) Math.random())*0.5f *length;
			float leafZ = ((float) Math.random())*1 - 0.5f;
			
			leafs[i] = new TreeLeaf(leafX, leafY, leafZ);
		}
	}

	@Override
    public void tick(Camera cam) {
		for(int i = 0; i < leafs.length; i++)
		{
			leafs[i].tick();
		}
		
    }
	
	@Override
	public void render(Camera cam)
	{
		if(cam.shouldRender(xPos, zPos))
		{
			// push original matrix
			glPushMatrix();
			glTranslatef(xPos, 0, zPos);
			
			LWJGLutil.bindTexture(leafTex);
			// draw leaves
			for(int i = 0; i < leafs.length; i++)
			{
				leafs[i].render();
			}
			
			// Rotation and scale are applied after the leaves are drawn, so they turn and stretch
			// the trunk only.
			glRotatef((float)Math.toDegrees(randomRotation), 0f, 1f, 0f);
			
			glScalef(1f, length, 1f);
			
			LWJGLutil.bindTexture(treeTex);
			// Draw tree
			treeModel.render();
			
			// pop original matrix
			glPopMatrix();
		}
	}
}
