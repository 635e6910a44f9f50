// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.*;
import java.util.function.*;

public class LiteralArgumentBuilder<S> {
    private final Map<String, LiteralArgumentBuilder<S>> arguments = new HashMap<>();
    private final String literal;
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        arguments.put(argument.literal, argument);
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public int execute(List<String> words, S source) {
        if (words.isEmpty()) {
            if (command == null) throw new IllegalArgumentException("Incomplete command");
            return command.applyAsInt(new CommandContext<>(source));
        }
        LiteralArgumentBuilder<S> next = arguments.get(words.get(0));
        // Brigadier throws CommandSyntaxException here; this stub throws IllegalArgumentException
        // for an unknown word or an unmet requirement.
        if (next == null || !next.requirement.test(source)) throw new IllegalArgumentException("Unknown command: " + words.get(0));
        return next.execute(words.subList(1, words.size()), source);
    }
}
