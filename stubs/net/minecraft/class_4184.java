// Stand-in for Minecraft's Camera: only what this mod calls.
package net.minecraft;

public class class_4184 {
}
