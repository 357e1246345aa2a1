// Stand-in for Minecraft's RenderTickCounter: only what this mod calls.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
