/*
 * Lets LWJGL 2-style calls that take buffers run on LWJGL 3, mostly by forwarding each buffer to
 * the matching vector-suffixed GL, ARB or AL function. Shader source buffers are first decoded to
 * a String. The class also owns a single OpenAL device and context. AL_create opens them and
 * AL_destroy releases them, and both bump a generation counter under AL_LOCK. A background watcher
 * started by AL_create checks that counter to notice its device is gone, and in the meantime
 * reopens the device in place whenever the system default output changes or disconnects.
 */
package org.lwjgl.mplcompat;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;

import org.lwjgl.LWJGLException;

/** Shims de chamadas no estilo LWJGL 2 sobre a LWJGL 3. */
public final class Legacy {

    private Legacy() {
    }

    // ---- GL ----

    public static void GL11_glFog(int pname, FloatBuffer params) {
        // LWJGL 3 names the buffer form with the fv suffix and reads the values from the buffer's
        // position onward.
        org.lwjgl.opengl.GL11.glFogfv(pname, params);
    }

    public static void GL11_glGetFloat(int pname, FloatBuffer params) {
        org.lwjgl.opengl.GL11.glGetFloatv(pname, params);
    }

    public static void GL11_glGetInteger(int pname, IntBuffer params) {
        org.lwjgl.opengl.GL11.glGetIntegerv(pname, params);
    }

    public static void GL11_glLight(int light, int pname, FloatBuffer params) {
        org.lwjgl.opengl.GL11.glLightfv(light, pname, params);
    }

    public static void GL11_glLightModel(int pname, FloatBuffer params) {
        org.lwjgl.opengl.GL11.glLightModelfv(pname, params);
    }

    public static void GL11_glMultMatrix(FloatBuffer m) {
        org.lwjgl.opengl.GL11.glMultMatrixf(m);
    }

    public static void GL11_glTexEnv(int target, int pname, FloatBuffer params) {
        org.lwjgl.opengl.GL11.glTexEnvfv(target, pname, params);
    }

    public static void GL11_glTexGen(int coord, int pname, FloatBuffer params) {
        org.lwjgl.opengl.GL11.glTexGenfv(coord, pname, params);
    }

    /**
     * LWJGL 3 takes the uniform count from the buffer's remaining elements, so position and limit
     * must frame exactly the values to upload. For example, 6 remaining floats upload six vec1
     * values.
     */
    public static void GL20_glUniform1(int location, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniform1fv(location, values);
    }

    public static void GL20_glUniform1(int location, IntBuffer values) {
        org.lwjgl.opengl.GL20.glUniform1iv(location, values);
    }

    public static void ARBShaderObjects_glUniform1ARB(int location, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform1fvARB(location, values);
    }

    public static void ARBShaderObjects_glUniform1ARB(int location, IntBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform1ivARB(location, values);
    }

    public static void GL20_glUniform2(int location, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniform2fv(location, values);
    }

    public static void GL20_glUniform2(int location, IntBuffer values) {
        org.lwjgl.opengl.GL20.glUniform2iv(location, values);
    }

    public static void ARBShaderObjects_glUniform2ARB(int location, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform2fvARB(location, values);
    }

    public static void ARBShaderObjects_glUniform2ARB(int location, IntBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform2ivARB(location, values);
    }

    public static void GL20_glUniform3(int location, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniform3fv(location, values);
    }

    public static void GL20_glUniform3(int location, IntBuffer values) {
        org.lwjgl.opengl.GL20.glUniform3iv(location, values);
    }

    public static void ARBShaderObjects_glUniform3ARB(int location, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform3fvARB(location, values);
    }

    public static void ARBShaderObjects_glUniform3ARB(int location, IntBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform3ivARB(location, values);
    }

    public static void GL20_glUniform4(int location, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniform4fv(location, values);
    }

    public static void GL20_glUniform4(int location, IntBuffer values) {
        org.lwjgl.opengl.GL20.glUniform4iv(location, values);
    }

    public static void ARBShaderObjects_glUniform4ARB(int location, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform4fvARB(location, values);
    }

    public static void ARBShaderObjects_glUniform4ARB(int location, IntBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniform4ivARB(location, values);
    }

    /**
     * The matrix count is the remaining floats divided by four. Later matrix variants divide by 9
     * and 16, so 32 remaining floats sent to glUniformMatrix4 upload two matrices.
     */
    public static void GL20_glUniformMatrix2(int location, boolean transpose, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniformMatrix2fv(location, transpose, values);
    }

