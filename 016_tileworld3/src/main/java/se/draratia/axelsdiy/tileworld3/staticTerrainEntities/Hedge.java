/*
 * Defines a hedge terrain prop that is turned only in quarter turns. After the base constructor it
 * sets xPos and zPos from the arguments, picks a rotation of 0, π/2, π or 3π/2, and loads its
 * texture and one of three models. It then rebuilds the model matrix and collision boxes so that
 * both use this rotation.
 */
package se.draratia.axelsdiy.tileworld3.staticTerrainEntities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Hedge extends StaticTerrainEntity{

    public Hedge(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x,z,entities,map);
        xPos = x;
        zPos = z;
        // (int)(random*4) gives 0 to 3, which is then scaled by π/2; for example 0.7 becomes 2.8,
        // truncates to 2 and gives a rotation of π.
        randomRotation = (float) ((int)(Math.random()*4)*Math.PI*0.5);
        
        texture = LWJGLutil.loadTex("textures/oak.png", true);
        
        animationMode=2;
        
        randomizeModel("/models/hedge1.obj", "/models/hedge2.obj", "/models/hedge3.obj");
        updateModelMatrixAndAddCollisionBoxes();
    }

    @Override
    protected void addCollisionBoxes() {
        collisionBoxList.add(new CollisionBox(xPos - 0.6f +dx,yPos - 0.4f +dy, zPos - 0.6f +dz, 1.2f, 5, 1.2f));
    }
}
