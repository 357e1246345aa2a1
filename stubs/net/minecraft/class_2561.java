// Stand-in for Minecraft's Text: only what this mod calls.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) { return () -> text; }
}
