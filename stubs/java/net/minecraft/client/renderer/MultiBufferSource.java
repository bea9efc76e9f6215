// Stand-in for Minecraft's MultiBufferSource: handed to renderers, unused by the stand-in.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
