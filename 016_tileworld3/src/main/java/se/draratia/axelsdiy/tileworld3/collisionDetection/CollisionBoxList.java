/*
 * Thin wrapper around an ArrayList of CollisionBox, with add, clear, size and indexed get so
 * callers can loop over a group of boxes.
 */
package se.draratia.axelsdiy.tileworld3.collisionDetection;

import java.util.ArrayList;

public class CollisionBoxList {
    private ArrayList<CollisionBox>list = new ArrayList<>();

    public void add(CollisionBox box){
        this.list.add(box);
    }

    public void clear(){
        this.list.clear();
    }

    public int size(){
        return this.list.size();
    }

    public CollisionBox get(int index){
        return this.list.get(index);
    }

}
