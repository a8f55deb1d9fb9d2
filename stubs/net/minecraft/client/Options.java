// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    /** renderDebug: F3 is open. */
    public boolean f_92063_;
}
