// Plain stand-in of Minecraft's CollisionContext (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
