/*
 * Bootstraps the mod: the constructor hooks a setup listener onto the mod event bus, registers the
 * event handler class on the global Forge bus, and logs one line.
 */
package com.ralsara;

import com.ralsara.event.RalsaRaEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("tardis_multi")
public class RalsaRaMod {

    /**
     * Kept equal to the literal in the annotation above; it also names the logger.
     */
    public static final String MOD_ID = "tardis_multi";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public RalsaRaMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(RalsaRaEventHandler.class);

        LOGGER.info("Multi-TARDIS loaded. Each player may now own their own TARDIS.");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // No additional setup needed; SavedData is created lazily on first access.
    }
}
