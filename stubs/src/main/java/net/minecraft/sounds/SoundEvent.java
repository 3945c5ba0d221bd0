// Plain stand-in of Minecraft's SoundEvent (the host is not rebuilt here): a named sound.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
