/*
 * Defines a large stone terrain prop with selection size 1, the stone texture and one of three
 * random stone models. It leaves animationMode at the base default of 1. Its one low collision box
 * measures 1.8 by 1.6 by 1.8, with offsets of −0.9 on x and z.
 */
package se.draratia.axelsdiy.tileworld3.staticTerrainEntities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class LargeStone extends StaticTerrainEntity{
    
    public LargeStone(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x,z,entities,map);
        selectionHeight = 1;
        selectionRadius = 1;
        texture = LWJGLutil.loadTex("textures/stone.png", true);
        randomizeModel("/models/stone1.obj", "/models/stone2.obj", "/models/stone3.obj");
    }

    @Override
    protected void addCollisionBoxes() {
        collisionBoxList.add(new CollisionBox(xPos - 0.9f +dx,yPos - 0.4f +dy, zPos - 0.9f +dz, 1.8f, 1.6f, 1.8f));
    }
}
