package se.draratia.axelsdiy.tileworld3;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * Keeps the camera's current position, angles and field of view next to target values; follow()
 * moves the current values toward the targets once per call.
 */
public class Camera {
	
	public static final float NEAR_CLIP_PLANE = -0.2f;
	public static final float FAR_CLIP_PLANE = 300;
	
	private float xPos = 0;		//	&
	private float yPos = 0;		//	& == the position of the comera it self
	private float zPos = 0;		//	&
	
	private float targetX = 0;		//	&
	private float targetY = 0;		//	& == the position the camera will shift to follow
	private float targetZ = 0;		//	&
	
	private float panAngle = 0;
	private float tiltAngle = 0;
	private float rollAngle = 0;
	
	private float targetPanAngle = 0;
	private float targetTiltAngle = 0;
	private float targetRollAngle = 0;
	
	//	NOTE: Field of view uses degrees -> convert to radians for use
	private float fieldOfView = 10;
	/**
	 * The field of view starts at 10 and eases toward this target, e.g. 10 -> 15 -> 19.5 over the
	 * first follow() calls.
	 */
	private float targetFieldOfView = 60;
	
	private float mouseRotationSpeed = 0.005f;	//	AND tilt
	private float targetFollowSpeed = 0.2f;
	private float fovFollowSpeed = 0.1f;
	
	private float renderCenterXpos = 0;
	private float renderCenterZpos = 0;

	private Matrix4f viewMatrix = new Matrix4f();
	
	private Matrix4f perspectiveMatrix = new Matrix4f();
	
	
	//	Method declarations:
	
	/**Move the camera to the given target position and let the rotations and fov ease towards their targets*/
	public void follow(float x, float y, float z) {
		
		targetX = x;
		targetY = y;
		targetZ = z;
		
		// The whole difference is added, so the position equals the target after this call, unlike
		// the angles below.
		xPos += (targetX - xPos);
		yPos += (targetY - yPos);
		zPos += (targetZ - zPos);
		
		//	Camera rotations follow targets:
		panAngle += (targetPanAngle - panAngle) * targetFollowSpeed;
		// Tilt and roll, like pan, close 20% of the remaining gap per call, e.g. target 1.0 from 0
		// gives 0.2, then 0.36.
		tiltAngle += (targetTiltAngle - tiltAngle) * targetFollowSpeed;
		rollAngle += (targetRollAngle - rollAngle) * targetFollowSpeed;
		
		//	field of view follows target fov:
		fieldOfView += (targetFieldOfView - fieldOfView) * fovFollowSpeed;
		
		//	calculate render center:
		//		the center is moved ahead of the camera in the direction it is facing
		renderCenterXpos = (float) (xPos + Math.sin(panAngle) * (Settings.renderDistance - 16) );
		// The render center sits renderDistance - 16 units ahead along the pan direction; pan 0
		// faces -z, e.g. distance 100 puts it at (x, z - 84).
		renderCenterZpos = (float) (zPos - Math.cos(panAngle) * (Settings.renderDistance - 16) );
		

		Matrix4f tiltMatrix = new Matrix4f().rotationX(tiltAngle); 
		Matrix4f rollMatrix = new Matrix4f().rotationZ(rollAngle);
		// The negated pan turns the world opposite to the camera heading.
		Matrix4f panMatrix = new Matrix4f().rotationY(-panAngle);
		Matrix4f camPosTranslationMatrix = new Matrix4f().translate(-xPos, -yPos, -zPos);
		Matrix4f headOffsetTranslationMatrix = new Matrix4f().translate(0, 0, 0.8f);
		
		// The product is built in this order; reordering the factors changes how the translation
		// and rotations combine.
		viewMatrix = camPosTranslationMatrix.multiply(panMatrix).multiply(rollMatrix).multiply(tiltMatrix).multiply(headOffsetTranslationMatrix);
		
		// Height over width, cast before dividing so it is float division, e.g. 1080 / 1920 =
		// 0.5625.
		float aspectRatio = (float) LWJGLutil.getScreenHeightPixels() / LWJGLutil.getScreenWidthPixels();

		//	calculate sin of fovy:
		float right = NEAR_CLIP_PLANE * (float) Math.sin(Math.toRadians(fieldOfView));
		float top = right * aspectRatio;
		
		perspectiveMatrix = new Matrix4f().perspectiveProjection(-right, right, -top, top, NEAR_CLIP_PLANE, FAR_CLIP_PLANE);

	}
	
