// Stand-in for Minecraft's Entity: only what this mod calls.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    public final String type, name;
    private final float eyeHeight;
    public class_243 pos;
    public float yaw, pitch;

    public class_1297(String type, String name, class_243 pos, float eyeHeight) {
        this.type = type;
        this.name = name;
        this.pos = pos;
        this.eyeHeight = eyeHeight;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_243 method_73189() { return pos; }
    /**
     * Eye height stays fixed here, while Minecraft's varies with the entity's pose, such as
     * sneaking.
     */
    public float method_5751() { return eyeHeight; }
    public float method_36455() { return pitch; }
    public float method_36454() { return yaw; }
}
