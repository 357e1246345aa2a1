// Stand-in for Minecraft's ServerPlayerEntity: only what this mod calls.
package net.minecraft;

public class class_3222 extends class_1297 {
    private final class_3218 world;

    public class_3222(class_3218 world, String name, class_243 pos) { super("minecraft:player", name, pos, 1.62f); this.world = world; }
    public class_3218 method_51469() { return world; }
}
