// Stand-in for Brigadier's IntegerArgumentType: only what this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.ListIterator;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private IntegerArgumentType() {}

    public static IntegerArgumentType integer() { return new IntegerArgumentType(); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
    /**
     * Accepts a leading plus sign, which Brigadier rejects.
     */
    @Override public Integer parse(ListIterator<String> words) { return Integer.parseInt(words.next()); }
}
