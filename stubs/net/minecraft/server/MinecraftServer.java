// Stand-in for Minecraft's MinecraftServer: only what this mod calls.
package net.minecraft.server;

import java.util.List;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 world;

    public MinecraftServer(class_3218 world) { this.world = world; }
    public class_3324 method_3760() { return uuid -> world.method_66347(uuid) instanceof class_3222 player ? player : null; }
    /**
     * Only one world; Minecraft's server holds one per dimension.
     */
    public Iterable<class_3218> method_3738() { return List.of(world); }
}
