package se.draratia.axelsdiy.tileworld3;

/**
 * Smooth-follow camera class for 3D view
 */
public class Camera {
    
    /**
     * Actual position moves toward target* a fraction at a time in follow(), so the two sets
     * differ while the camera is catching up.
     */
    private float xPos       =  0.0f; // position in world coordinates
    private float yPos       =  0.0f; // y axis is "up"
    private float zPos       =  0.0f; // second horizontal axes
    private float targetX    =  0.0f; // position in world coordinates
    private float targetY    =  0.0f; // y axis is "up"
    private float targetZ    =  0.0f; // second horizontal axes
    
    private float panAngle   =  0.0f; // turn left/right direction
    private float tiltAngle  =  0.0f; // tilt forward/back direction
    private float rollAngle  =  0.0f; // roll sideways direction
    
    private float targetPanAngle   =  0.0f; // turn left/right direction
    private float targetTiltAngle  =  0.0f; // tilt forward/back direction
    private float targetRollAngle  =  0.0f; // roll sideways direction
    
    /**
     * Starts at 10 while the target is 60, so the view widens over the first updates.
     */
    private float    fieldOfView      = 10f;
    private float    targetFieldOfView = 60f;
    
    private float mouseRotationSpeed = 0.008f; // Speed when mouselook
    
    private float targetFollowSpeed = 0.2f; // The speed of which the camera catches up with its target
    private float fovFollowSpeed    = 0.1f; // The speed of which the FOV catches up with its target
    
    private float renderCenterXpos1 = 0.0f;
    private float renderCenterZpos1 = 0.0f;
    private float renderCenterXpos2 = 0.0f;
    private float renderCenterZpos2 = 0.0f;
    
    float renderDistance = 80.0f; // Radius used for the render and update areas
    
    /**
     * Move the camera a step towards the target position, angles and FOV,
     * and update the render centers in front of the camera.
     */
    public void follow(float x, float y, float z) {
        
        targetX = x;
        targetY = (y);
        targetZ = z;
        
        // Each call closes 20% of the remaining gap, e.g. target 10 from 0 gives 2, 3.6, 4.88, and
        // so on. The position never quite reaches the target, and the catch-up speed depends on
        // how often follow() is called.
        xPos  = xPos + (targetX - xPos) * targetFollowSpeed;
        yPos  = yPos + (targetY - yPos) * targetFollowSpeed;
        zPos  = zPos + (targetZ - zPos) * targetFollowSpeed;
        
        panAngle  += (targetPanAngle  - panAngle)  * targetFollowSpeed; // The camera moves a little bit on every update, towards the target pan.
        tiltAngle += (targetTiltAngle - tiltAngle) * targetFollowSpeed; // The camera moves a little bit on every update, towards the target tilt.
        rollAngle += (targetRollAngle - rollAngle) * targetFollowSpeed; // The camera moves a little bit on every update, towards the target roll.
        
        fieldOfView += (targetFieldOfView - fieldOfView) * fovFollowSpeed; // The viewport zooms in and out when following the targets zoom.
        
        // Two render centers ahead of the camera along the pan direction; pan 0 looks toward -z.
        // With renderDistance 80 the near center is 80*0.4-16 = 16 units ahead and the far one
        // 80*1.3-16 = 88 units ahead.
        renderCenterXpos1 = (float)(xPos + Math.sin(panAngle)*((renderDistance * 0.4) - 16.0));
        renderCenterZpos1 = (float)(zPos - Math.cos(panAngle)*((renderDistance * 0.4) - 16.0));
        renderCenterXpos2 = (float)(xPos + Math.sin(panAngle)*((renderDistance * 1.3) - 16.0));
        renderCenterZpos2 = (float)(zPos - Math.cos(panAngle)*((renderDistance * 1.3) - 16.0));
    }
    
    public void rotate(float angle) {
        
        targetPanAngle += (angle * mouseRotationSpeed);
        
        // Both angles shift by the same 2pi, so the gap follow() closes stays the same and the
        // camera does not spin the long way round. Only one wrap happens per call.
        if(targetPanAngle > Math.PI*2) { // The angle goes above 2pi radians, wrap both angles around
            targetPanAngle -= Math.PI*2;
            panAngle       -= Math.PI*2;
        }
        if(targetPanAngle < 0) { // The angle goes below 0 radians, wrap both angles around
            targetPanAngle += Math.PI*2;
            panAngle       += Math.PI*2;
        }
    }
    
    public void tilt(float angle) {
        targetTiltAngle += (angle * mouseRotationSpeed);
        
        // Clamped to straight down and straight up, plus or minus pi/2.
        targetTiltAngle = (float)Math.max(targetTiltAngle, -Math.PI/2);
        targetTiltAngle = (float)Math.min(targetTiltAngle,  Math.PI/2);
    }
    
    public void roll(float angle) {
        rollAngle = angle; // no smoothing for roll
        targetRollAngle = angle;
    }
    
    public void setFOV(float fov) {
        targetFieldOfView = fov;
    }
    
    public boolean shouldRender(float x, float z) {
        
        // Squared distances avoid a square root. The near circle has radius renderDistance/3
        // (about 26.7 for 80) and the far circle radius renderDistance. Points exactly on the edge
        // are outside.
        if(((x - renderCenterXpos1) * (x - renderCenterXpos1)) + ((z - renderCenterZpos1) * (z - renderCenterZpos1)) < (renderDistance/3 * renderDistance/3)) {
            return true;
        }
        
        if(((x - renderCenterXpos2) * (x - renderCenterXpos2)) + ((z - renderCenterZpos2) * (z - renderCenterZpos2)) < (renderDistance * renderDistance)) {
            return true;
        }
        
        return false;
    }
    
    public boolean shouldUpdate(float x, float z) {
        
        // Only the near center is used, with radius renderDistance*sqrt(2), about 113 for 80, so
        // the update area is centered closer to the camera than the render area.
        if(((x - renderCenterXpos1) * (x - renderCenterXpos1)) + ((z - renderCenterZpos1) * (z - renderCenterZpos1)) < ((renderDistance * renderDistance) * 2)) {
            return true;
        }
        
        return false;
    }
    
    public float getPanAngle() {
        return panAngle; // in radians
    }
    
    public float getTiltAngle() {
        return tiltAngle; // in radians
    }
    
    public float getRollAngle() {
        return rollAngle; // in radians
    }
    
    public float getXpos() {
        return xPos;
    }
    
    public float getYpos() {
        return yPos;
    }
    
    public float getZpos() {
        return zPos;
    }
    
    public float getFOV() {
        return fieldOfView;
    }
}
