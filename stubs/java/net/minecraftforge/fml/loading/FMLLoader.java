// Stand-in for Forge's mod loader (FML): applies the mods' mixin config through the real Mixin library, then constructs the mods.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class FMLLoader {

    private static boolean modsLoaded;

    /** Java agent entry: every class loaded after this goes through the mixin config named by the agent's argument. */
    public static void premain(String mixinConfig, Instrumentation instrumentation) throws Exception {
        // Forge applies mixins inside ModLauncher's transforming class loader; this stub instead
        // hooks a Java agent into the JVM, so classes from any non-bootstrap loader pass through
        // one Mixin transformer.
        MixinBootstrap.init();
        Mixins.addConfiguration(mixinConfig);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = Service.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unpatched: print the cause and fail the load
                    // instead, with bytes that are no class (an empty array would count as "unchanged")
                    new IllegalStateException("Mixin failed on " + name, t).printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    /**
     * Constructs every @Mod class of each mod on the class path (a root holding META-INF/mods.toml),
     * each with its own mod event bus, then posts FMLCommonSetupEvent on each of those buses.
     */
    public static synchronized void loadMods() {
        if (modsLoaded) return;
        modsLoaded = true;
        try {
            List<IEventBus> modBuses = new ArrayList<>();
            // Mods are constructed one at a time in sorted class-file order, with none of the
            // dependency ordering Forge takes from mods.toml.
            for (String modClass : findMods()) {
                IEventBus modBus = new EventBus();
                FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
                Class.forName(modClass).getDeclaredConstructor().newInstance();
                modBuses.add(modBus);
            }
            FMLJavaModLoadingContext.current = null;
            // Posted serially on the calling thread; in Forge, FMLCommonSetupEvent is a parallel
            // dispatch event run on worker threads.
            modBuses.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static List<String> findMods() throws IOException, URISyntaxException {
        List<String> mods = new ArrayList<>();
        for (URL modsToml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            // Only the location of each mods.toml is used, to find its root two levels up; its
            // contents, which Forge reads for mod ids and metadata, are ignored.
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                            .anyMatch(a -> a.desc.equals("Lnet/minecraftforge/fml/common/Mod;"))) {
                        mods.add(node.name.replace('/', '.'));
                    }
                }
            }
        }
        return mods;
    }

    /** The Mixin service of this host: class bytes are read from the class path. */
    public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

        static IMixinTransformerFactory transformerFactory;

        @Override public String getName() { return "FMLLoader"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(SinglePlayer.class.getName()); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

        @Override
        public void offer(IMixinInternal internal) {
            super.offer(internal);
            if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
        }

        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
        }
        @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return findClass(name, initialize);
        }

        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true);
        }
        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }
        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
            // runTransformers is ignored here: the bytes come straight from the class path, where
            // Forge's service can run them through its other transformers first.
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, readerFlags);
                return node;
            }
        }
    }

    /** Single player: the game is a client that runs its own server, so the config's "client" mixins apply too. */
    public static class SinglePlayer extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override public void init() {}
        /**
         * Fixed to CLIENT, so client mixins always apply; in Forge the side follows the running
         * distribution, so a dedicated server reports SERVER.
         */
        @Override public String getSideName() { return "CLIENT"; }
        @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
    }

    /** Mixin's global properties, kept in a map. */
    public static class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}
        private final Map<IPropertyKey, Object> values = new HashMap<>();

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
            return String.valueOf(values.getOrDefault(key, defaultValue));
        }
    }
}
