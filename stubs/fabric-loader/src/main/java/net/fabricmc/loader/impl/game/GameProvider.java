// Stand-in for the Fabric loader's game provider: describes the game being launched.
package net.fabricmc.loader.impl.game;

public interface GameProvider {
    /** The class the game is started through. */
    String getEntrypoint();
}
