// Stand-in for Minecraft's DrawContext: only what this mod calls.
package net.minecraft;

public class class_332 {
    public Integer lastFill;

    public void method_25294(int x1, int y1, int x2, int y2, int color) { lastFill = color; }
}
