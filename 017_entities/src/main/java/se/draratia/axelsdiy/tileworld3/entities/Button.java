/*
 * A button placed on the map that rests on the tile beneath its spawn point and draws one of two
 * loaded models, depending on a selected flag. The player sets that flag each tick through
 * setSelected, and render reads it. The model matrix is built once in the constructor and is sent
 * to the terrain shader on every render.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Button extends Entity {

	private Texture buttonTex = null;
	private OBJmodel normalModel;
	private OBJmodel pressedModel;

	private boolean selected = false;

	public Button(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);

		// The Entity constructor has already moved xPos and zPos to a random point within radius 5
		// of (x, z) and set yPos to 5. This line replaces that height with the height of the tile
		// under the randomized position, which is not necessarily the tile at (x, z).
		yPos = map.getTile(xPos, zPos).getHeight();

		buttonTex = LWJGLutil.loadTex("textures/buttonFlip.png");
		

		normalModel = LWJGLutil.loadObj("/models/buttonNormal.obj");
		pressedModel = LWJGLutil.loadObj("/models/buttonPress.obj");
		
		
		float[] translation = new float[16];
		float[] rotation = new float[16];
		
		// The rotation angle is fixed at 0 here, while Tree uses a random angle. The matrix
		// therefore only differs from Tree's in orientation.
		LWJGLutil.mat4rotateY(rotation, 0);
		LWJGLutil.mat4translate(translation, xPos, yPos, zPos);
		
		LWJGLutil.multiplyMat4(rotation, translation, modelMatrix);
	}

	@Override
	public void render(Camera cam) {

		if ( cam.shouldRender(xPos, zPos)){
		 
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 2);

		LWJGLutil.bindTexture(buttonTex);
		// The pressed model is shown only while selected is true, and the player clears the flag
		// at the start of its button pass each tick.
		if ( selected ){
			pressedModel.render();
		} else {
			normalModel.render();
		}
	

		}
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// The box is 1.2 wide and centred on x and z. It starts 0.4 below yPos and is 1.8 tall.
		return new CollisionBox(xPos - 0.6f + dx, yPos - 0.4f + dy, zPos - 0.6f + dz, 1.2f, 1.8f, 1.2f);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
