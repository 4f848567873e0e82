/*
 * Static tree placed exactly at the given point, with a randomly turned stem model and an array of
 * leaf clusters above it. Its model matrix is built once in the constructor and uploaded to the
 * terrain shader before each draw.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Tree extends Entity {

	
	private float randomRotation = 0f;
	private Texture treeTex = null;
	private OBJmodel treeModel;
	private TreeLeaf[] leafs = new TreeLeaf[1];
	private float[] modelMatrix = new float[16];
	
	public Tree(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x,z, entities, map);
		// Overrides the random spot chosen by the Entity constructor, so trees stand exactly at
		// (x, z).
		xPos = x;
		yPos = -0.2f;
		zPos = z;
		randomRotation = (float) (2.0f * Math.PI *Math.random());
	
		treeTex = LWJGLutil.loadTex("textures/treeStemTex.png");
		treeModel = LWJGLutil.loadObj("/models/treeStremType1.obj");
		
		for(int i=0; i<leafs.length; i++){
			// Leaf offsets lie in [-0.5, 0.5) sideways and [3, 4) upward from the stem base.
			float leafX = (float)Math.random()*1f-0.5f;
			float leafY = 3f+(float)Math.random()*1f;
			float leafZ = (float)Math.random()*1f-0.5f;
			leafs[i] = new TreeLeaf(xPos+leafX, yPos+leafY, zPos+leafZ);
		}
		// The matrix is fixed after construction, so changing xPos later would not move the drawn
		// tree.
		LWJGLutil.mat4Identity(modelMatrix);
		LWJGLutil.mat4rotateY(modelMatrix, randomRotation);
		LWJGLutil.mat4translate(modelMatrix, xPos, yPos, zPos);
		

	}
	
	@Override
	public void render(Camera cam){
		
		if(!cam.shouldRender(xPos, zPos)){
			return;
		}
		
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		
		LWJGLutil.bindTexture(treeTex);
		treeModel.render();
		
		// Each leaf uploads its own model matrix, so the stem must be drawn before the leaves
		// replace it; leaves share the stem's culling test.
		for(int i=0; i<leafs.length; i++){
			leafs[i].render();
		}
		
	}
	
	



}
