// Plain stand-in of Minecraft's CatRenderState (the host is not rebuilt here): only what the mod reads.
package net.minecraft.client.renderer.entity.state;

public class CatRenderState extends LivingEntityRenderState {
}
