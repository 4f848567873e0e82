/*
 * Stand-in for jglib's Resource (outside code no registry serves), written for 007_genesis: a
 * named, XML-loaded thing that is registered once and created on demand.
 */
package com.shavenpuppy.jglib;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.lwjgl.util.Point;
import org.lwjgl.util.Rectangle;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import com.shavenpuppy.jglib.util.Parseable;

public abstract class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Handed to load(); lets a resource load its nested parts */
	public interface Loader {
	}

	private String name;

	private transient boolean created;

	public Resource() {
	}

	public Resource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	public final boolean isCreated() {
		return created;
	}

	/** Create the resource, once */
	public final void create() throws Exception {
		if (!created) {
			doCreate();
			created = true;
		}
	}

	/** Destroy the resource, if created */
	public final void destroy() {
		if (created) {
			created = false;
			doDestroy();
		}
	}

	/** Called when the resource is added to Resources */
	public final void register() {
		doRegister();
	}

	/** Called when the resource is removed from Resources */
	public final void deregister() {
		doDeregister();
	}

	protected void doCreate() throws Exception {
	}

	protected void doDestroy() {
	}

	protected void doRegister() {
	}

	protected void doDeregister() {
	}

	/**
	 * Load from XML: each attribute sets the field of the same name (superclass fields included) of
	 * type String, int, float, boolean, Parseable, Point ("x,y"), Dimension ("w,h") or Rectangle
	 * ("x,y,w,h"). Attributes without such a field are ignored.
	 */
	public void load(Element element, Loader loader) throws Exception {
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr attr = (Attr) attrs.item(i);
			if (attr.getName().equals("name")) {
				name = attr.getValue();
				continue;
			}
			Field f = findField(getClass(), attr.getName());
			if (f != null) {
				setField(f, attr.getValue().trim());
			}
		}
	}

	private static Field findField(Class c, String fieldName) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					return f;
				}
			} catch (NoSuchFieldException e) {
				// Try the superclass
			}
		}
		return null;
	}

	private void setField(Field f, String value) throws Exception {
		Class t = f.getType();
		f.setAccessible(true);
		if (t == String.class) {
			f.set(this, value);
		} else if (t == int.class) {
			f.setInt(this, Integer.decode(value));
		} else if (t == float.class) {
			f.setFloat(this, Float.parseFloat(value));
		} else if (t == boolean.class) {
			f.setBoolean(this, Boolean.parseBoolean(value));
		} else if (Parseable.class.isAssignableFrom(t)) {
			Parseable p = (Parseable) t.getDeclaredConstructor().newInstance();
			p.fromString(value);
			f.set(this, p);
		} else if (t == Point.class || t == org.lwjgl.util.Dimension.class || t == Rectangle.class) {
			String[] s = value.split(",");
			int[] v = new int[s.length];
			for (int i = 0; i < s.length; i++) {
				v[i] = Integer.parseInt(s[i].trim());
			}
			if (t == Point.class) {
				f.set(this, new Point(v[0], v[1]));
			} else if (t == Rectangle.class) {
				f.set(this, new Rectangle(v[0], v[1], v[2], v[3]));
			} else {
				f.set(this, new org.lwjgl.util.Dimension(v[0], v[1]));
			}
		}
	}

	public String toString() {
		return getClass().getName() + "[" + name + "]";
	}
}
