// Stand-in for the Teabs mod's entity registry: the TARDIS exterior's entry.
package net.teabs.teabsdoctorwhomod.init;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;

public class TeabsDoctorWhoModModEntities {

    private static final EntityType<TARDISExteriorEntity> TARDIS_EXTERIOR_TYPE =
            new EntityType<>(new ResourceLocation("teabs_doctor_who_mod", "tardis_exterior"), TARDISExteriorEntity::new);

    public static final Supplier<EntityType<TARDISExteriorEntity>> TARDIS_EXTERIOR = () -> TARDIS_EXTERIOR_TYPE;
}
