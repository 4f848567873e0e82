/*
 * The constructor compiles both stages, fixes the attribute slots, links the program and reports
 * failures through ErrorHandler.print. Uniform locations are looked up once per name and cached.
 * Every setter calls glUniform, which affects only the program currently in use, so use() must
 * come before the setters. The overloads pick the GL call by value type, and float arrays by their
 * length.
 */
package se.draratia.axelsdiy.tileworld3.util;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;

/**
 * A vertex and a fragment shader from the classpath, linked with the attributes 0 = position,
 * 1 = normal and 2 = uv. The setters act on the program in use. Matrices are uploaded
 * transposed: row-major float[16] and Matrix4f both reach GL as the same matrix.
 */
public class ShaderProgram {

	private int programId;
	private HashMap<String, Integer> locations = new HashMap<String, Integer>();

	public ShaderProgram(String vertexShaderPath, String fragmentShaderPath) {
		int vs = compile(GL20.GL_VERTEX_SHADER, vertexShaderPath);
		int fs = compile(GL20.GL_FRAGMENT_SHADER, fragmentShaderPath);
		programId = GL20.glCreateProgram();
		GL20.glAttachShader(programId, vs);
		GL20.glAttachShader(programId, fs);
		// These bindings take effect at link time, so they must come before glLinkProgram. They
		// let vertex attribute pointers use fixed slots 0, 1 and 2.
		GL20.glBindAttribLocation(programId, 0, "position");
		GL20.glBindAttribLocation(programId, 1, "normal");
		GL20.glBindAttribLocation(programId, 2, "uv");
		GL20.glLinkProgram(programId);
		if (GL20.glGetProgrami(programId, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
			ErrorHandler.print("Failed to link " + vertexShaderPath + " and " + fragmentShaderPath + ": " + GL20.glGetProgramInfoLog(programId), true);
		}
	}

	private int compile(int type, String path) {
		String source = null;
		// A missing resource gives a null stream, so readAllBytes throws and the catch reports the
		// path.
		try (InputStream in = ShaderProgram.class.getResourceAsStream(path)) {
			source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			ErrorHandler.print("Failed to load shader: " + path, true);
		}
		int id = GL20.glCreateShader(type);
		GL20.glShaderSource(id, source);
		GL20.glCompileShader(id);
		if (GL20.glGetShaderi(id, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
			ErrorHandler.print("Failed to compile shader " + path + ": " + GL20.glGetShaderInfoLog(id), true);
		}
		return id;
	}

	public void use() {
		GL20.glUseProgram(programId);
	}

	/**
	 * Names GL does not find are cached too, with GL's -1 location.
	 */
	private int location(String name) {
		Integer loc = locations.get(name);
		if (loc == null) {
			loc = GL20.glGetUniformLocation(programId, name);
			locations.put(name, loc);
		}
		return loc;
	}

	/** 16 values: mat4 (row by row), 4: vec4, 3: vec3. */
	public void setUniformVariable(String name, float[] values) {
		switch (values.length) {
			// transpose is true because the values arrive row by row.
			case 16: GL20.glUniformMatrix4fv(location(name), true, values); break;
			case 4: GL20.glUniform4fv(location(name), values); break;
			case 3: GL20.glUniform3fv(location(name), values); break;
			// Other lengths are reported and not uploaded.
			default: ErrorHandler.print("Unsupported uniform size " + values.length + " for " + name, false);
		}
	}

	public void setUniformVariable(String name, Matrix4f matrix) {
		// toArray gives the 16 values row by row, so this uses the mat4 case with transpose.
		setUniformVariable(name, matrix.toArray());
	}

	public void setUniformVariable(String name, Vector3f v) {
		GL20.glUniform3f(location(name), v.x, v.y, v.z);
	}

	public void setUniformVariable(String name, float value) {
		GL20.glUniform1f(location(name), value);
	}

	public void setUniformVariable(String name, int value) {
		// Chunk sets animationMode through this overload with 1.
		GL20.glUniform1i(location(name), value);
	}
}