    public static void ARBShaderObjects_glUniformMatrix2ARB(int location, boolean transpose, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniformMatrix2fvARB(location, transpose, values);
    }

    public static void GL20_glUniformMatrix3(int location, boolean transpose, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniformMatrix3fv(location, transpose, values);
    }

    public static void ARBShaderObjects_glUniformMatrix3ARB(int location, boolean transpose, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniformMatrix3fvARB(location, transpose, values);
    }

    public static void GL20_glUniformMatrix4(int location, boolean transpose, FloatBuffer values) {
        org.lwjgl.opengl.GL20.glUniformMatrix4fv(location, transpose, values);
    }

    public static void ARBShaderObjects_glUniformMatrix4ARB(int location, boolean transpose, FloatBuffer values) {
        org.lwjgl.opengl.ARBShaderObjects.glUniformMatrix4fvARB(location, transpose, values);
    }

    /**
     * GL receives the bytes between position and limit as UTF-8 text rather than a raw buffer.
     */
    public static void GL20_glShaderSource(int shader, ByteBuffer source) {
        org.lwjgl.opengl.GL20.glShaderSource(shader, text(source));
    }

    public static void ARBShaderObjects_glShaderSourceARB(int shader, ByteBuffer source) {
        org.lwjgl.opengl.ARBShaderObjects.glShaderSourceARB(shader, text(source));
    }

    public static void ARBShaderObjects_glGetObjectParameterARB(int shader, int pname, IntBuffer params) {
        org.lwjgl.opengl.ARBShaderObjects.glGetObjectParameterivARB(shader, pname, params);
    }

    private static String text(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        // Reading through a duplicate leaves the caller's position untouched. A buffer with
        // position 0 and limit 5 yields a five-character ASCII string and still has position 0
        // afterwards.
        buffer.duplicate().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void ARBDebugOutput_glDebugMessageCallbackARB(org.lwjgl.opengl.ARBDebugOutputCallback callback) {
        // sem efeito: a saída de depuração GL não é encaminhada
    }

    // ---- AL ----

    public static void AL10_alListener(int pname, FloatBuffer values) {
        org.lwjgl.openal.AL10.alListenerfv(pname, values);
    }

    public static void AL10_alSource(int source, int pname, FloatBuffer values) {
        org.lwjgl.openal.AL10.alSourcefv(source, pname, values);
    }

    /**
     * Stops every source whose name is among the buffer's remaining ints.
     */
    public static void AL10_alSourceStop(IntBuffer sources) {
        org.lwjgl.openal.AL10.alSourceStopv(sources);
    }

    /**
     * Zero means no audio is open. Both fields are set together and cleared together.
     */
    private static long alDevice;
    private static long alContext;

    /** Abre o dispositivo padrão e torna corrente um novo contexto AL. */
    public static void AL_create() throws LWJGLException {
        // A context already exists, so a second create does nothing and does not open a second
        // device.
        if (alContext != 0L) {
            return;
        }
        // A null device name asks OpenAL for the current system default output.
        long device = org.lwjgl.openal.ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0L) {
            throw new LWJGLException("Sem dispositivo de áudio");
        }
        // Device capabilities are needed twice: to build the AL capabilities once a context is
        // current, and to choose whether to start the watcher.
        org.lwjgl.openal.ALCCapabilities devCaps = org.lwjgl.openal.ALC.createCapabilities(device);
        long context = org.lwjgl.openal.ALC10.alcCreateContext(device, (IntBuffer) null);
        // On failure the context and device are released before throwing, so a later create can
        // start over.
        if (context == 0L || !org.lwjgl.openal.ALC10.alcMakeContextCurrent(context)) {
            if (context != 0L) org.lwjgl.openal.ALC10.alcDestroyContext(context);
            org.lwjgl.openal.ALC10.alcCloseDevice(device);
            throw new LWJGLException("Sem contexto de áudio");
        }
        // Only valid after the context is current, which the check above guarantees.
        org.lwjgl.openal.AL.createCapabilities(devCaps);
        // The new handles are published under the lock so a running watcher never sees a
        // half-updated pair. The increment also retires any watcher left over from an earlier
        // device.
        synchronized (AL_LOCK) {
            alDevice = device;
            alContext = context;
            alGeneration++;
        }
        // Without the reopen extension there is no way to move the device to a new output, so no
        // watcher is started.
        if (devCaps.ALC_SOFT_reopen_device) {
            watchDefaultOutput(device, devCaps.ALC_ENUMERATE_ALL_EXT, devCaps.ALC_EXT_disconnect);
        }
    }

