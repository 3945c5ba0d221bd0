// Plain stand-in of Minecraft's CowRenderState (the host is not rebuilt here): only what the mod reads.
package net.minecraft.client.renderer.entity.state;

public class CowRenderState extends LivingEntityRenderState {
}
