/*
 * Declares a flat set of OpenGL entry points bound to native code: enum constants plus native
 * static methods for buffers, textures, shaders and programs, framebuffers, vertex arrays, draws,
 * state toggles and queries. There is no Java logic, so callers must follow OpenGL's own rules,
 * chiefly that a context exists before any call. Many calls come as overloads that differ only in
 * how data is passed: an NIO buffer, a Java array, or a long that is a byte size or an offset into
 * a bound buffer.
 */
package org.lwjgl.opengl;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.lwjgl.PointerBuffer;

public class GLALL
{
	/**
	 * Values follow OpenGL's enum numbering because they reach native calls as plain ints with no
	 * checking in Java; a wrong value shows up only later, as GL_INVALID_ENUM from glGetError.
	 */
	public static final int GL_ARRAY_BUFFER = 34962;
	public static final int GL_BGRA = 32993;
	public static final int GL_BLEND = 3042;
	public static final int GL_CLAMP_TO_EDGE = 33071;
	public static final int GL_COLOR_ATTACHMENT0 = 36064;
	/**
	 * The two buffer bits are single bits meant to be OR-ed: GL_COLOR_BUFFER_BIT |
	 * GL_DEPTH_BUFFER_BIT is 16384 | 256 = 16640, which clears or blits both at once.
	 */
	public static final int GL_COLOR_BUFFER_BIT = 16384;
	public static final int GL_COMPILE_STATUS = 35713;
	public static final int GL_CULL_FACE = 2884;
	public static final int GL_DEBUG_SOURCE_API = 33350;
	public static final int GL_DEBUG_TYPE_OTHER = 33361;
	public static final int GL_DEBUG_TYPE_PERFORMANCE = 33360;
	public static final int GL_DEPTH_ATTACHMENT = 36096;
	public static final int GL_DEPTH_BUFFER_BIT = 256;
	public static final int GL_DEPTH_COMPONENT32F = 36012;
	public static final int GL_DEPTH_TEST = 2929;
	public static final int GL_DONT_CARE = 4352;
	public static final int GL_DRAW_FRAMEBUFFER = 36009;
	public static final int GL_DYNAMIC_DRAW = 35048;
	public static final int GL_ELEMENT_ARRAY_BUFFER = 34963;
	/**
	 * GL_FALSE and GL_TRUE are what glGetShaderi and glGetProgrami return for the status queries,
	 * so a compile or link check compares against GL_TRUE.
	 */
	public static final int GL_FALSE = 0;
	public static final int GL_FLOAT = 5126;
	public static final int GL_FRAGMENT_SHADER = 35632;
	public static final int GL_FRAMEBUFFER = 36160;
	public static final int GL_FRAMEBUFFER_COMPLETE = 36053;
	public static final int GL_GREATER = 516;
	public static final int GL_INT = 5124;
	/**
	 * glGetError codes; GL_NO_ERROR is 0, so any nonzero result means at least one of these was
	 * recorded.
	 */
	public static final int GL_INVALID_ENUM = 1280;
	public static final int GL_INVALID_FRAMEBUFFER_OPERATION = 1286;
	public static final int GL_INVALID_OPERATION = 1282;
	public static final int GL_INVALID_VALUE = 1281;
	public static final int GL_LINEAR = 9729;
	public static final int GL_LINK_STATUS = 35714;
	public static final int GL_LOWER_LEFT = 36001;
	/**
	 * Map access bits combine with OR: write plus invalidate plus explicit flush is 2 | 8 | 16 =
	 * 26.
	 */
	public static final int GL_MAP_FLUSH_EXPLICIT_BIT = 16;
	public static final int GL_MAP_INVALIDATE_BUFFER_BIT = 8;
	public static final int GL_MAP_WRITE_BIT = 2;
	public static final int GL_MAX_SAMPLES = 36183;
	public static final int GL_MULTISAMPLE = 32925;
	public static final int GL_NEAREST = 9728;
	public static final int GL_NEAREST_MIPMAP_LINEAR = 9986;
	public static final int GL_NO_ERROR = 0;
	public static final int GL_ONE = 1;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
	public static final int GL_PIXEL_UNPACK_BUFFER = 35052;
	public static final int GL_READ_FRAMEBUFFER = 36008;
	public static final int GL_RENDERBUFFER = 36161;
	public static final int GL_RENDERER = 7937;
	public static final int GL_RGBA = 6408;
	public static final int GL_RGBA8 = 32856;
	public static final int GL_SAMPLES = 32937;
	public static final int GL_SHORT = 5122;
	public static final int GL_SRC_ALPHA = 770;
	public static final int GL_STATIC_DRAW = 35044;
	public static final int GL_STREAM_DRAW = 35040;
	public static final int GL_TEXTURE_2D = 3553;
	public static final int GL_TEXTURE_2D_ARRAY = 35866;
	/**
	 * Texture units are consecutive, so unit i is GL_TEXTURE0 + i; GL_TEXTURE1 = 33984 + 1 =
	 * 33985.
	 */
	public static final int GL_TEXTURE0 = 33984;
	public static final int GL_TEXTURE1 = 33985;
	public static final int GL_TEXTURE_MAG_FILTER = 10240;
	public static final int GL_TEXTURE_MIN_FILTER = 10241;
	public static final int GL_TEXTURE_WRAP_S = 10242;
	public static final int GL_TEXTURE_WRAP_T = 10243;
	public static final int GL_TRIANGLE_FAN = 6;
	public static final int GL_TRIANGLES = 4;
	public static final int GL_TRUE = 1;
	public static final int GL_UNIFORM_BUFFER = 35345;
	public static final int GL_UNSIGNED_BYTE = 5121;
	public static final int GL_UNSIGNED_INT = 5125;
	public static final int GL_UNSIGNED_INT_8_8_8_8_REV = 33639;
	public static final int GL_VALIDATE_STATUS = 35715;
	public static final int GL_VERSION = 7938;
	public static final int GL_VERTEX_SHADER = 35633;
	public static final int GL_WRITE_ONLY = 35001;
	public static final int GL_ZERO_TO_ONE = 37727;

