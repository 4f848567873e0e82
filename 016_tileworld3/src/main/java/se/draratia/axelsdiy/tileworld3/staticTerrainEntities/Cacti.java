/*
 * Defines a cactus terrain prop. After the shared base setup it sets selection size 2 and a random
 * rotation in [0, 2π). It loads the cactus texture, sets shader animation mode 1 and picks one of
 * three cactus models at random. Its single collision box has x and z offsets of −0.6, half its
 * 1.2 extents, and 8 as its middle size argument.
 */
package se.draratia.axelsdiy.tileworld3.staticTerrainEntities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Cacti extends StaticTerrainEntity{
    
    public Cacti(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x,z,entities,map);
        selectionHeight = 2;
        selectionRadius = 2;
        randomRotation = (float) (Math.random()*Math.PI*2);
        
        texture = LWJGLutil.loadTex("textures/cacti.png", true);
        animationMode=1;
        randomizeModel("/models/cacti1.obj", "/models/cacti2.obj", "/models/cacti3.obj");
    }

    @Override
    protected void addCollisionBoxes() {
        collisionBoxList.add(new CollisionBox(xPos - 0.6f +dx,yPos - 0.4f +dy, zPos - 0.6f +dz, 1.2f, 8, 1.2f));
    }
}
