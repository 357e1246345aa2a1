// Stand-in for Minecraft's RegistryByteBuf: only what this mod calls.
package net.minecraft;

public class class_9129 extends class_2540 {
}
