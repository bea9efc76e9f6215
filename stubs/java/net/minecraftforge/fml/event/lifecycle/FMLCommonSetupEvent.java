// Stand-in for Forge's FMLCommonSetupEvent, posted on each mod's bus once the mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