	/**
	 * Selects the unit that later glBindTexture calls affect; a sampler uniform takes the plain
	 * index (1 for GL_TEXTURE1), not this enum value.
	 */
	public native static void glActiveTexture(int texture);

	/**
	 * A shader must be compiled before linking, and a program needs both a vertex and a fragment
	 * shader attached before glLinkProgram.
	 */
	public native static void glAttachShader(int program, int shader);

	public native static void glBindBuffer(int target, int buffer);

	/**
	 * Binds a buffer to an indexed binding point; for GL_UNIFORM_BUFFER the index must match the
	 * one given to glUniformBlockBinding for the block to see this buffer.
	 */
	public native static void glBindBufferBase(int target, int index, int buffer);

	/**
	 * GL_FRAMEBUFFER sets the read and the draw binding together, while GL_READ_FRAMEBUFFER and
	 * GL_DRAW_FRAMEBUFFER set one each, as a blit needs; name 0 returns to the default
	 * framebuffer.
	 */
	public native static void glBindFramebuffer(int target, int framebuffer);

	public native static void glBindRenderbuffer(int target, int renderbuffer);

	public native static void glBindTexture(int target, int texture);

	public native static void glBindVertexArray(int array);

	/**
	 * With GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA the result is src*a + dst*(1-a); source 1.0
	 * over destination 0.0 at alpha 0.25 gives 0.25. Blending applies only while GL_BLEND is
	 * enabled.
	 */
	public native static void glBlendFunc(int sfactor, int dfactor);

	/**
	 * Same as glBlendFunc but with separate factors for alpha, so destination alpha can, for
	 * example, be built with GL_ONE instead of the colour factors.
	 */
	public native static void glBlendFuncSeparate(int sfactorRGB, int dfactorRGB, int sfactorAlpha, int dfactorAlpha);

