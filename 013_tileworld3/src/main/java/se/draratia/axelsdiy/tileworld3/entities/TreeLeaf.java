/*
 * One leaf cluster of a tree. It picks one of eight model variants at random, gives it a random
 * turn about the Y axis, and bakes a fixed model matrix for drawing with the terrain shader.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class TreeLeaf {

	private float xPos = 0;
	private float yPos = 0;
	private float zPos = 0;
	private float rotation = 0;

	private Texture leafTex = null;
	private OBJmodel leafModel;
	private float[] modelMatrix = new float[16];


	public TreeLeaf(float x, float y, float z) {
		xPos = x;
		yPos = y;
		zPos = z;
		
		// Default texture; variant 8 replaces it.
		leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png");

		// Math.random() is below 1, so the value runs from 1 up to 8.99 and truncates to 1 through
		// 8, each with a chance of one in eight.
		int leafType = (int) (1.0f + Math.random()*8f);
		switch(leafType){
			case 1: leafModel = LWJGLutil.loadObj("/models/treeLeafsType1.obj"); break;
			case 2: leafModel = LWJGLutil.loadObj("/models/treeLeafsType2.obj"); break;
			case 3: leafModel = LWJGLutil.loadObj("/models/treeLeafsType3.obj"); break;
			case 4: leafModel = LWJGLutil.loadObj("/models/treeLeafsType4.obj"); break;
			case 5: leafModel = LWJGLutil.loadObj("/models/treeLeafsType5.obj"); break;
			case 6: leafModel = LWJGLutil.loadObj("/models/treeLeafsType6.obj"); break;
			case 7: leafModel = LWJGLutil.loadObj("/models/treeLeafsType7.obj"); break;
			// The last variant swaps both the model and the texture.
			case 8: leafModel = LWJGLutil.loadObj("/models/teapot.obj"); leafTex = LWJGLutil.loadTex("textures/graySquares.png");  break;
			default: break;
		}
		
		rotation = (float) (Math.random()*Math.PI*2.0);
		
		LWJGLutil.mat4Identity(modelMatrix);
		LWJGLutil.mat4rotateY(modelMatrix, rotation);
		LWJGLutil.mat4translate(modelMatrix, xPos, yPos, zPos);

	}

	public void render() {
		// Sets the shared uniform and texture right before drawing, so the leaf does not depend on
		// state left by the stem.
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(leafTex);
		leafModel.render();
	}

}
