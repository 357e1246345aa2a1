// Stand-in for Minecraft's ServerCommandSource: only what this mod calls.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_1297 entity;
    private final int level;

    public class_2168(class_1297 entity, int level) { this.entity = entity; this.level = level; }
    /**
     * broadcastToOps is ignored here; Minecraft uses it to echo feedback to other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { System.out.println(feedback.get().getString()); }
    public void method_9213(class_2561 message) { System.out.println("error: " + message.getString()); }
    public boolean method_9259(int level) { return this.level >= level; }
    public class_243 method_9222() { return entity.pos; }
    public class_1297 method_9228() { return entity; }
}
