/*
 * Stand-in for jglib's XMLUtil (outside code no registry serves), written for 007_genesis: DOM
 * attribute and child helpers.
 */
package com.shavenpuppy.jglib.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLUtil {

	private XMLUtil() {
	}

	public static boolean hasAttribute(Element e, String a) {
		return e.hasAttribute(a);
	}

	/** @throws Exception if the attribute is absent */
	public static String getString(Element e, String a) throws Exception {
		if (!e.hasAttribute(a)) {
			throw new Exception("Missing attribute " + a + " in <" + e.getTagName() + ">");
		}
		return e.getAttribute(a);
	}

	public static String getString(Element e, String a, String def) {
		return e.hasAttribute(a) ? e.getAttribute(a) : def;
	}

	public static boolean getBoolean(Element e, String a) throws Exception {
		return Boolean.parseBoolean(getString(e, a).trim());
	}

	public static boolean getBoolean(Element e, String a, boolean def) {
		return e.hasAttribute(a) ? Boolean.parseBoolean(e.getAttribute(a).trim()) : def;
	}

	public static int getInt(Element e, String a, int def) {
		return e.hasAttribute(a) ? Integer.parseInt(e.getAttribute(a).trim()) : def;
	}

	/** @return the child elements with the tag name */
	public static List getChildren(Element e, String name) {
		List ret = new ArrayList();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				ret.add(n);
			}
		}
		return ret;
	}

	/** @return the first child element with the tag name, or null */
	public static Element getChild(Element e, String name) {
		List l = getChildren(e, name);
		return l.isEmpty() ? null : (Element) l.get(0);
	}

	public static boolean hasChild(Element e, String name) {
		return getChild(e, name) != null;
	}
}
