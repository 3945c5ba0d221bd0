// Plain stand-in of Minecraft's ChickenRenderState (the host is not rebuilt here): only what the mod reads.
package net.minecraft.client.renderer.entity.state;

public class ChickenRenderState extends LivingEntityRenderState {
}
