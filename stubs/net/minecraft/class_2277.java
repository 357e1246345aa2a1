// Stand-in for Minecraft's Vec3ArgumentType: only what this mod calls.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.ListIterator;

public final class class_2277 implements ArgumentType<String[]> {
    private class_2277() {}

    public static class_2277 method_9737() { return new class_2277(); }

    @Override
    public String[] parse(ListIterator<String> words) {
        String[] xyz = {words.next(), words.next(), words.next()};
        for (String c : xyz) coordinate(c, 0);
        return xyz;
    }

    public static class_243 method_9736(CommandContext<class_2168> context, String name) {
        String[] xyz = context.getArgument(name, String[].class);
        class_243 origin = context.getSource().method_9222();
        return new class_243(coordinate(xyz[0], origin.field_1352), coordinate(xyz[1], origin.field_1351), coordinate(xyz[2], origin.field_1350));
    }

    // `~` and `~n` are relative to the source's position.
    private static double coordinate(String text, double origin) {
        // Whole x and z stay as given; Minecraft's vec3 centres them, reading 1 64 1 as 1.5 64
        // 1.5.
        return text.startsWith("~") ? origin + (text.length() == 1 ? 0 : Double.parseDouble(text.substring(1))) : Double.parseDouble(text);
    }
}
