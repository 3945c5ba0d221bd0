// Plain stand-in of Minecraft's PigRenderState (the host is not rebuilt here): only what the mod reads.
package net.minecraft.client.renderer.entity.state;

public class PigRenderState extends LivingEntityRenderState {
}
