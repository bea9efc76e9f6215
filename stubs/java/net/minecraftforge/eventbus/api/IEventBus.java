// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** Registers the @SubscribeEvent methods of a class (its static ones) or of an object (its instance ones). */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Runs the listeners of the event, HIGHEST priority first; answers whether it was cancelled. */
    boolean post(Event event);
}
