package pl.syvevik.pylon.window;

import java.lang.invoke.MethodHandles;
import java.util.ArrayDeque;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Mouse;
import org.lwjgl.system.APIUtil;
import org.lwjgl.system.Callback;
import org.lwjgl.system.CallbackI;
import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.libffi.FFIType;
import org.lwjgl.system.libffi.LibFFI;
import org.lwjgl.system.macosx.ObjCRuntime;

/**
 * Replaces {@code sendEvent:} on AWT's {@code NSApplicationAWT} so that input events
 * arriving while the main thread isn't executing and the display exists are retained
 * and stashed, to be posted again later by {@link #repost()}.
 */
class AppKitEvents {
    private static final long MSG_SEND = ObjCRuntime.getLibrary().getFunctionAddress("objc_msgSend");
    /**
     * Holds retained event pointers, oldest first. repost releases each one.
     */
    private static final ArrayDeque<Long> deferred = new ArrayDeque<>();
    private static long app, originalSendEvent;
    private static SendEvent hook;
    private static boolean passingLeftButton = false;

    private AppKitEvents() {}

    /** Hooks {@code sendEvent:} of {@code NSApplicationAWT}, at most once. */
    static void install() {
        long awt = ObjCRuntime.objc_getClass("NSApplicationAWT");
        // A non-null hook means it is already installed. It is skipped when dispatch is disabled
        // or the AWT class is absent.
        if (hook != null || !MainThread.DISPATCH || awt == 0) {
            return;
        }

        // Kept so repost can post events back to the same application.
        app = JNI.invokePPP(ObjCRuntime.objc_getClass("NSApplication"), ObjCRuntime.sel_getUid("sharedApplication"), MSG_SEND);


        // Only hook when the shared application is an NSApplicationAWT (BOOL result in the low byte).
        if ((JNI.invokePPPP(app, ObjCRuntime.sel_getUid("isKindOfClass:"), awt, MSG_SEND) & 0xFF) == 0) {
            return;
        }

        long sendEvent = ObjCRuntime.sel_getUid("sendEvent:");
        // Saved so that events which aren't stashed still reach AWT's own handler.
        originalSendEvent = ObjCRuntime.method_getImplementation(ObjCRuntime.class_getInstanceMethod(awt, sendEvent));

        // Stored statically so the native callback stays referenced while it is installed.
        hook = AppKitEvents::sendEvent;
        // The type encoding means void return, self, selector and one object argument, matching
        // SendEvent's three pointers.
        ObjCRuntime.class_replaceMethod(awt, sendEvent, hook.address(), "v@:@");

        // Reset the application's appearance to the default.
        JNI.invokePPPV(app, ObjCRuntime.sel_getUid("setAppearance:"), 0, MSG_SEND);
    }

    /** Returns whether the current run loop's mode is {@code NSEventTrackingRunLoopMode}. */
    static boolean isTracking() {
        long runLoop = JNI.invokePPP(ObjCRuntime.objc_getClass("NSRunLoop"), ObjCRuntime.sel_getUid("currentRunLoop"), MSG_SEND);
        long mode = JNI.invokePPP(runLoop, ObjCRuntime.sel_getUid("currentMode"), MSG_SEND);
        // The mode is nil when no run loop is running.
        if (mode == 0) {
            return false;
        }
        long mem = JNI.invokePPP(mode, ObjCRuntime.sel_getUid("UTF8String"), MSG_SEND);
        return mem != 0 && "NSEventTrackingRunLoopMode".equals(MemoryUtil.memUTF8(mem));
    }

    /** Posts back all the events the hook stashed away, releasing each one. */
    static void repost() {
        if (deferred.isEmpty()) return;

        long postEvent = ObjCRuntime.sel_getUid("postEvent:atStart:");
        long release = ObjCRuntime.sel_getUid("release");
        // Newest first, each at the start of the queue, so the original order is kept.
        while (!deferred.isEmpty()) {
            long event = deferred.pollLast();
            // atStart set to 1 puts each event at the front of the queue.
            JNI.invokePPPPV(app, postEvent, event, 1, MSG_SEND);
            JNI.invokePPP(event, release, MSG_SEND);
        }
    }

    private static void sendEvent(long self, long cmd, long event) {
        long type = JNI.invokePPP(event, ObjCRuntime.sel_getUid("type"), MSG_SEND);

        // passLeftButton must run first on every event, because it updates the left-button state
        // that later events depend on.
        if (passLeftButton(type) || MainThread.isExecuting() || !DisplaySdl.instance().isCreated() || !isInput(type)) {
            JNI.invokePPPV(self, cmd, event, originalSendEvent);
            return;
        }
        // The retain keeps the event alive after AppKit is done with it. repost balances it with a
        // release.
        deferred.addLast(JNI.invokePPP(event, ObjCRuntime.sel_getUid("retain"), MSG_SEND));
    }

    private static boolean passLeftButton(long type) {
        if (type == /*NSEventTypeLeftMouseDown*/1) {
            // A press passes through only while the mouse isn't grabbed. Its drags and its release
            // then follow that same decision.
            return passingLeftButton = !Mouse.isGrabbed();
        }
        if (type == /*NSEventTypeLeftMouseDragged*/6) {
            return passingLeftButton;
        }
        if (type == /*NSEventTypeLeftMouseUp*/2 && passingLeftButton) {
            passingLeftButton = false;
            return true;
        }
        return false;
    }

    private static boolean isInput(long type) {
        // Mouse buttons, movement, keys and modifier flags, then scroll, then the other-button
        // events.
        return type >= /*NSEventTypeLeftMouseDown*/   1 && type <= /*NSEventTypeFlagsChanged*/     12
            || type == /*NSEventTypeScrollWheel*/    22
            || type >= /*NSEventTypeOtherMouseDown*/ 25 && type <= /*NSEventTypeOtherMouseDragged*/ 27;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @FunctionalInterface
    private interface SendEvent extends CallbackI {
        Callback.Descriptor DESCRIPTOR = new Callback.Descriptor(SendEvent.class, MethodHandles.lookup(),
                APIUtil.apiCreateCIF(
                        LibFFI.ffi_type_void,
                        new FFIType[]{LibFFI.ffi_type_pointer, LibFFI.ffi_type_pointer, LibFFI.ffi_type_pointer}
                )
        );

        @Override
        default Callback.@NotNull Descriptor getDescriptor() { return DESCRIPTOR; }

        @Override
        default void callback(long ret, long args) {
            // args points to an array of 8-byte pointers to the argument values, so each argument
            // is dereferenced twice.
            invoke(
                    MemoryUtil.memGetAddress(MemoryUtil.memGetAddress(args)),
                    MemoryUtil.memGetAddress(MemoryUtil.memGetAddress(args + 8L)),
                    MemoryUtil.memGetAddress(MemoryUtil.memGetAddress(args + 16L))
            );
        }

        void invoke(long self, long cmd, long event);
    }
}
