// Plain stand-in of Minecraft's SoundSource (the host is not rebuilt here): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
