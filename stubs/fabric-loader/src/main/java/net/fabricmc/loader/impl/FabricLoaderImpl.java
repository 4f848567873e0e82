// Stand-in for the Fabric loader's loader instance: holds the game provider of this launch.
package net.fabricmc.loader.impl;

import net.fabricmc.loader.impl.game.GameProvider;

public final class FabricLoaderImpl {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private GameProvider provider;

    private FabricLoaderImpl() {
    }

    public GameProvider getGameProvider() {
        return provider;
    }

    public void setGameProvider(GameProvider provider) {
        this.provider = provider;
    }
}
