/*
 * Acts as a LaunchWrapper tweaker: acceptOptions copies the host's arguments and adds game dir,
 * assets dir and profile back as flags, injectIntoClassLoader registers PylonTransformer by class
 * name, and the host then starts net.minecraft.client.main.Main with getLaunchArguments, which
 * returns an empty array if acceptOptions has not run first.
 */
package pl.syvevik.pylon.forge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.LaunchClassLoader;

/** LaunchWrapper entry ({@code --tweakClass}): registers {@link PylonTransformer} and starts the game. */
public final class PylonTweaker implements ITweaker {
    private final List<String> args = new ArrayList<String>();

    @Override
    public void acceptOptions(List<String> args, File gameDir, File assetsDir, String profile) {
        this.args.addAll(args);
        if (gameDir != null) {
            this.args.add("--gameDir");
            this.args.add(gameDir.getAbsolutePath());
        }
        if (assetsDir != null) {
            this.args.add("--assetsDir");
            this.args.add(assetsDir.getAbsolutePath());
        }
        // The profile goes out as --version; each null argument adds no flag, so a null assetsDir
        // simply drops --assetsDir.
        if (profile != null) {
            this.args.add("--version");
            this.args.add(profile);
        }
    }

    @Override
    public void injectIntoClassLoader(LaunchClassLoader classLoader) {
        classLoader.registerTransformer(PylonTransformer.class.getName());
    }

    @Override
    public String getLaunchTarget() {
        return "net.minecraft.client.main.Main";
    }

    @Override
    public String[] getLaunchArguments() {
        return args.toArray(new String[args.size()]);
    }
}
