// Plain stand-in of Minecraft's SoundEvents (the host is not rebuilt here): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent GLASS_BREAK = sound("block.glass.break");
    public static final SoundEvent WOOD_BREAK = sound("block.wood.break");
    public static final SoundEvent WOOD_HIT = sound("block.wood.hit");
    public static final SoundEvent WOOD_PLACE = sound("block.wood.place");

    private SoundEvents() {
    }

    private static SoundEvent sound(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
