/*
 * Stand-in for the host's native JNI bridge (rlawt), which is not part of the project.
 * It implements the natives of net.runelite.rlawt.AWTContext, org.lwjgl.opengl.GL and the few
 * org.lwjgl.opengl.GLALL natives that RouteCL1Probe reaches, on Mesa EGL: a surfaceless
 * desktop GL 4.5 core context (no window) that renders into an 800x600 framebuffer object.
 * Built into 004_org/target/librlawtbridge.so by the 004_org Maven build; loaded with -agentpath.
 */
#include <jni.h>
#include <stddef.h>
#include <string.h>
#include <EGL/egl.h>
#include <EGL/eglext.h>

#define W 800
#define H 600

typedef unsigned int GLuint;
typedef void (*PFN_GenObjects)(int, GLuint *);
typedef void (*PFN_BindObject)(unsigned, GLuint);
typedef void (*PFN_Storage)(unsigned, unsigned, int, int);
typedef void (*PFN_AttachRb)(unsigned, unsigned, unsigned, GLuint);
typedef void (*PFN_GetIntegerv)(unsigned, int *);
typedef const char *(*PFN_GetStringi)(unsigned, GLuint);
typedef const char *(*PFN_GetString)(unsigned);
typedef GLuint (*PFN_CreateProgram)(void);
typedef unsigned (*PFN_GetError)(void);
typedef void (*PFN_ClearDepth)(double);
typedef void (*PFN_ClipControl)(unsigned, unsigned);

static EGLDisplay dpy = EGL_NO_DISPLAY;
static EGLContext ctx = EGL_NO_CONTEXT;
static int depthBits;
static GLuint fbo, colorRb, depthRb;

static void *gl(const char *name) { return (void *) eglGetProcAddress(name); }

static void fail(JNIEnv *env, const char *msg)
{
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"), msg);
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) { return 0; }

