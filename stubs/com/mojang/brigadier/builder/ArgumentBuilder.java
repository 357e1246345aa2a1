// Stand-in for Brigadier's ArgumentBuilder, here also the built node: only what this mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    /**
     * Same-named children stay separate and are tried in turn; Brigadier merges a child into an
     * existing node of that name.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    @SuppressWarnings("unchecked") private T self() { return (T) this; }

    // Tries the children in order and backtracks.
    public Command<S> match(List<String> words, int at, S source, Map<String, Object> arguments) {
        if (at == words.size()) return command;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.requirement.test(source)) continue;
            ListIterator<String> rest = words.listIterator(at);
            try {
                if (child.type == null && !rest.next().equals(child.name)) continue;
                if (child.type != null) arguments.put(child.name, child.type.parse(rest));
            } catch (RuntimeException e) {
                continue;
            }
            Command<S> found = child.match(words, rest.nextIndex(), source, arguments);
            if (found != null) return found;
            if (child.type != null) arguments.remove(child.name);
        }
        return null;
    }
}
