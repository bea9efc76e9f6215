// Stand-in for Minecraft's StructureTemplate: placing one is kept on the level it is placed in.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class StructureTemplate {

    private final ResourceLocation id;

    public StructureTemplate(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Always true here; Minecraft's answers false for empty templates.
     */
    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) {
        level.placedStructures.add(id + " " + pos.x() + " " + pos.y() + " " + pos.z());
        return true;
    }
}
