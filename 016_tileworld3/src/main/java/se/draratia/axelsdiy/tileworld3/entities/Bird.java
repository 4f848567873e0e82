/*
 * A flying entity that wanders at random. Each tick it jitters its heading, vertical drift and
 * speed, then moves one axis at a time through the inherited tile and entity collision checks. It
 * climbs when a horizontal step is blocked, then rebuilds its model matrix from the new position
 * and heading for render.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Bird extends Entity {

    public final static int MAX_ALT = 40;
    public final static int MIN_ALT = 2;
    public final static float MAX_SPEED = 0.020f;
    public final static float MIN_SPEED = 0.005f;

    private Texture texture = null;
    private OBJmodel model;

    private float dDir = 0;
    private float dSpeed = 0.012499999f;
    private float dAlt = 21;

    public Bird(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x, z, entities, map);

        // Starting height is uniform between MIN_ALT and MAX_ALT, that is 2 to 40.
        yPos = (float) (MIN_ALT+(Math.random()*(MAX_ALT-MIN_ALT)));
        selectionHeight = 0;

        facingDir = (float) (Math.random()*2*Math.PI);

        texture = LWJGLutil.loadTex("textures/toasterFlip.png", true);
        model = LWJGLutil.loadObj("/models/flyingToaster.obj");

        texture = LWJGLutil.loadTex("textures/bird.png", true);
        model = LWJGLutil.loadObj("/models/bird.obj");

        // About 3% of birds use the toaster texture and model instead.
        if(Math.random() < 0.03){
            texture = LWJGLutil.loadTex("textures/toasterFlip.png", true);
            model = LWJGLutil.loadObj("/models/flyingToaster.obj");
        }

        Killable = true;

        Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
        Matrix4f rotation = new Matrix4f().rotationY(facingDir);
        modelMatrix = rotation.multiply(translation);

    }

    @Override
    public void tick(Camera cam) {

        // Heading changes by a random amount in [-0.003, 0.003) radians each tick.
        dDir = (float) (Math.random()*0.006f)-0.003f;
        facingDir += dDir;

        // dy is not reset between ticks, so these small nudges add up to a slow climb or dive,
        // which is cancelled once the next step would leave the altitude band.
        dAlt =  (float) (Math.random()*0.0002f)-0.0001f;
        dy += dAlt;
        if(MIN_ALT > yPos+dy || yPos+dy > MAX_ALT){
            dy = 0;
        }

        // The random step spans ±0.05, far wider than the 0.005 to 0.020 speed range, so the clamp
        // below usually snaps speed to one bound; for example 0.0125 + 0.03 becomes 0.020.
        dSpeed = (float) (Math.random()*0.1f)-0.05f;
        speed += dSpeed;
        if(speed > MAX_SPEED) speed = MAX_SPEED;
        if(speed < MIN_SPEED) speed = MIN_SPEED;

        dx = (float) (Math.sin(facingDir)*speed);
        dz = (float) (-Math.cos(facingDir)*speed);

        // Each axis is tested on its own, so the bird can slide along an obstacle; a blocked axis
        // sets a climb rate of 0.004 instead.
        if(CheckTileCollision(dx, 0, 0) == null && CheckEntityCollision(dx, 0, 0) == null){
            xPos += dx;
        }else{
            dy = 0.004f;
        }

        if(CheckTileCollision(0, 0, dz) == null && CheckEntityCollision(0, 0, dz) == null){
            zPos += dz;
        }else{
            dy = 0.004f;
        }

        if(MIN_ALT > yPos+dy || yPos+dy > MAX_ALT){
            dy = 0;
        }
        if(CheckTileCollision(0, dy, 0) == null && CheckEntityCollision(0, dy, 0) == null){
            yPos += dy;
        }

        Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
        Matrix4f rotation = new Matrix4f().rotationY(facingDir);
        modelMatrix = rotation.multiply(translation);

    }

    @Override
    public void render(Camera cam) {

    if(cam.shouldRender(xPos, zPos)){
        LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
        LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 5);
        LWJGLutil.bindTexture(texture);
        model.render();
    }

    }

}
