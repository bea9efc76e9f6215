// Stand-in for Minecraft's ServerPlayer: a logged-in player, what they are told and sent, and what their client asks the server to do.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {

    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>(new ResourceLocation("minecraft", "player"), null);

    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    /** The packets sent to this player's client. */
    public final List<Object> received = new ArrayList<>();
    public ItemStack mainHand = ItemStack.EMPTY;
    private final MinecraftServer server;
    private final String name;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(PLAYER, level);
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public MinecraftServer m_20194_() { return server; }
    public ServerLevel m_284548_() { return (ServerLevel) level; }
    @Override public String m_6302_() { return name; }
    @Override public boolean m_20310_(int level) { return permissionLevel >= level; }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(message.getString());
    }

    @Override
    public void m_213846_(Component message) {
        chat.add(message.getString());
    }

    /** Moves the player; into another level, then posts PlayerChangedDimensionEvent. */
    public void m_8999_(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setRot(yRot, xRot);
        if (to == level) return;
        level.entities.remove(this);
        to.entities.add(this);
        level = to;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, to.m_46472_()));
    }

    /** Right-clicks a block: Forge's event, then (not cancelled) the block's procedure, or else the held item's. */
    public void useItemOn(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this))) return;
        Block block = level.blocks.get(pos);
        if (block != null && block.use != null) {
            block.use.execute(level, pos.x(), pos.y(), pos.z(), this);
        } else if (mainHand.item.useOn != null) {
            mainHand.item.useOn.execute(level, pos.x(), pos.y(), pos.z(), this, mainHand);
        }
    }

    /** Right-clicks with the held item in the air: Forge's event; the stand-in's items do nothing then. */
    public void useItem() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this));
    }

    /** Right-clicks an entity: Forge's event, then (not cancelled) the entity's own interaction. */
    public InteractionResult interactOn(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this))) return InteractionResult.FAIL;
        return target instanceof Mob mob ? mob.m_6071_(this, InteractionHand.MAIN_HAND) : InteractionResult.PASS;
    }

    /** Breaks a block unless Forge's event is cancelled. */
    public boolean destroyBlock(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, this))) return false;
        level.blocks.remove(pos);
        return true;
    }

    /** Places a block unless Forge's event is cancelled. */
    public boolean placeBlock(BlockPos pos, Block block) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, this))) return false;
        level.blocks.put(pos, block);
        return true;
    }
}
