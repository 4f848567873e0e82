/*
 * Stand-in for jglib's TextResource (outside code no registry serves), written for 007_genesis: the
 * text content of its XML element.
 */
package com.shavenpuppy.jglib.resources;

import org.w3c.dom.Element;

import com.shavenpuppy.jglib.Resource;

public class TextResource extends Resource {

	private static final long serialVersionUID = 1L;

	private String text;

	public TextResource(String name) {
		super(name);
	}

	public void load(Element element, Loader loader) throws Exception {
		super.load(element, loader);
		text = element.getTextContent().trim().replaceAll("[ \\t]*\\n[ \\t]*", "\n");
	}

	public String getText() {
		return text;
	}
}
