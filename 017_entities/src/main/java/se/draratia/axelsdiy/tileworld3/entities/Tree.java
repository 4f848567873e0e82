/*
 * A scenery tree placed exactly at (x, z), with its trunk base at −0.2 and a random rotation about
 * Y baked into the model matrix once. Rendering is skipped unless the camera allows it. A full or
 * low-detail stem and leaf set are then drawn, chosen by the camera's nearness test. Shader state
 * is set before each draw.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Tree extends Entity {

	private float randomRotation = 0.0f;
	private Texture treeTex = null;
	private OBJmodel treeModel;
	private OBJmodel lowResTreeModel;

	/**
	 * The leaf array holds one leaf; the loops below work for any length.
	 */
	private TreeLeaf[] leafs = new TreeLeaf[1];

	public Tree(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);

		// These assignments replace the random position and height that the Entity constructor
		// chose, so trees stand exactly where they are requested.
		this.xPos = x;
		this.yPos = -0.2f;
		this.zPos = z;

		randomRotation = (float) (Math.random() * 2.0 * Math.PI);

		treeTex = LWJGLutil.loadTex("textures/treeStemTex.png");

		treeModel = LWJGLutil.loadObj("/models/treeStremType1.obj");
		lowResTreeModel = LWJGLutil.loadObj("/models/treeStremLowRes.obj");

		for (int i = 0; i < leafs.length; i++) {
			// Each leaf is offset by [−0.5, 0.5) on x and z and by [3, 4) above the trunk base.
			float leafX = ((float) Math.random() * 1) - .5f;
			float leafY = 3f + ((float) Math.random() * 1);
			float leafZ = ((float) Math.random() * 1) - .5f;
			leafs[i] = new TreeLeaf(xPos + leafX, yPos + leafY, zPos + leafZ);
		}

		float[] translation = new float[16];
		float[] rotation = new float[16];

		LWJGLutil.mat4rotateY(rotation, randomRotation);
		LWJGLutil.mat4translate(translation, xPos, yPos, zPos);

		LWJGLutil.multiplyMat4(rotation, translation, modelMatrix);
	}

	@Override
	public void render(Camera cam) {

		if (cam.shouldRender(xPos, zPos)) {

			// The shader uniforms are shared, so each tree sets its own matrix and animation mode
			// 2 for the stem before drawing. It switches to mode 3 just before the leaves.
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 2);

			LWJGLutil.bindTexture(treeTex);

			// The same nearness test chooses detail for both the stem and the leaves, so they
			// always match.
			if (cam.isNear(xPos, zPos)) {

				treeModel.render();
				LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);

				for (int i = 0; i < leafs.length; i++) {
					leafs[i].render();
				}
			} else {

				lowResTreeModel.render();

				LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);

				for (int i = 0; i < leafs.length; i++) {
					leafs[i].renderLowRes();
				}
			}
		}
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// The box is 1.2 square and centred. It starts 0.4 below the base and is 5 tall.
		return new CollisionBox(xPos - .6f + dx, yPos - .4f + dy, zPos - .6f + dz, 1.2f, 5, 1.2f);
	}

}
