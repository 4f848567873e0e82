package ru.midemex.funnyrun.states;

/**
 * The four modes passed to setGameState to switch the active screen.
 */
public enum GameState {
    MENU, PLAYING, PAUSED, GAME_OVER
}
