/*
 * Stand-in for jglib's SpriteImage (outside code no registry serves), written for 007_genesis: a
 * rectangle of a texture with a hotspot. XML attributes: texture, x, y, w, h (0 = whole texture),
 * hotspotX, hotspotY.
 */
package com.shavenpuppy.jglib.sprites;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.GLTexture;

public class SpriteImage extends com.shavenpuppy.jglib.Resource {

	private static final long serialVersionUID = 1L;

	private String texture;
	private String style;
	private int x, y, w, h;
	private int hotspotX, hotspotY;

	private transient GLTexture textureResource;
	private transient float tx0, tx1, ty0, ty1;

	public SpriteImage(String name) {
		super(name);
	}

	/** The whole of a texture, drawn in a style */
	public SpriteImage(String texture, String style, int hotspotX, int hotspotY) {
		super("spriteimage." + texture);
		this.texture = texture;
		this.style = style;
		this.hotspotX = hotspotX;
		this.hotspotY = hotspotY;
	}

	protected void doCreate() throws Exception {
		textureResource = (GLTexture) Resources.get(texture);
		int tw = textureResource.getWidth(), th = textureResource.getHeight();
		if (w == 0 || h == 0) {
			w = tw - x;
			h = th - y;
		}
		tx0 = x / (float) tw;
		tx1 = (x + w) / (float) tw;
		ty0 = y / (float) th;
		ty1 = (y + h) / (float) th;
	}

	public GLTexture getTexture() {
		return textureResource;
	}

	public String getStyle() {
		return style;
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	public int getHotspotX() {
		return hotspotX;
	}

	public int getHotspotY() {
		return hotspotY;
	}

	/** Left texture coordinate */
	public float getTx0() {
		return tx0;
	}

	/** Right texture coordinate */
	public float getTx1() {
		return tx1;
	}

	/** Top texture coordinate */
	public float getTy0() {
		return ty0;
	}

	/** Bottom texture coordinate */
	public float getTy1() {
		return ty1;
	}
}
