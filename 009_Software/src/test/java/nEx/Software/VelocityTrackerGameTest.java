/*
 * Opens the demo VelocityTrackerGame in a real 480x320 LWJGL window and drives its input processor
 * with a press, five drags and a release on pointer 0. It then reads the on-screen message list.
 * Every input call and every read goes through onRenderThread, so it runs on the render thread
 * that also updates the messages. The test checks the start and stop lines and the computed
 * velocity, then that the lines are gone a few seconds later.
 */
package nEx.Software;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * A drag in the demo's 480x320 window (needs a display, e.g. Xvfb). Runs on amd64 only: libGDX 0.9.9 ships LWJGL
 * 2 natives for x86 only. forceExit is off so that closing the window does not end the test JVM.
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
class VelocityTrackerGameTest {

    /**
     * Posts the call to the render thread and blocks for up to 20 s for its result; if the call
     * throws, the future is never completed and the wait ends in a TimeoutException.
     */
    private static <T> T onRenderThread(java.util.function.Supplier<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> result.complete(call.get()));
        return result.get(20, TimeUnit.SECONDS);
    }

    /**
     * Copies the message texts on the render thread, so the list is not read while a frame changes
     * it.
     */
    private static List<String> shown(VelocityTrackerGame game) throws Exception {
        return onRenderThread(() -> {
            List<String> lines = new ArrayList<>();
            for (VelocityTrackerGame.TransientMessage m : game.Messages) lines.add(m.Message);
            return lines;
        });
    }

    @Test
    void aDragLogsStartAndVelocityAndTheLinesVanish() throws Exception {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "VelocityTracker Test";
        config.width = 480;
        config.height = 320;
        // With forceExit off, exit only closes the window, and JUnit goes on running.
        config.forceExit = false;
        VelocityTrackerGame game = new VelocityTrackerGame();
        // The constructor sets Gdx.app and starts the render loop, which the first onRenderThread
        // call needs.
        new LwjglApplication(game, config);
        try {
            onRenderThread(() -> game.Processor.touchDown(100, 100, 0, 0));
            // Drags move x from 120 to 200 in 20 px steps about 20 ms apart, with y fixed at 100,
            // so x speed is near 1000 px/s and y speed is 0.
            for (int i = 1; i <= 5; i++) {
                Thread.sleep(20);
                int step = i;
                onRenderThread(() -> game.Processor.touchDragged(100 + 20 * step, 100, 0));
            }
            Thread.sleep(20);
            onRenderThread(() -> game.Processor.touchUp(220, 100, 0, 0));

            List<String> lines = shown(game);
            assertEquals(2, lines.size());
            assertEquals("Started Tracking Pointer 0; ", lines.get(0));
            assertTrue(lines.get(1).startsWith("Stopped Tracking Pointer 0; Computed Velocity: "), lines.get(1));
            // Takes the text after ": " and splits it on commas into the x and y velocity.
            String[] v = lines.get(1).substring(lines.get(1).indexOf(": ") + 2).split(",");
            assertTrue(Float.parseFloat(v[0]) > 100, lines.get(1));
            assertEquals(0f, Float.parseFloat(v[1]));

            // By 2.7 s after release every message is expected to have expired.
            Thread.sleep(2700);
            assertEquals(List.of(), shown(game));
        } finally {
            // In finally, so the window closes even when an assertion fails.
            Gdx.app.exit();
        }
    }
}
