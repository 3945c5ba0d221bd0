// Plain stand-in of Minecraft's ClientLevel (the host is not rebuilt here): the client's view of the server's world.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    /** Sees the blocks, block entities and entities of the given server level (no real networking). */
    public ClientLevel(Level serverLevel) {
        super(true, serverLevel);
    }

    /** For the host's client frame: every entity of the world, in the order they were added. */
    public List<Entity> entitiesForRendering() {
        List<Entity> entities = new ArrayList<>();
        allEntities().forEach(entities::add);
        return entities;
    }

    /** For the host's client frame: every block entity of the world. */
    public List<BlockEntity> blockEntitiesForRendering() {
        List<BlockEntity> blockEntities = new ArrayList<>();
        allBlockEntities().forEach(blockEntities::add);
        return blockEntities;
    }
}
