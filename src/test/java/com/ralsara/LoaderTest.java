/*
 * Runs on a loaded host and checks that the mod started and that its mixin setup is complete. The
 * test reads the mixin config for the class names it lists and scans the compiled mixin package
 * for classes carrying @Mixin. It then loads each target class and collects the mixins recorded as
 * merged into it. The three sets must be equal, so a mixin that is missing from the config, listed
 * but absent, or never applied fails the test.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class LoaderTest extends ServerTest {

    @Test
    void theHostLoadsTheModAndAppliesEveryMixinOfItsPackage() throws Exception {
        assertTrue(Files.readString(Path.of("logs/latest.log"))
                .contains("Multi-TARDIS loaded. Each player may now own their own TARDIS."));
        // RalsaRaEventHandler, on the Forge bus, answered the server's RegisterCommandsEvent
        assertTrue(server.m_129892_().m_82094_().hasCommand("companion"));

        Set<String> listed = new TreeSet<>();
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/tardis_multi.mixins.json"))) {
            JsonObject config = new JsonParser().parse(reader).getAsJsonObject();
            for (String side : List.of("mixins", "client")) {
                // Config entries are relative to the mixin package, and the prefix makes them
                // comparable with full class names.
                for (JsonElement mixin : config.getAsJsonArray(side)) listed.add("com.ralsara.mixin." + mixin.getAsString());
            }
        }
        Set<String> inPackage = new TreeSet<>();
        Set<String> targets = new TreeSet<>();
        try (var files = Files.list(Path.of(getClass().getResource("/com/ralsara/mixin").toURI()))) {
            for (Path file : files.toList()) {
                ClassNode node = new ClassNode();
                // Only class-level annotations are needed, so method bodies are skipped.
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                // @Mixin is not kept at runtime, so ASM reports it among the invisible
                // annotations. That list is null for a class that has none.
                for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                    if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                    inPackage.add(node.name.replace('/', '.'));
                    // ASM stores annotation values as a flat list of name, value, name, value. The
                    // entry after "value" is therefore the target list, and only the descriptor of
                    // its first target is kept.
                    List<?> mixinTargets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
                    targets.add(mixinTargets.get(0).toString());
                }
            }
        }
        Set<String> applied = new TreeSet<>();
        for (String target : targets) {
            // Loading the target class applies its mixins. Each merged method then carries a
            // MixinMerged annotation naming the mixin class it came from.
            for (Method method : Class.forName(Type.getType(target).getClassName()).getDeclaredMethods()) {
                MixinMerged merged = method.getAnnotation(MixinMerged.class);
                if (merged != null) applied.add(merged.mixin());
            }
        }
        // Without this count, an empty scan and an empty config would still pass both set
        // comparisons.
        assertEquals(57, inPackage.size());
        assertEquals(inPackage, listed);
        assertEquals(listed, applied);
    }
}
