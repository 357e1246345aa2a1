// Stand-in for Minecraft's ClientWorld: only what this mod calls.
package net.minecraft;

public interface class_638 {
    class_1297 method_8469(int id);
}
