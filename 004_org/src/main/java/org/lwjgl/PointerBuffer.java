/*
 * Stateless type that GLALL's glShaderSource overloads take as a parameter.
 */
package org.lwjgl;

public class PointerBuffer
{
	public PointerBuffer() {
	}

}
