/*
 * Holds the run still: update and render do nothing, so nothing advances or is redrawn here. P
 * returns to PLAYING and Escape exits.
 */
package ru.midemex.funnyrun.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import ru.midemex.funnyrun.Game;
import ru.midemex.funnyrun.interfaces.GameStateStrategy;

public class PausedState implements GameStateStrategy {

    @Override public void update(Game game, float dt) {}
    @Override public void render(Game game) {}

    @Override
    public void handleInput(Game game) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
            game.setGameState(GameState.PLAYING);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            Gdx.app.exit();
        }
    }
}
