/*
 * Defines a fir terrain prop that sets shader animation mode 2, selection size 2, the fir texture
 * and one of three random fir models. Its collision box uses x and z offsets of −2.5, half its 5.0
 * extents, so it covers a much wider footprint than the cactus or oak trunk box.
 */
package se.draratia.axelsdiy.tileworld3.staticTerrainEntities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Fir extends StaticTerrainEntity{

    public Fir(float x, float z, ArrayList<Entity> entities, TileMap map) {
        super(x,z,entities,map);
        animationMode=2;
        selectionHeight = 2;
        selectionRadius = 2;
        
        texture = LWJGLutil.loadTex("textures/fir.png", true);
                
        randomizeModel("/models/fir1.obj", "/models/fir2.obj", "/models/fir3.obj");
    }

    @Override
    protected void addCollisionBoxes() {
        collisionBoxList.add(new CollisionBox(xPos - 2.5f +dx,yPos - 0.4f +dy, zPos - 2.5f +dz, 5.0f, 8, 5.0f));
    }
}
