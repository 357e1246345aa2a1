// Stand-in for Minecraft's ValueFirstEncoder: only what this mod calls.
package net.minecraft;

public interface class_9143<B, T> {
    void encode(T value, B buf);
}
