// Stand-in for Minecraft's MinecraftClient: only what this mod calls.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041(854, 480);
    public class_638 field_1687;
    public class_1297 field_1724;

    public static class_310 method_1551() { return INSTANCE; }
    public class_1041 method_22683() { return window; }
    public void execute(Runnable task) { task.run(); }
}
