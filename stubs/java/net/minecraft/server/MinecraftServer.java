// Stand-in for Minecraft's integrated server: its levels, players, commands and console.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.FMLLoader;

public class MinecraftServer implements CommandSource {

    /** The server last started. */
    public static MinecraftServer current;

    public final StructureTemplateManager structureManager = new StructureTemplateManager();
    /** What the console was told. */
    public final List<String> console = new ArrayList<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    /** Starts a single-player world: the mods load first (once a game), then the levels, then the commands. */
    public MinecraftServer() {
        FMLLoader.loadMods();
        // The dimensions of the loaded data packs: vanilla's and the Teabs mod's
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_,
                new ResourceKey<Level>(new ResourceLocation("teabs_doctor_who_mod", "tardis_dimension")))) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
        current = this;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    /** The console's command source. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, new Vec3(0, 0, 0), Vec2.f_82462_, m_129880_(Level.f_46428_), 4,
                "Server", Component.m_237113_("Server"), this, null);
    }

    @Override
    public void m_213846_(Component message) {
        console.add(message.getString());
    }
}
