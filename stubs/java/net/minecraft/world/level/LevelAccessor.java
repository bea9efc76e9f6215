// Stand-in for Minecraft's LevelAccessor: what procedures are handed as their world.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor {

    boolean m_5776_();

    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);
}
