// Plain stand-in of Minecraft's ClientLevel (the host is not rebuilt here): the client's view of the server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Sees the blocks, block entities and entities of the given server level (no real networking). */
    public ClientLevel(Level serverLevel) {
        super(true, serverLevel);
    }
}