	/**Pan the camera by the given mouse movement*/
	public void rotate(float angle) {
		// Each mouse unit adds 0.005 rad, e.g. 100 units turn 0.5 rad.
		targetPanAngle += angle * mouseRotationSpeed;
		
		// Both angles shift by the same 2*PI, so the eased gap between them is kept and the wrap
		// causes no spin.
		if (targetPanAngle > (2*Math.PI)) {
			targetPanAngle = (float) (targetPanAngle - (2*Math.PI));
			panAngle = (float) (panAngle - (2*Math.PI));
		}
		if (targetPanAngle < 0) {
			targetPanAngle = (float) (targetPanAngle + (2*Math.PI));
			panAngle = (float) (panAngle + (2*Math.PI));
		}
		
	}
	
	public void tilt(float angle) {
		
		targetTiltAngle += angle * mouseRotationSpeed;
		// The target is clamped to [-PI/2, PI/2], so the camera cannot tilt past straight up or
		// down.
		targetTiltAngle = (float) Math.max(targetTiltAngle, -Math.PI/2);
		targetTiltAngle = (float) Math.min(targetTiltAngle, Math.PI/2);
	}
	
	public void roll(float angle) {
		// This sets the current roll directly, and the target too, so follow() does not ease the
		// roll back to 0.
		this.rollAngle = angle;
		this.targetRollAngle = angle;
	}
	
	public void setFOV(float fov) {
		// Only the target changes; the field of view reaches it gradually through follow().
		this.targetFieldOfView = fov;
	}
	
	public Matrix4f getPerspectiveMatrix() {
		return this.perspectiveMatrix;
	}
	
	public Matrix4f getViewMatrix() {
		return this.viewMatrix;
	}
	
	/**call this method to see if a chunk of the world can be rendererd based on their distance to the current camera position*/
	public boolean shouldRender(float x, float z) {
		// Compares squared distances to skip a square root; the distance is measured from the
		// render center, not the camera.
		if ((  (x-renderCenterXpos)*(x-renderCenterXpos) + (z-renderCenterZpos)*(z-renderCenterZpos) )
				< (Settings.renderDistance*Settings.renderDistance)) { 
			return true;
		}
		return false;
	}
	
	/**call this method to see if a chunk of the world can be updated based on their distance to the current camera position*/
	public boolean shouldUpdate(float x, float z) {
		// The doubled squared limit gives a radius of renderDistance * sqrt(2), e.g. 100 -> about
		// 141.
		if ((  (x-renderCenterXpos)*(x-renderCenterXpos) + (z-renderCenterZpos)*(z-renderCenterZpos) )
				< (Settings.renderDistance*Settings.renderDistance*2)) { 
			return true;
		}
		return false;
	}
	
	public float getPanAngle() {
		return this.panAngle;
	}
	
	public float getTiltAngle() {
		return this.tiltAngle;
	}
	
	public float getRollAngle() {
		return this.rollAngle;
	}
	
	public float getXpos() {
		return this.xPos;
	}
	
	public float getYpos() {
		return this.yPos;
	}
	
	public float getZpos() {
		return this.zPos;
	}
	
	public float getFOV() {
		return this.fieldOfView;
	}

	public void setTargetPanAngle(float angle) {
		this.targetPanAngle = angle;
	}

	public void setTargetTiltAngle(float angle) {
		this.targetTiltAngle = angle;
	}

	public void setTargetRollAngle(float angle) {
		this.targetRollAngle = angle;
	}

}
