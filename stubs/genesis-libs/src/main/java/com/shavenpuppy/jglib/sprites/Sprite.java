/*
 * Stand-in for jglib's Sprite (outside code no registry serves), written for 007_genesis: a
 * SpriteImage (or a playing Animation) drawn at a location with z as GL depth (a height towards
 * the viewer), an offset, a 16.16 scale, an angle in yakly degrees about the hotspot, colour and
 * alpha (0-256). Sprites come from an owner's pool; deallocate() hands one back.
 */
package com.shavenpuppy.jglib.sprites;

import org.lwjgl.opengl.GL11;

import com.shavenpuppy.jglib.util.FPMath;

public class Sprite {

	private boolean allocated;
	private Object owner;
	private SpriteImage image;
	private Animation animation;
	private int frame, frameTick;
	private int layer;
	private int x, y, z, ox, oy, oz;
	private boolean visible;
	private int scale;
	private int alpha;
	private int red, green, blue, colorAlpha;
	private boolean flash;
	private int angle;

	/** Take this sprite from the pool for an owner, reset */
	public void allocate(Object owner) {
		this.owner = owner;
		allocated = true;
		image = null;
		animation = null;
		frame = frameTick = 0;
		layer = 0;
		x = y = z = ox = oy = oz = 0;
		visible = true;
		scale = FPMath.ONE;
		alpha = 256;
		red = green = blue = colorAlpha = 255;
		flash = false;
		angle = 0;
	}

	/** Hand the sprite back to its pool; again does nothing */
	public void deallocate() {
		allocated = false;
		owner = null;
		image = null;
		animation = null;
	}

	public boolean isAllocated() {
		return allocated;
	}

	public Object getOwner() {
		return owner;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLayer() {
		return layer;
	}

	public void setLocation(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public void setOffset(int x, int y, int z) {
		ox = x;
		oy = y;
		oz = z;
	}

	public SpriteImage getImage() {
		return image;
	}

	public void setImage(SpriteImage image) {
		this.image = image;
	}

	/** Play an animation from its first frame; null stops it and keeps the image */
	public void setAnimation(Animation animation) {
		if (animation == this.animation) {
			return;
		}
		this.animation = animation;
		frame = frameTick = 0;
		if (animation != null && animation.getNumFrames() > 0) {
			image = animation.getFrame(0);
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** @param scale 16.16; 0 draws nothing */
	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getScale() {
		return scale;
	}

	/** @param alpha 0 (clear) to 256 (opaque) */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setColors(int r, int g, int b, int a) {
		red = r;
		green = g;
		blue = b;
		colorAlpha = a;
	}

	/** Draw all white */
	public void setFlash(boolean flash) {
		this.flash = flash;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getAngle() {
		return angle;
	}

	/** Move the animation on a tick */
	public void tick() {
		if (!allocated || animation == null || animation.getNumFrames() == 0) {
			return;
		}
		if (++frameTick >= animation.getDuration(frame)) {
			frameTick = 0;
			frame = (frame + 1) % animation.getNumFrames();
			image = animation.getFrame(frame);
		}
	}

	/** Draw the sprite; texturing and blending are set up here */
	public void render() {
		if (!allocated || !visible || image == null || scale == 0 || alpha <= 0) {
			return;
		}
		GL11.glPushMatrix();
		GL11.glTranslatef(x + ox, y + oy, z + oz);
		if (angle != 0) {
			GL11.glRotatef(angle * 360.0f / 65536.0f, 0, 0, 1);
		}
		float s = FPMath.floatValue(scale);
		GL11.glScalef(s, s, 1);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		float a = Math.min(256, alpha) / 256.0f * colorAlpha / 255.0f;
		if (flash) {
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_ADD);
			GL11.glColor4f(1, 1, 1, a);
		} else {
			GL11.glColor4f(red / 255.0f, green / 255.0f, blue / 255.0f, a);
		}
		image.getTexture().render();
		int x0 = -image.getHotspotX(), y0 = -image.getHotspotY();
		int x1 = x0 + image.getWidth(), y1 = y0 + image.getHeight();
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(image.getTx0(), image.getTy1());
		GL11.glVertex2i(x0, y0);
		GL11.glTexCoord2f(image.getTx1(), image.getTy1());
		GL11.glVertex2i(x1, y0);
		GL11.glTexCoord2f(image.getTx1(), image.getTy0());
		GL11.glVertex2i(x1, y1);
		GL11.glTexCoord2f(image.getTx0(), image.getTy0());
		GL11.glVertex2i(x0, y1);
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