JNIEXPORT void JNICALL Java_net_runelite_rlawt_AWTContext_loadNatives(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_net_runelite_rlawt_AWTContext_configurePixelFormat(JNIEnv *env, jobject self,
	jint alpha, jint depth, jint samples)
{
	depthBits = depth;
}

JNIEXPORT void JNICALL Java_net_runelite_rlawt_AWTContext_createGLContext(JNIEnv *env, jobject self)
{
	static const EGLint cfgAttr[] = { EGL_SURFACE_TYPE, EGL_PBUFFER_BIT, EGL_RENDERABLE_TYPE, EGL_OPENGL_BIT, EGL_NONE };
	static const EGLint ctxAttr[] = { EGL_CONTEXT_MAJOR_VERSION, 4, EGL_CONTEXT_MINOR_VERSION, 5,
		EGL_CONTEXT_OPENGL_PROFILE_MASK, EGL_CONTEXT_OPENGL_CORE_PROFILE_BIT, EGL_NONE };
	EGLConfig cfg;
	EGLint n = 0;
	dpy = eglGetPlatformDisplay(EGL_PLATFORM_SURFACELESS_MESA, EGL_DEFAULT_DISPLAY, NULL);
	if (dpy == EGL_NO_DISPLAY || !eglInitialize(dpy, NULL, NULL) || !eglBindAPI(EGL_OPENGL_API)
		|| !eglChooseConfig(dpy, cfgAttr, &cfg, 1, &n) || n < 1)
	{
		fail(env, "EGL: no surfaceless display with a desktop GL config");
		return;
	}
	ctx = eglCreateContext(dpy, cfg, EGL_NO_CONTEXT, ctxAttr);
	if (ctx == EGL_NO_CONTEXT || !eglMakeCurrent(dpy, EGL_NO_SURFACE, EGL_NO_SURFACE, ctx))
	{
		fail(env, "EGL: cannot make a GL 4.5 core context current");
		return;
	}

	((PFN_GenObjects) gl("glGenFramebuffers"))(1, &fbo);
	((PFN_BindObject) gl("glBindFramebuffer"))(0x8D40 /* GL_FRAMEBUFFER */, fbo);
	((PFN_GenObjects) gl("glGenRenderbuffers"))(1, &colorRb);
	((PFN_BindObject) gl("glBindRenderbuffer"))(0x8D41 /* GL_RENDERBUFFER */, colorRb);
	((PFN_Storage) gl("glRenderbufferStorage"))(0x8D41, 0x8058 /* GL_RGBA8 */, W, H);
	((PFN_AttachRb) gl("glFramebufferRenderbuffer"))(0x8D40, 0x8CE0 /* GL_COLOR_ATTACHMENT0 */, 0x8D41, colorRb);
	if (depthBits > 0)
	{
		((PFN_GenObjects) gl("glGenRenderbuffers"))(1, &depthRb);
		((PFN_BindObject) gl("glBindRenderbuffer"))(0x8D41, depthRb);
		((PFN_Storage) gl("glRenderbufferStorage"))(0x8D41, 0x8CAC /* GL_DEPTH_COMPONENT32F */, W, H);
		((PFN_AttachRb) gl("glFramebufferRenderbuffer"))(0x8D40, 0x8D00 /* GL_DEPTH_ATTACHMENT */, 0x8D41, depthRb);
	}
}

JNIEXPORT jint JNICALL Java_net_runelite_rlawt_AWTContext_getFramebuffer(JNIEnv *env, jobject self, jboolean ms)
{
	return (jint) fbo;
}

JNIEXPORT jint JNICALL Java_net_runelite_rlawt_AWTContext_getBufferMode(JNIEnv *env, jobject self)
{
	return 0x8CE0; /* GL_COLOR_ATTACHMENT0: the FBO's colour buffer */
}

JNIEXPORT void JNICALL Java_net_runelite_rlawt_AWTContext_destroy(JNIEnv *env, jobject self)
{
	if (dpy == EGL_NO_DISPLAY)
		return;
	eglMakeCurrent(dpy, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
	if (ctx != EGL_NO_CONTEXT)
		eglDestroyContext(dpy, ctx);
	eglTerminate(dpy);
	dpy = EGL_NO_DISPLAY;
	ctx = EGL_NO_CONTEXT;
	fbo = colorRb = depthRb = 0;
}

JNIEXPORT jobject JNICALL Java_org_lwjgl_opengl_GL_createCapabilities(JNIEnv *env, jclass cls)
{
	jclass capsCls = (*env)->FindClass(env, "org/lwjgl/opengl/GLCapabilities");
	jobject caps;
	int major = 0, minor = 0, count = 0, i;
	jboolean aniso = JNI_FALSE;
	PFN_GetIntegerv getInt = (PFN_GetIntegerv) gl("glGetIntegerv");
	PFN_GetStringi getStri = (PFN_GetStringi) gl("glGetStringi");
	if (capsCls == NULL)
		return NULL;
	caps = (*env)->NewObject(env, capsCls, (*env)->GetMethodID(env, capsCls, "<init>", "()V"));
	if (caps == NULL)
		return NULL;
	getInt(0x821B /* GL_MAJOR_VERSION */, &major);
	getInt(0x821C /* GL_MINOR_VERSION */, &minor);
	getInt(0x821D /* GL_NUM_EXTENSIONS */, &count);
	for (i = 0; i < count && !aniso; i++)
	{
		const char *ext = getStri(0x1F03 /* GL_EXTENSIONS */, i);
		aniso = ext != NULL && strcmp(ext, "GL_EXT_texture_filter_anisotropic") == 0;
	}
	(*env)->SetBooleanField(env, caps, (*env)->GetFieldID(env, capsCls, "OpenGL33", "Z"),
		major > 3 || (major == 3 && minor >= 3));
	(*env)->SetBooleanField(env, caps, (*env)->GetFieldID(env, capsCls, "OpenGL45", "Z"),
		major > 4 || (major == 4 && minor >= 5));
	(*env)->SetBooleanField(env, caps, (*env)->GetFieldID(env, capsCls, "GL_EXT_texture_filter_anisotropic", "Z"), aniso);
	(*env)->SetLongField(env, caps, (*env)->GetFieldID(env, capsCls, "glTexStorage3D", "J"),
		(jlong) (size_t) gl("glTexStorage3D"));
	(*env)->SetLongField(env, caps, (*env)->GetFieldID(env, capsCls, "glDebugMessageControl", "J"),
		(jlong) (size_t) gl("glDebugMessageControl"));
	return caps;
}

JNIEXPORT jint JNICALL Java_org_lwjgl_opengl_GLALL_glCreateProgram(JNIEnv *env, jclass cls)
{
	return (jint) ((PFN_CreateProgram) gl("glCreateProgram"))();
}

JNIEXPORT jint JNICALL Java_org_lwjgl_opengl_GLALL_glGetError(JNIEnv *env, jclass cls)
{
	return (jint) ((PFN_GetError) gl("glGetError"))();
}

JNIEXPORT jstring JNICALL Java_org_lwjgl_opengl_GLALL_glGetString(JNIEnv *env, jclass cls, jint name)
{
	const char *s = ((PFN_GetString) gl("glGetString"))((unsigned) name);
	return s == NULL ? NULL : (*env)->NewStringUTF(env, s);
}

JNIEXPORT void JNICALL Java_org_lwjgl_opengl_GLALL_glClearDepth(JNIEnv *env, jclass cls, jdouble depth)
{
	((PFN_ClearDepth) gl("glClearDepth"))(depth);
}

JNIEXPORT void JNICALL Java_org_lwjgl_opengl_GLALL_glClipControl(JNIEnv *env, jclass cls, jint origin, jint depth)
{
	((PFN_ClipControl) gl("glClipControl"))((unsigned) origin, (unsigned) depth);
}
