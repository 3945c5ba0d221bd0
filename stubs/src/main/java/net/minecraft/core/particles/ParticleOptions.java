// Plain stand-in of Minecraft's ParticleOptions (the host is not rebuilt here): one kind of particle with its data.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
