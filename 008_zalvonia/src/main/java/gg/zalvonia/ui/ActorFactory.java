package gg.zalvonia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Produces a scene2d actor built against the given LauncherUi.
 */
public interface ActorFactory {
    Actor createActor(LauncherUi context);
}
