package ru.midemex.funnyrun;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;
import ru.midemex.funnyrun.data.HighScoreManager;

/**
 * Runs Game as GameLauncher's window would, on the headless backend: an 800x400 screen at 60 frames a second, a
 * GL20 that draws nothing, keys set by the test, sounds that read their file and count their plays. Preferences go
 * under target/home (user.home is set in the pom).
 */
final class Harness {
    static final Set<Integer> held = new HashSet<>();
    static final Set<Integer> justPressed = new HashSet<>();
    static int soundPlays;
    static boolean exited;
    static HeadlessApplication app;

    /** A new application and a new Game after create(); the saved high scores are kept only if asked. */
    static Game start(boolean keepScores) throws Exception {
        if (app != null) app.exit();
        resetSingletons();
        held.clear();
        justPressed.clear();
        soundPlays = 0;
        exited = false;
        app = new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration()) {
            @Override public void exit() { exited = true; super.exit(); }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (p, m, a) -> {
                if (m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv")) {
                    ((IntBuffer) a[2]).put(0, a[1].equals(GL20.GL_COMPILE_STATUS) || a[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
                }
                Class<?> r = m.getReturnType();
                return r == int.class ? (m.getName().equals("glGetError") ? 0 : 1)
                    : r == boolean.class ? false : r == float.class ? 0f : r == String.class ? "" : null;
            });
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 800; }
            @Override public int getHeight() { return 400; }
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            @Override public boolean isKeyPressed(int key) { return held.contains(key) || justPressed.contains(key); }
            @Override public boolean isKeyJustPressed(int key) { return justPressed.contains(key); }
        };
        Gdx.audio = new MockAudio() {
            @Override public Sound newSound(FileHandle file) {
                file.readBytes();
                return new MockSound() {
                    @Override public long play() { return ++soundPlays; }
                };
            }
        };
        if (!keepScores) {
            Gdx.app.getPreferences("runner_named_scores").clear();
            Gdx.app.getPreferences("runner_named_scores").flush();
        }
        Game game = new Game();
        game.create();
        return game;
    }

    /** ThemeManager and HighScoreManager are built anew by the next Game, as in a new run of the program. */
    static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {ThemeManager.class, HighScoreManager.class}) {
            var f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** One frame with these keys pressed in it. */
    static void frame(Game game, int... keys) {
        for (int k : keys) justPressed.add(k);
        game.render();
        justPressed.clear();
    }

    static void frames(Game game, int n) {
        for (int i = 0; i < n; i++) frame(game);
    }

}
