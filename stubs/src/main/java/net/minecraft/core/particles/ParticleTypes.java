// Plain stand-in of Minecraft's ParticleTypes (the host is not rebuilt here): the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>(Identifier.withDefaultNamespace("block"));

    private ParticleTypes() {
    }
}
