/*
 * Test helper that points user.home at a test directory, seeds a window properties file and runs
 * Lwjgl3Launcher.main on its own thread until the input processor is a Stage. onGdx runs a
 * callable on the render thread and blocks for its result, and waitFor and waitOnGdx poll
 * conditions until they hold or time out. The other helpers walk the stage's actor tree to find
 * actors, texts, buttons and dialogs.
 */
package gg.zalvonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.kotcrab.vis.ui.widget.VisTextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import gg.zalvonia.lwjgl3.Lwjgl3Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: starts the launcher as its main method does and reaches its stage on the render thread. */
final class Gui {
    /**
     * Kept static so tests can join the thread or check whether it is still alive.
     */
    static Thread launcher;

    private Gui() {}

    /** A fresh home directory, then the launcher's main on its own thread. */
    static Path start() throws Exception {
        return start(Files.createTempDirectory("mwmp-home"));
    }

    static Path start(Path home) throws Exception {
        // Set before the launcher thread starts, so the launcher sees the test home from its first
        // read.
        System.setProperty("user.home", home.toString());
        Files.createDirectories(home.resolve(".mwmp"));
        // A fixed 1000 by 640 window at 40, 50 gives every run the same layout.
        Files.writeString(home.resolve(".mwmp/window.properties"), "width=1000\nheight=640\nx=40\ny=50\n");
        launcher = new Thread(() -> Lwjgl3Launcher.main(new String[0]), "launcher-main");
        launcher.start();
        // Ready once Gdx.app exists and the stage is the input processor; otherwise the start
        // fails after 30 s.
        waitFor(() -> Gdx.app != null && Gdx.input != null && Gdx.input.getInputProcessor() instanceof Stage, 30);
        return home;
    }

    static void stop() throws Exception {
        // Exit is posted to the render thread; join waits at most 20 s and does not fail if the
        // thread is still alive.
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        launcher.join(20_000);
    }

    static <T> T onGdx(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // Any Throwable, including AssertionError, completes the future exceptionally, so get
        // rethrows it to the test thread wrapped in ExecutionException; get gives up after 20 s.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        // seconds * 1000L is computed in long arithmetic. The condition is polled every 100 ms and
        // an AssertionError is thrown once the deadline passes.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }

    static void waitOnGdx(Callable<Boolean> condition, int seconds) throws InterruptedException {
        // A failing query counts as false, so a button that does not exist yet (button throws)
        // just means waiting longer.
        waitFor(() -> {
            try {
                return onGdx(condition);
            } catch (Exception e) {
                return false;
            }
        }, seconds);
    }

    static Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    static List<Actor> actors() {
        List<Actor> out = new ArrayList<>();
        collect(stage().getRoot(), out, true);
        return out;
    }

    private static void collect(Actor actor, List<Actor> out, boolean visibleOnly) {
        // An invisible actor also hides its whole subtree from the result.
        if (visibleOnly && !actor.isVisible()) {
            return;
        }
        out.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, out, visibleOnly);
            }
        }
    }

    /** The launcher's progress console, shown or not. */
    static String console() {
        // Hidden actors are included because the console may not be shown; it is recognised as the
        // VisTextField whose text starts with the update banner.
        List<Actor> all = new ArrayList<>();
        collect(stage().getRoot(), all, false);
        for (Actor actor : all) {
            String text = text(actor);
            if (actor instanceof VisTextField && text.startsWith("Beginning update process")) {
                return text;
            }
        }
        return "";
    }

    /**
     * Actors without text give null, and callers skip them.
     */
    static String text(Actor actor) {
        if (actor instanceof Label) {
            return ((Label) actor).getText().toString();
        }
        if (actor instanceof TextButton) {
            return ((TextButton) actor).getText().toString();
        }
        if (actor instanceof VisTextField) {
            return ((VisTextField) actor).getText();
        }
        return null;
    }

    /** Visible texts on the stage. */
    static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Actor actor : actors()) {
            String text = text(actor);
            if (text != null) {
                out.add(text);
            }
        }
        return out;
    }

    /**
     * Returns the first match in depth-first order over the visible actors, or null.
     */
    static <T extends Actor> T find(Class<T> type) {
        for (Actor actor : actors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    static TextButton button(String label) {
        for (Actor actor : actors()) {
            if (actor instanceof TextButton && label.equals(text(actor))) {
                return (TextButton) actor;
            }
        }
        // The failure message lists the visible texts, to show what was on screen.
        throw new AssertionError("no button " + label + " in " + texts());
    }

    static void click(Actor actor) {
        // Fires a ChangeEvent directly, so ChangeListeners run without any simulated pointer
        // input.
        actor.fire(new ChangeListener.ChangeEvent());
    }
}