	/**
	 * Copies from the read framebuffer into the draw framebuffer; with GL_DEPTH_BUFFER_BIT in the
	 * mask, OpenGL accepts only GL_NEAREST as the filter.
	 */
	public native static void glBlitFramebuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter);

	/**
	 * The data overloads differ only in element type; the byte size has no parameter of its own,
	 * so it can only come from the buffer or array passed.
	 */
	public native static void glBufferData(int target, IntBuffer data, int usage);

	public native static void glBufferData(int target, short[] data, int usage);

	public native static void glBufferData(int target, FloatBuffer data, int usage);

	public native static void glBufferData(int target, DoubleBuffer data, int usage);

	public native static void glBufferData(int target, int[] data, int usage);

	public native static void glBufferData(int target, long[] data, int usage);

	public native static void glBufferData(int target, double[] data, int usage);

	public native static void glBufferData(int target, float[] data, int usage);

	public native static void glBufferData(int target, LongBuffer data, int usage);

	/**
	 * This variant takes a byte count and no data, giving storage of size bytes with undefined
	 * contents, to be filled later by mapping or a sub-upload.
	 */
	public native static void glBufferData(int target, long size, int usage);

	public native static void glBufferData(int target, ByteBuffer data, int usage);

	public native static void glBufferData(int target, ShortBuffer data, int usage);

	/**
	 * Reports whether the bound framebuffer can be drawn to; anything other than
	 * GL_FRAMEBUFFER_COMPLETE means an attachment is missing or mismatched.
	 */
	public native static int glCheckFramebufferStatus(int target);

	/**
	 * Clearing honours the write masks, so after glDepthMask(false) a depth clear leaves depth
	 * unchanged.
	 */
	public native static void glClear(int mask);

	public native static void glClearColor(float red, float green, float blue, float alpha);

	public native static void glClearDepth(double depth);

	/**
	 * GL_LOWER_LEFT with GL_ZERO_TO_ONE maps clip depth to the range 0 to 1 instead of -1 to 1,
	 * which matters for the value passed to glClearDepth and the depth function chosen.
	 */
	public native static void glClipControl(int origin, int depth);

	/**
	 * Turns writes per colour channel on or off; a false channel keeps its old value through draws
	 * and clears alike.
	 */
	public native static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha);

	public native static void glCompileShader(int shader);

	public native static int glCreateProgram();

	/**
	 * Takes GL_VERTEX_SHADER or GL_FRAGMENT_SHADER and returns a new name, 0 on failure; source
	 * and compile steps follow on that name.
	 */
	public native static int glCreateShader(int type);

	/**
	 * In the id-list forms OpenGL requires a concrete source and type with severity GL_DONT_CARE,
	 * otherwise the call fails with GL_INVALID_OPERATION.
	 */
	public native static void glDebugMessageControl(int source, int type, int severity, IntBuffer ids, boolean enabled);

	/**
	 * With GL_DONT_CARE as a wildcard, for example GL_DEBUG_SOURCE_API, GL_DEBUG_TYPE_PERFORMANCE,
	 * GL_DONT_CARE and enabled false, every matching message is muted.
	 */
	public native static void glDebugMessageControl(int source, int type, int severity, int id, boolean enabled);

	public native static void glDebugMessageControl(int source, int type, int severity, int[] ids, boolean enabled);

	/**
	 * Delete calls take one name, an array or an IntBuffer of names; name 0 is ignored, so
	 * deleting an unused slot does nothing.
	 */
	public native static void glDeleteBuffers(int buffer);

	public native static void glDeleteBuffers(IntBuffer buffers);

	public native static void glDeleteBuffers(int[] buffers);

	public native static void glDeleteFramebuffers(int[] framebuffers);

	public native static void glDeleteFramebuffers(IntBuffer framebuffers);

	public native static void glDeleteFramebuffers(int framebuffer);

	public native static void glDeleteProgram(int program);

	public native static void glDeleteRenderbuffers(int renderbuffer);

	public native static void glDeleteRenderbuffers(IntBuffer renderbuffers);

	public native static void glDeleteRenderbuffers(int[] renderbuffers);

	public native static void glDeleteShader(int shader);

	public native static void glDeleteTextures(int texture);

	public native static void glDeleteTextures(IntBuffer textures);

	public native static void glDeleteTextures(int[] textures);

	public native static void glDeleteVertexArrays(int[] arrays);

	public native static void glDeleteVertexArrays(int array);

	public native static void glDeleteVertexArrays(IntBuffer arrays);

	public native static void glDepthFunc(int func);

	/**
	 * False stops depth writes while GL_DEPTH_TEST still compares against the stored values.
	 */
	public native static void glDepthMask(boolean flag);

	public native static void glDetachShader(int program, int shader);

	public native static void glDisable(int cap);

	/**
	 * Draws count vertices starting at first, taken from the attributes of the bound vertex array.
	 */
	public native static void glDrawArrays(int mode, int first, int count);

	/**
	 * These forms have no count parameter, so the index count and, except for the typed ByteBuffer
	 * form, the index type can only come from the buffer passed.
	 */
	public native static void glDrawElements(int mode, ShortBuffer indices);

	public native static void glDrawElements(int mode, IntBuffer indices);

	public native static void glDrawElements(int mode, ByteBuffer indices);

	public native static void glDrawElements(int mode, int type, ByteBuffer indices);

	/**
	 * Here indices is a byte offset into the buffer bound to GL_ELEMENT_ARRAY_BUFFER; 6
	 * GL_UNSIGNED_INT indices from offset 24 start at the seventh index.
	 */
	public native static void glDrawElements(int mode, int count, int type, long indices);

	public native static void glEnable(int cap);

	public native static void glEnableVertexAttribArray(int index);

	/**
	 * Needed only for ranges mapped with GL_MAP_FLUSH_EXPLICIT_BIT; the offset is relative to the
	 * start of the mapped range, and every written part must be flushed before glUnmapBuffer.
	 */
	public native static void glFlushMappedBufferRange(int target, long offset, long length);

	public native static void glFramebufferRenderbuffer(int target, int attachment, int renderbuffertarget, int renderbuffer);

	/**
	 * The no-argument forms return one new name; the array and IntBuffer forms fill each element
	 * with a fresh name. OpenGL never hands out 0.
	 */
	public native static int glGenBuffers();

	public native static void glGenBuffers(int[] buffers);

	public native static void glGenBuffers(IntBuffer buffers);

	public native static void glGenFramebuffers(int[] framebuffers);

	public native static int glGenFramebuffers();

	public native static void glGenFramebuffers(IntBuffer framebuffers);

	public native static void glGenRenderbuffers(int[] renderbuffers);

	public native static int glGenRenderbuffers();

	public native static void glGenRenderbuffers(IntBuffer renderbuffers);

	public native static void glGenTextures(int[] textures);

	public native static void glGenTextures(IntBuffer textures);

	public native static int glGenTextures();

	public native static void glGenVertexArrays(IntBuffer arrays);

	public native static int glGenVertexArrays();

	public native static void glGenVertexArrays(int[] arrays);

	/**
	 * Builds every smaller level from the base level; a texture using GL_NEAREST_MIPMAP_LINEAR
	 * without those levels is incomplete and samples as black.
	 */
	public native static void glGenerateMipmap(int target);

	/**
	 * Returns one recorded error and clears it, so draining all of them means calling until
	 * GL_NO_ERROR comes back.
	 */
	public native static int glGetError();

	public native static float glGetFloat(int pname);

	/**
	 * Single-value queries, e.g. GL_MAX_SAMPLES, the upper bound for the samples argument of
	 * glRenderbufferStorageMultisample.
	 */
	public native static int glGetInteger(int pname);

	public native static void glGetProgramInfoLog(int program, int[] length, ByteBuffer infoLog);

	public native static String glGetProgramInfoLog(int program, int maxLength);

	/**
	 * Meant to be read when a link or validate status is GL_FALSE, since the log then holds the
	 * reason.
	 */
	public native static String glGetProgramInfoLog(int program);

	public native static void glGetProgramInfoLog(int program, IntBuffer length, ByteBuffer infoLog);

	/**
	 * Pass GL_LINK_STATUS or GL_VALIDATE_STATUS; the result is GL_TRUE or GL_FALSE.
	 */
	public native static int glGetProgrami(int program, int pname);

	public native static void glGetShaderInfoLog(int shader, int[] length, ByteBuffer infoLog);

	public native static void glGetShaderInfoLog(int shader, IntBuffer length, ByteBuffer infoLog);

	public native static String glGetShaderInfoLog(int shader, int maxLength);

	public native static String glGetShaderInfoLog(int shader);

	/**
	 * Pass GL_COMPILE_STATUS after glCompileShader; GL_FALSE means glGetShaderInfoLog holds the
	 * errors.
	 */
	public native static int glGetShaderi(int shader, int pname);

	public native static String glGetString(int name);

	/**
	 * Returns the index that glUniformBlockBinding expects; the program must already be linked.
	 */
	public native static int glGetUniformBlockIndex(int program, CharSequence uniformBlockName);

	public native static int glGetUniformBlockIndex(int pointer, ByteBuffer uniformBlockName);

	public native static int glGetUniformLocation(int pointer, ByteBuffer name);

	/**
	 * Returns -1 for a name the linked program lacks or optimised away, and glUniform calls with
	 * -1 are silently ignored.
	 */
	public native static int glGetUniformLocation(int program, CharSequence name);

	/**
	 * Shaders may be detached and deleted after a successful link; the program keeps working
	 * without them.
	 */
	public native static void glLinkProgram(int program);

	public native static ByteBuffer glMapBuffer(int target, int access, long length, ByteBuffer old_buffer);

	public native static ByteBuffer glMapBuffer(int target, int access, ByteBuffer old_buffer);

	public native static ByteBuffer glMapBuffer(int target, int access);

	/**
	 * Offset and length are in bytes and must lie inside the buffer; the returned ByteBuffer is
	 * valid only until glUnmapBuffer.
	 */
	public native static ByteBuffer glMapBufferRange(int target, long offset, long length, int access);

	public native static ByteBuffer glMapBufferRange(int target, long offset, long length, int access, ByteBuffer old_buffer);

	/**
	 * first and count pair up by index: first {0, 6} with count {6, 3} draws vertices 0 to 5, then
	 * 6 to 8.
	 */
	public native static void glMultiDrawArrays(int mode, IntBuffer first, IntBuffer count);

	public native static void glMultiDrawArrays(int mode, int[] first, int[] count);

	/**
	 * Picks the attachment of the read framebuffer that glReadPixels and glBlitFramebuffer read
	 * from.
	 */
	public native static void glReadBuffer(int src);

	/**
	 * With GL_BGRA and GL_UNSIGNED_INT_8_8_8_8_REV each pixel packs into one int, so an 800 by 600
	 * read needs 480000 ints.
	 */
	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, int[] offset);

	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, float[] offset);

	/**
	 * The long form writes into a bound pixel pack buffer at this byte offset instead of into Java
	 * memory.
	 */
	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, long offset);

	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, short[] offset);

	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, FloatBuffer offset);

	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, IntBuffer offset);

	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, ShortBuffer offset);

	public native static void glReadPixels(int x, int y, int width, int height, int format, int type, ByteBuffer offset);

	/**
	 * Samples must not exceed GL_MAX_SAMPLES; the renderbuffer is then attached with
	 * glFramebufferRenderbuffer and usually resolved by glBlitFramebuffer.
	 */
	public native static void glRenderbufferStorageMultisample(int target, int samples, int internalformat, int width, int height);

	public native static void glShaderSource(int shader, PointerBuffer strings, IntBuffer length);

	/**
	 * Only sets the text; nothing is checked until glCompileShader and a GL_COMPILE_STATUS query.
	 */
	public native static void glShaderSource(int shader, CharSequence string);

	public native static void glShaderSource(int shader, CharSequence[] strings);

	public native static void glShaderSource(int shader, PointerBuffer string, int[] length);

	/**
	 * The long form reads from the buffer bound to GL_PIXEL_UNPACK_BUFFER at this byte offset; a
	 * 256 by 256 GL_RGBA GL_UNSIGNED_BYTE image spans 256*256*4 = 262144 bytes there.
	 */
	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, long pixels_buffer_offset);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, ShortBuffer pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, IntBuffer pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, FloatBuffer pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, DoubleBuffer pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, short[] pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, int[] pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, float[] pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, double[] pixels);

	public native static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, ByteBuffer pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, double[] pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, short[] pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, FloatBuffer pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, float[] pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, int[] pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, ShortBuffer pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, long pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, ByteBuffer pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, DoubleBuffer pixels);

	public native static void glTexImage3D(int target, int level, int internalformat, int width, int height, int depth, int border, int format, int type, IntBuffer pixels);

	public native static void glTexParameterf(int target, int pname, float param);

	public native static void glTexParameteri(int target, int pname, int param);

	/**
	 * Makes immutable storage for all levels at once; levels may not exceed floor(log2(max(width,
	 * height))) + 1, i.e. 8 for 128 by 128. Contents are then written with glTexSubImage3D.
	 */
	public native static void glTexStorage3D(int target, int levels, int internalformat, int width, int height, int depth);

	/**
	 * Updates a region of an existing level without reallocating; the region must fit inside that
	 * level's size.
	 */
	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, double[] pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, short[] pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, int[] pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, float[] pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, ByteBuffer pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, ShortBuffer pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, long pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, FloatBuffer pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, DoubleBuffer pixels);

	public native static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, IntBuffer pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, double[] pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, short[] pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, int[] pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, FloatBuffer pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, IntBuffer pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, ShortBuffer pixels);

	/**
	 * For GL_TEXTURE_2D_ARRAY, zoffset is the first layer and depth the layer count, so writing
	 * only layer 5 uses zoffset 5 and depth 1.
	 */
	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, long pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, ByteBuffer pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, DoubleBuffer pixels);

	public native static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, float[] pixels);

	public native static void glUniform1f(int location, float value);

	/**
	 * Sets a uniform of the program bound by glUseProgram; sampler uniforms take a texture unit
	 * index here.
	 */
	public native static void glUniform1i(int location, int value);

	public native static void glUniform2fv(int location, float[] value);

	public native static void glUniform2fv(int location, FloatBuffer value);

	public native static void glUniform2i(int location, int v0, int v1);

	public native static void glUniform3i(int location, int v0, int v1, int v2);

	public native static void glUniform4f(int location, float v0, float v1, float v2, float v3);

	public native static void glUniform4i(int location, int v0, int v1, int v2, int v3);

	public native static void glUniformBlockBinding(int program, int uniformBlockIndex, int uniformBlockBinding);

	/**
	 * Each matrix is 16 floats, read column-major when transpose is false.
	 */
	public native static void glUniformMatrix4fv(int location, boolean transpose, float[] value);

	public native static void glUniformMatrix4fv(int location, boolean transpose, FloatBuffer value);

	/**
	 * False means the store was corrupted while mapped and its data must be uploaded again.
	 */
	public native static boolean glUnmapBuffer(int target);

	/**
	 * Later glUniform calls and draws apply to this program; 0 unbinds it.
	 */
	public native static void glUseProgram(int program);

	/**
	 * Checks the program against current state; the result is read through GL_VALIDATE_STATUS and
	 * glGetProgramInfoLog.
	 */
	public native static void glValidateProgram(int program);

	public native static void glVertexAttribIPointer(int index, int size, int type, int stride, ShortBuffer pointer);

	public native static void glVertexAttribIPointer(int index, int size, int type, int stride, IntBuffer pointer);

	public native static void glVertexAttribIPointer(int index, int size, int type, int stride, ByteBuffer pointer);

	public native static void glVertexAttribIPointer(int index, int size, int type, int stride, long pointer);

	/**
	 * Values here reach the shader as floats, normalized to 0 to 1 for unsigned types when
	 * normalized is true; the layout is stored in the bound vertex array and takes effect only
	 * after glEnableVertexAttribArray.
	 */
	public native static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, long pointer);

	public native static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, FloatBuffer pointer);

	public native static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, IntBuffer pointer);

	public native static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, ShortBuffer pointer);

	public native static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, ByteBuffer pointer);

	/**
	 * Maps clip space onto this window rectangle; it must be reset when the target framebuffer
	 * changes size.
	 */
	public native static void glViewport(int x, int y, int width, int height);
}
