// Stand-in for the Fabric loader's pre-launch entrypoint: run before the game's main class is loaded.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
