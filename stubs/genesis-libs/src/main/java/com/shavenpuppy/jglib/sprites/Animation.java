/*
 * Stand-in for jglib's Animation (outside code no registry serves), written for 007_genesis: a
 * looping list of frames, <frame image="spriteimage name" duration="ticks"/>.
 */
package com.shavenpuppy.jglib.sprites;

import java.util.List;

import org.w3c.dom.Element;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.util.XMLUtil;

public class Animation extends Resource {

	private static final long serialVersionUID = 1L;

	private String[] frameImage;
	private int[] frameDuration;

	private transient SpriteImage[] frame;

	public Animation(String name) {
		super(name);
	}

	public void load(Element element, Loader loader) throws Exception {
		super.load(element, loader);
		List frames = XMLUtil.getChildren(element, "frame");
		frameImage = new String[frames.size()];
		frameDuration = new int[frames.size()];
		for (int i = 0; i < frames.size(); i++) {
			Element f = (Element) frames.get(i);
			frameImage[i] = XMLUtil.getString(f, "image");
			frameDuration[i] = Math.max(1, XMLUtil.getInt(f, "duration", 1));
		}
	}

	protected void doCreate() throws Exception {
		frame = new SpriteImage[frameImage.length];
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (SpriteImage) Resources.get(frameImage[i]);
		}
	}

	int getNumFrames() {
		return frame.length;
	}

	SpriteImage getFrame(int i) {
		return frame[i];
	}

	int getDuration(int i) {
		return frameDuration[i];
	}
}
