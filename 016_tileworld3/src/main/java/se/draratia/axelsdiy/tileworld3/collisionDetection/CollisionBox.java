/*
 * Axis-aligned box collision: each box is stored as a minimum corner plus sizes along x, y and z,
 * and overlap is tested either against one other box or against every box in a CollisionBoxList.
 */
package se.draratia.axelsdiy.tileworld3.collisionDetection;

public class CollisionBox {

    private float xPos = 0;
    private float yPos = 0;
    private float zPos = 0;

    private float xSize = 0;
    private float ySize = 0;
    private float zSize = 0;

    public CollisionBox(){
        this(0, 0, 0, 0, 0, 0);
    }

    public CollisionBox(float x, float y, float z, float dx, float dy, float dz){
        this.xPos = x;
        this.yPos = y;
        this.zPos = z;
        this.xSize = dx;
        this.ySize = dy;
        this.zSize = dz;
    }

    /**
     * Overlap must be strict on all three axes, so boxes that only share a face do not collide: x
     * from 0 with size 1 against x from 1 gives 0+1 > 1, which is false.
     */
    public boolean collidingWith(CollisionBox other){
        if( xPos+xSize > other.xPos &&
                xPos < other.xPos+other.xSize &&
                yPos+ySize > other.yPos &&
                yPos < other.yPos+other.ySize &&
                zPos+zSize > other.zPos &&
                zPos < other.zPos+other.zSize){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Stops at the first overlapping box; an empty list gives false.
     */
    public boolean collidingWith(CollisionBoxList list){
        boolean returnValue = false;
        for(int i = 0 ; i < list.size() ; i++){
            if(collidingWith(list.get(i))){
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    @Override
    public String toString(){
        return "CollisionBox @ " +
                (int)xPos + "," + (int)yPos + "," + (int)zPos +
                " with size: " +
                (int)xSize + "," + (int)ySize + "," + (int)zSize;
    }

}
