// Stand-in for Minecraft's EntityType: makes entities of one kind and spawns them into a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final ResourceLocation id;
    private final EntityFactory<T> factory;

    public EntityType(ResourceLocation id, EntityFactory<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    /** Spawns a new entity of this type at the bottom centre of the block. */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        entity.setPos(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
        level.entities.add(entity);
        return entity;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
