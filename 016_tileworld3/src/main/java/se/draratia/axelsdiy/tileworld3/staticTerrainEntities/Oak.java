/*
 * Defines an oak terrain prop with animation mode 2, selection size 2, the oak texture and one of
 * three random oak models, and it is collided against through two stacked boxes.
 */
package se.draratia.axelsdiy.tileworld3.staticTerrainEntities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Oak extends StaticTerrainEntity{

    public Oak(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x,z,entities,map);
        animationMode=2;
        selectionHeight = 2;
        selectionRadius = 2;
        
        texture = LWJGLutil.loadTex("textures/oak.png", true);
                
        randomizeModel("/models/oak1.obj", "/models/oak2.obj", "/models/oak3.obj");
    }

    @Override
    protected void addCollisionBoxes() {
        collisionBoxList.add(new CollisionBox(xPos - 0.6f +dx,yPos - 0.4f +dy, zPos - 0.6f +dz, 1.2f, 8, 1.2f));
        // The second box is 6.0 wide and starts at yPos + 2.6, well above the first box's start at
        // −0.4. Its x and z offsets of −3 are half its width.
        collisionBoxList.add(new CollisionBox(xPos - 3f +dx,yPos + 2.6f +dy, zPos - 3f +dz, 6.0f, 3.0f, 6.0f));
    }
}
