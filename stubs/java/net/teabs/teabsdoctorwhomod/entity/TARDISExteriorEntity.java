// Stand-in for the Teabs mod's TARDIS exterior entity: right-click and touch run its procedures, its death frees its TARDIS.
package net.teabs.teabsdoctorwhomod.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;
import net.teabs.teabsdoctorwhomod.procedures.TARDISExteriorPlayerCollidesWithThisEntityProcedure;
import net.teabs.teabsdoctorwhomod.procedures.TARDISExteriorRightClickedOnEntityProcedure;

public class TARDISExteriorEntity extends Mob {

    public TARDISExteriorEntity(EntityType<TARDISExteriorEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        TARDISExteriorRightClickedOnEntityProcedure.execute(level, m_20185_(), m_20186_(), m_20189_(), player);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6123_(Player player) {
        TARDISExteriorPlayerCollidesWithThisEntityProcedure.execute(level, this, player);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(level);
        vars.ExreriorSurplus = false;
        vars.syncData(level);
    }
}
