// Stand-in for Minecraft's GameRenderer: only what this mod calls.
package net.minecraft;

public class class_757 {
}