    // Quando a saída padrão do SO troca, nada reconecta sozinho: o AL só resolve o
    // "padrão" na alcOpenDevice. O ALC_SOFT_reopen_device reabre o dispositivo
    // existente na hora. Extensão opcional: o vigia só roda se ela estiver presente.
    private static final Object AL_LOCK = new Object();
    /**
     * Incremented by every successful create and every destroy. A watcher keeps the value it
     * started with and stops once the two differ.
     */
    private static int alGeneration;

    private static void watchDefaultOutput(final long device, final boolean enumerateAllKnown, final boolean canDetectDisconnect) {
        // Read without the lock, but on the same thread that just incremented it inside AL_create.
        final int generation = alGeneration;
        // With the enumerate-all extension, the default is taken from the full device list.
        // Otherwise the basic default specifier is used.
        final int spec = enumerateAllKnown ? org.lwjgl.openal.EnumerateAllExt.ALC_DEFAULT_ALL_DEVICES_SPECIFIER : org.lwjgl.openal.ALC10.ALC_DEFAULT_DEVICE_SPECIFIER;
        Thread watcher = new Thread("MPL audio device") {

            @Override
            public void run() {
                // The baseline is captured before the first sleep, so only later changes of
                // default trigger a reopen.
                String lastDefault = org.lwjgl.openal.ALC10.alcGetString(0L, spec);
                while (true) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        // Interrupting the thread is the only external way to stop it early.
                        return;
                    }
                    synchronized (Legacy.AL_LOCK) {
                        // Destroy or a new create changed the state, so this watcher is stale and
                        // ends within one polling interval.
                        if (Legacy.alGeneration != generation || Legacy.alDevice != device) {
                            return;
                        }
                        String def = org.lwjgl.openal.ALC10.alcGetString(0L, spec);
                        // Loss of the device can only be detected when the disconnect extension
                        // exists. An ALC_CONNECTED value of zero means the output is gone.
                        boolean dead = canDetectDisconnect && org.lwjgl.openal.ALC10.alcGetInteger(device, org.lwjgl.openal.EXTDisconnect.ALC_CONNECTED) == 0;
                        // Skips this tick when the device is alive and the default is unknown or
                        // unchanged. With lastDefault "A", a default of "A" is skipped, while a
                        // default of "B" falls through to the reopen.
                        if (!dead && (def == null || def.equals(lastDefault))) {
                            continue;
                        }
                        // The reopen runs while holding the lock, so AL_destroy cannot close the
                        // device mid-reopen. A null name targets the new default. lastDefault
                        // advances only on success, so a failed reopen is retried on the next
                        // tick.
                        if (org.lwjgl.openal.SOFTReopenDevice.alcReopenDeviceSOFT(device, (ByteBuffer) null, (IntBuffer) null)) {
                            System.out.println("[lwjgl3] som: saída trocada para " + def + (dead ? " (a anterior caiu)" : ""));
                            lastDefault = def;
                        }
                    }
                }
            }
        };
        // As a daemon, the watcher does not keep the JVM running after the application exits.
        watcher.setDaemon(true);
        watcher.start();
    }

    public static boolean AL_isCreated() {
        // Reads without the lock, so a create or destroy on another thread may not be visible yet.
        return alContext != 0L;
    }

    public static void AL_destroy() {
        synchronized (AL_LOCK) {
            if (alContext == 0L) {
                return;
            }
            // The context is made non-current before it is destroyed, and the device is closed
            // only after its context is gone.
            org.lwjgl.openal.ALC10.alcMakeContextCurrent(0L);
            org.lwjgl.openal.ALC10.alcDestroyContext(alContext);
            org.lwjgl.openal.ALC10.alcCloseDevice(alDevice);
            alDevice = 0L;
            alContext = 0L;
            alGeneration++;
        }
        // Clears the AL capabilities that AL_create installed, so stale function pointers are not
        // reused after the device is closed.
        org.lwjgl.openal.AL.setCurrentProcess(null);
    }
}
