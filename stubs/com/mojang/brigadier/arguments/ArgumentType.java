// Stand-in for Brigadier's ArgumentType, reading whole words: only what this mod calls.
package com.mojang.brigadier.arguments;

import java.util.ListIterator;

public interface ArgumentType<T> {
    // A runtime exception means the words do not fit.
    T parse(ListIterator<String> words);
}
