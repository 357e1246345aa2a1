// Stand-in for Brigadier's FloatArgumentType: only what this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.ListIterator;

public final class FloatArgumentType implements ArgumentType<Float> {
    private FloatArgumentType() {}

    public static FloatArgumentType floatArg() { return new FloatArgumentType(); }
    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }
    /**
     * Also accepts NaN or 1e3, which Brigadier rejects.
     */
    @Override public Float parse(ListIterator<String> words) { return Float.parseFloat(words.next()); }
}
