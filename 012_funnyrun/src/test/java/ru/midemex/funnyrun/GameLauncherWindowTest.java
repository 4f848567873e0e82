/*
 * Runs GameLauncher.main on its own thread, whose window loop keeps running until exit. It polls
 * every 100 ms, up to 300 times (30 s), posting a check to the render thread until the listener is
 * a Game in the MENU state. It then checks the 800x400 window size and posts exit, expecting the
 * launcher thread to end within 10 s.
 */
package ru.midemex.funnyrun;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;
import ru.midemex.funnyrun.states.GameState;

/** The real start: GameLauncher opens its window (needs a display, e.g. Xvfb) and the game reaches the menu. */
class GameLauncherWindowTest {

    @Test
    void launcherOpensTheWindowAndReachesTheMenu() throws Exception {
        // Clears the singletons other tests set up and Gdx.app, so the poll only sees the
        // launcher's application.
        Harness.resetSingletons();
        Gdx.app = null;
        Throwable[] failure = new Throwable[1];
        Thread launcher = new Thread(() -> {
            try {
                GameLauncher.main(new String[0]);
            } catch (Throwable t) {
                // Kept so a failure on the launcher thread is asserted on the test thread.
                failure[0] = t;
            }
        });
        launcher.start();
        AtomicReference<Game> menu = new AtomicReference<>();
        // The loop also stops when the launcher thread dies, so a failed start does not wait the
        // full 30 s.
        for (int i = 0; i < 300 && menu.get() == null && launcher.isAlive(); i++) {
            Thread.sleep(100);
            // The state is read on the render thread, which owns the game; the result reaches this
            // thread through the AtomicReference.
            if (Gdx.app instanceof Lwjgl3Application app) app.postRunnable(() -> {
                if (app.getApplicationListener() instanceof Game g && g.currentState == GameState.MENU) menu.set(g);
            });
        }
        assertNull(failure[0]);
        assertNotNull(menu.get(), "menu reached");
        assertEquals(800, Gdx.graphics.getWidth());
        assertEquals(400, Gdx.graphics.getHeight());
        // exit is posted to the render thread, and the join then waits for the window loop to
        // return.
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        launcher.join(10_000);
        assertFalse(launcher.isAlive());
    }
}
