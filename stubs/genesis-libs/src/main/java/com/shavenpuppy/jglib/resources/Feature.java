/*
 * Stand-in for jglib's Feature (outside code no registry serves), written for 007_genesis: a
 * resource whose String fields name other resources. On create, each non-transient String field X
 * fills the transient resource field of the same class whose name starts with X (mouseOff ->
 * mouseOffResource, collect -> collectBuffer ...); a name that is blank or not registered gives null.
 */
package com.shavenpuppy.jglib.resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;

public class Feature extends Resource {

	private static final long serialVersionUID = 1L;

	/** Features loaded with autoCreated="true" */
	private static final List autoCreated = new ArrayList();

	public Feature() {
	}

	public Feature(String name) {
		super(name);
	}

	public void load(Element element, Loader loader) throws Exception {
		super.load(element, loader);
		if ("true".equals(element.getAttribute("autoCreated"))) {
			autoCreated.add(this);
		}
	}

	/** Create every feature that asked for it */
	public static void autoCreate() throws Exception {
		for (int i = 0; i < autoCreated.size(); i++) {
			((Feature) autoCreated.get(i)).create();
		}
	}

	protected void doCreate() throws Exception {
		for (Class c = getClass(); c != Feature.class; c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field src = fields[i];
				int m = src.getModifiers();
				if (src.getType() != String.class || Modifier.isStatic(m) || Modifier.isTransient(m)) {
					continue;
				}
				Field dest = resourceField(fields, src.getName());
				if (dest == null) {
					continue;
				}
				src.setAccessible(true);
				dest.setAccessible(true);
				String value = (String) src.get(this);
				Resource r = null;
				if (value != null && !value.trim().equals("") && Resources.exists(value.trim())) {
					r = Resources.get(value.trim());
					if (!dest.getType().isInstance(r)) {
						r = null;
					}
				}
				dest.set(this, r);
			}
		}
	}

	protected void doDestroy() {
		for (Class c = getClass(); c != Feature.class; c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field src = fields[i];
				int m = src.getModifiers();
				if (src.getType() != String.class || Modifier.isStatic(m) || Modifier.isTransient(m)) {
					continue;
				}
				Field dest = resourceField(fields, src.getName());
				if (dest != null) {
					try {
						dest.setAccessible(true);
						dest.set(this, null);
					} catch (IllegalAccessException e) {
						// Left as it is
					}
				}
			}
		}
	}

	private static Field resourceField(Field[] fields, String prefix) {
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			int m = f.getModifiers();
			if (Modifier.isTransient(m) && !Modifier.isStatic(m) && Resource.class.isAssignableFrom(f.getType()) && f.getName().startsWith(prefix)
					&& f.getName().length() > prefix.length()) {
				return f;
			}
		}
		return null;
	}
}
