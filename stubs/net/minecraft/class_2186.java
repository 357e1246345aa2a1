// Stand-in for Minecraft's EntityArgumentType: only what this mod calls.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public final class class_2186 implements ArgumentType<String> {
    private class_2186() {}

    /**
     * Both factories build the same type, so single-target and player-only limits are checked only
     * when the value is read; Minecraft rejects such selectors while parsing.
     */
    public static class_2186 method_9308() { return new class_2186(); }
    public static class_2186 method_9309() { return new class_2186(); }

    @Override public String parse(ListIterator<String> words) { return words.next(); }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_1297> found = select(context, name);
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        if (!found.stream().allMatch(e -> e instanceof class_3222)) throw new CommandSyntaxException("Only players may be affected by this command");
        return found.stream().map(e -> (class_3222) e).toList();
    }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_1297> found = select(context, name);
        if (found.size() != 1) throw new CommandSyntaxException(found.isEmpty() ? "No entity was found" : "Only one entity is allowed");
        return found.get(0);
    }

    private static List<class_1297> select(CommandContext<class_2168> context, String name) {
        String selector = context.getArgument(name, String.class);
        class_3222 self = (class_3222) context.getSource().method_9228();
        List<class_1297> all = self.method_51469().entities;
        List<class_1297> players = all.stream().filter(e -> e instanceof class_3222).toList();
        return switch (selector) {
            // Commands here come from players, each the nearest player to itself.
            case "@s", "@p" -> List.of(self);
            case "@e" -> all;
            case "@a" -> players;
            // Any other @ selector matches only the exact form @e[type=ID] with the namespaced id;
            // Minecraft parses general selector arguments.
            default -> (selector.startsWith("@") ? all : players).stream()
                    .filter(e -> selector.equals("@e[type=" + e.type + "]") || selector.equals(e.name)).toList();
        };
    }
}
