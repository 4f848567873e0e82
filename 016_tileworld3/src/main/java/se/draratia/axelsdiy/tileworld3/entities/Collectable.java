/*
 * A pickup floating at a random height that renders until collect is called, which hides it and
 * moves it to (-2, -2, -2).
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Collectable extends Entity {

    private Texture collectableTex = null;
    private OBJmodel collectableModel = null;

    private boolean collected = false;

    public Collectable(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x, z, entities, map);

        // Height is uniform between 0.6 and 3.6.
        yPos = (float) (0.6+Math.random()*3f);

        // Selection height follows the pickup's height and sits 1.8 below it.
        selectionHeight = yPos-1.8f;
        selectionRadius = 1.5f;

        collectableTex = LWJGLutil.loadTex("textures/collectable.png", true);


        collectableModel = LWJGLutil.loadObj("/models/collectable.obj");

        // The model matrix is set once here; nothing in this class updates it afterwards.
        modelMatrix.translate(xPos, yPos, zPos);


    }

    @Override
    public void render(Camera cam) {

        if(!collected && cam.shouldRender(xPos, zPos)){
            LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
            LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 4);
            LWJGLutil.bindTexture(collectableTex);
            collectableModel.render();
        }



    }

    public void collect(){
        collected = true;
        // Moving the position also moves the collision box away from where the pickup stood.
        zPos = -2;
        yPos = -2;
        xPos = -2;
    }

    @Override
    public CollisionBox getCollisionBox(float dx, float dy, float dz){
        // A cube of side 0.8 centred on the position.
        return new CollisionBox(xPos-0.4f+dx, yPos-0.4f+dy, zPos-0.4f+dz, 0.8f, 0.8f, 0.8f);
    }

}
