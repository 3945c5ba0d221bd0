// Plain stand-in of Minecraft's SheepRenderState (the host is not rebuilt here): only what the mod reads.
package net.minecraft.client.renderer.entity.state;

public class SheepRenderState extends LivingEntityRenderState {
}
