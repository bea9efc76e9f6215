package com.ralsara.client;

import net.minecraft.world.entity.Entity;

public class TardisRenderState {

    /**
     * Entity currently being rendered on this thread, if any.
     */
    public static final ThreadLocal<Entity> CURRENT_RENDER_ENTITY = new ThreadLocal<>();
}
