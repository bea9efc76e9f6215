// Stand-in for Minecraft's Entity: identity, level, position, tags, name and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class Entity implements CommandSource {

    public final Set<String> tags = new HashSet<>();
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    private Component customName;
    private boolean customNameVisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public CompoundTag getPersistentData() { return persistentData; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * Does nothing here, where Minecraft sets the entity's motion; setInvulnerable below is
     * likewise ignored.
     */
    public void m_20334_(double x, double y, double z) {}
    /**
     * No cap on the tag count, unlike Minecraft's limit of 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public void m_20331_(boolean invulnerable) {}

    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    /**
     * Built from the UUID text here; Minecraft's gives the custom name, else the entity type's
     * name.
     */
    public Component m_7755_() { return Component.m_237113_(m_6302_()); }
    public String m_6302_() { return uuid.toString(); }

    public boolean m_20310_(int permissionLevel) { return false; }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, new Vec3(x, y, z), Vec2.f_82462_, null, 0,
                m_6302_(), m_7755_(), m_20194_(), this);
    }

    @Override
    public void m_213846_(Component message) {}

    /** One game tick of this entity. */
    public void m_6075_() {}

    public boolean m_5829_() { return false; }

    /** A player walks into this entity. */
    public void m_6123_(Player player) {}
}
