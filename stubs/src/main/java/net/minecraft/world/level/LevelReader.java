// Plain stand-in of Minecraft's LevelReader (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
