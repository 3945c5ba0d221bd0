// Plain stand-in of Minecraft's LevelAccessor (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
