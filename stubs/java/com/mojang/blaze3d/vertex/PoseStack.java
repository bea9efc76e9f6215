// Stand-in for Minecraft's PoseStack: handed to renderers, unused by the stand-in.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
