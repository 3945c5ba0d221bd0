// Plain stand-in of Minecraft's ParticleType (the host is not rebuilt here): a named particle kind.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record ParticleType<T extends ParticleOptions>(Identifier name) {
}
