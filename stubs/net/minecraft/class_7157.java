// Stand-in for Minecraft's CommandRegistryAccess: only what this mod calls.
package net.minecraft;

public interface class_7157 {
}
