// Stand-in for Minecraft's ServerWorld: only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 {
    public final List<class_1297> entities = new ArrayList<>();
    /**
     * Builds its own server; Minecraft's worlds receive theirs.
     */
    private final MinecraftServer server = new MinecraftServer(this);

    public MinecraftServer method_8503() { return server; }
    public class_1297 method_66347(UUID uuid) { return entities.stream().filter(e -> e.method_5667().equals(uuid)).findFirst().orElse(null); }
}
