/*
 * Stand-in for jglib's Resources (outside code no registry serves), written for 007_genesis: the
 * registry of named resources, filled from an XML resource file.
 *
 * File format: a root element whose children are resources. The child's tag names the class
 * (texture, spriteimage, glfont, buffer, animation, background, text) or its "class" attribute
 * gives the full class name; "name" names it; the other attributes and children are read by the
 * resource's load().
 */
package com.shavenpuppy.jglib;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Resources {

	private static final Map TAGS = new HashMap();
	static {
		TAGS.put("texture", "com.shavenpuppy.jglib.opengl.GLTexture");
		TAGS.put("spriteimage", "com.shavenpuppy.jglib.sprites.SpriteImage");
		TAGS.put("glfont", "com.shavenpuppy.jglib.opengl.GLFont");
		TAGS.put("buffer", "com.shavenpuppy.jglib.openal.ALBuffer");
		TAGS.put("animation", "com.shavenpuppy.jglib.sprites.Animation");
		TAGS.put("background", "com.shavenpuppy.jglib.resources.Background");
		TAGS.put("text", "com.shavenpuppy.jglib.resources.TextResource");
	}

	private static final Map named = new HashMap();
	private static final List unnamed = new ArrayList();

	private static final Resource.Loader LOADER = new Resource.Loader() {
	};

	private Resources() {
	}

	/** Load every resource in an XML resource file and register it */
	public static void load(InputStream in) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				String className = e.hasAttribute("class") ? e.getAttribute("class") : (String) TAGS.get(e.getTagName());
				if (className == null) {
					throw new Exception("Unknown resource type " + e.getTagName());
				}
				Resource r = instantiate(Class.forName(className), e.getAttribute("name"));
				r.load(e, LOADER);
				if (r.getName() == null || r.getName().equals("")) {
					add(r);
				} else {
					put(r);
				}
			}
		}
	}

	private static Resource instantiate(Class c, String name) throws Exception {
		try {
			Constructor k = c.getDeclaredConstructor(String.class);
			k.setAccessible(true);
			return (Resource) k.newInstance(name);
		} catch (NoSuchMethodException e) {
			Constructor k = c.getDeclaredConstructor();
			k.setAccessible(true);
			Resource r = (Resource) k.newInstance();
			r.setName(name);
			return r;
		}
	}

	/** Register an unnamed resource */
	public static void add(Resource r) {
		unnamed.add(r);
		r.register();
	}

	/** Register a named resource, replacing any of the same name */
	public static void put(Resource r) {
		Resource old = (Resource) named.put(r.getName(), r);
		if (old != null && old != r) {
			old.deregister();
		}
		r.register();
	}

	/**
	 * @return the named resource, created if it was not yet
	 * @throws IllegalArgumentException if there is no such resource, or it fails to create
	 */
	public static Resource get(String name) {
		Resource r = (Resource) named.get(name);
		if (r == null) {
			throw new IllegalArgumentException("No resource named " + name);
		}
		if (!r.isCreated()) {
			try {
				r.create();
			} catch (Exception e) {
				throw new IllegalArgumentException("Failed to create " + name, e);
			}
		}
		return r;
	}

	/** @return true if a resource of this name is registered */
	public static boolean exists(String name) {
		return named.containsKey(name);
	}
}
