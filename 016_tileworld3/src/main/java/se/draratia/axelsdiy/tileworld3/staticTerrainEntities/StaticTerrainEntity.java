/*
 * Base for fixed scenery that sits at a height of −0.2 with a random Y rotation. The constructor
 * builds the model matrix and fills the collision box list through the abstract addCollisionBoxes
 * hook. Java dispatches that hook to the subclass before the subclass constructor body runs, so
 * the hook may only read state already set by then. Subclasses choose the texture, model and
 * animation mode. render skips entities the camera rejects, sets the model matrix and
 * animationMode uniforms, binds the texture and draws the model.
 */
package se.draratia.axelsdiy.tileworld3.staticTerrainEntities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBoxList;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public abstract class StaticTerrainEntity extends Entity{
    
    protected float randomRotation = 0;
    
    protected int animationMode = 1;
    
    protected Texture texture = null;
    
    protected OBJmodel model = null;
    
    protected CollisionBoxList collisionBoxList = new CollisionBoxList();
    
    public StaticTerrainEntity(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x, z, entities, map);
        yPos = -0.2f;
        randomRotation = (float) (Math.PI*2*Math.random());
        updateModelMatrixAndAddCollisionBoxes();
    }
    
    protected abstract void addCollisionBoxes();
    
    public CollisionBoxList getCollisionBoxList(){
        return collisionBoxList;
    }
    
    @Override
    public void render(Camera cam){
        if(cam.shouldRender(xPos, zPos)){
            LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
            LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", animationMode);
            
            LWJGLutil.bindTexture(texture);
            
            // model stays null unless a subclass has called randomizeModel, so every subclass must
            // do so before the first render.
            model.render();
        }
    }
    
    protected void randomizeModel(String alt1, String alt2, String alt3) {
        // Math.random is in [0,1), so this yields 1, 2 or 3; for example 0.5 gives 2.5, which
        // truncates to 2 and loads alt2.
        int modelType = (int) (1+Math.random()*3);
        
        switch (modelType) {
            case 1: model = LWJGLutil.loadObj(alt1);
                break;
            case 2: model = LWJGLutil.loadObj(alt2);
                break;
            case 3: model = LWJGLutil.loadObj(alt3);
                break;
        }
    }
    
    protected void updateModelMatrixAndAddCollisionBoxes(){
        Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
        Matrix4f rotation = new Matrix4f().rotationY(randomRotation);
        
        modelMatrix = rotation.multiply(translation);
        
        // Clearing first stops repeated calls, such as the second one from Hedge, from stacking
        // duplicate boxes.
        collisionBoxList.clear();
        addCollisionBoxes();
    }
}
