// Small working replacement of Fabric API's LevelRenderContext: the frame passed to level render events (the mod reads nothing of it).
package net.fabricmc.fabric.api.client.rendering.v1.level;

public interface LevelRenderContext {
}
