// Stand-in for the game's applet entry point, the class an applet launch names; here it starts Main.
package net.minecraft.client;

import net.minecraft.client.main.Main;

public class MinecraftApplet {
    public static void main(String[] args) throws Exception {
        Main.main(args);
    }
}
