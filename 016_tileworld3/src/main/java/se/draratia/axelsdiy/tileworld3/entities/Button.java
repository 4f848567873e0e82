/*
 * A pressable button entity. push spawns a Bird at the button's spot and shows the pressed model
 * for a fixed number of ticks, during which further pushes are ignored; tick counts that period
 * down.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Button extends Entity {

    /**
     * Number of ticks that the pressed state and the push cooldown last.
     */
    private static final int SELECTION_TIME = 72;

    private Texture buttonTex = null;
    private OBJmodel normalModel;
    private OBJmodel pressedModel;

    private boolean selected = false;

    private int selectionCounter = 0;


    public Button(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x, z, entities, map);

        yPos = -0.0f;

        selectionRadius = 0.2f;

        buttonTex = LWJGLutil.loadTex("textures/buttonFlip.png", true);
        normalModel = LWJGLutil.loadObj("/models/buttonNormal.obj");
        pressedModel = LWJGLutil.loadObj("/models/buttonPress.obj");

        Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
        Matrix4f rotation = new Matrix4f().rotationY(facingDir);
        modelMatrix = rotation.multiply(translation);
    }

    @Override
    public void tick(Camera cam) {
        // Counting down only from non-zero keeps the counter at 0 when idle, and selected clears
        // on the tick the counter reaches 0.
        if(selectionCounter != 0){
            selectionCounter--;
            if(selectionCounter == 0){
                selected = false;
            }
        }
    }

    @Override
    public void render(Camera cam) {
        if(cam.shouldRender(xPos, zPos)){
            LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
            LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 2);
            LWJGLutil.bindTexture(buttonTex);

            if(selected){
                pressedModel.render();
            }else{
                normalModel.render();
            }
        }
    }
    
    @Override
    public CollisionBox getCollisionBox(float dx, float dy, float dz){
        // A 1.2 by 1.8 by 1.2 box centred on the button in x and z, starting 0.4 below yPos.
        return new CollisionBox(xPos-0.6f+dx, yPos-0.4f+dy, zPos-0.6f+dz, 1.2f, 1.8f, 1.2f);
    }

    public void push(){
        // A push only acts once the countdown has run out.
        if(selectionCounter == 0){
            selected = true;
            selectionCounter = SELECTION_TIME;

            // The Bird constructor places it at a random point within radius 1 of these
            // coordinates; its random altitude is then replaced by MIN_ALT, which is 2.
            Bird toaster = new Bird(xPos, zPos, entities, map);
            entities.add(toaster);
            toaster.setyPos(Bird.MIN_ALT);

        }
    }


}
