/*
 * Lets each game state supply its own update, render and input handling for a shared Game.
 */
package ru.midemex.funnyrun.interfaces;

import ru.midemex.funnyrun.Game;

public interface GameStateStrategy {
    void update(Game game, float delta);
    void render(Game game);
    void handleInput(Game game);
}
