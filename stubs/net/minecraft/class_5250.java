// Stand-in for Minecraft's MutableText: only what this mod calls.
package net.minecraft;

public interface class_5250 extends class_2561 {
}
