// Stand-in for Brigadier's CommandDispatcher: registered command trees, run word by word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {

    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Whether a registered command starts with the first word of the input. */
    public boolean hasCommand(String input) {
        String first = input.split(" ")[0];
        return roots.stream().anyMatch(root -> root.getLiteral().equals(first));
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<? extends ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        // Splits on spaces only; Brigadier also reads quoted strings.
        for (String word : input.trim().split(" +")) {
            node = null;
            // The first accepting child in registration order wins, without backtracking;
            // Brigadier prefers a matching literal.
            for (ArgumentBuilder<S, ?> candidate : candidates) {
                if (candidate.accepts(word, arguments)) {
                    node = candidate;
                    break;
                }
            }
            if (node == null) break;
            candidates = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
