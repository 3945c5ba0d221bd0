// Plain stand-in of Minecraft's ServerLevel (the host is not rebuilt here): the server's Level, with lookups by UUID.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : allEntities()) {
            if (entity.getUUID().equals(uuid)) return entity;
        }
        return null;
    }

    /** Particles are drawn by nobody here; returns how many would have been sent. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        return count;
    }

    /** Clients share this level's entities, so the event reaches the entity's client side directly. */
    public void broadcastEntityEvent(Entity entity, byte event) {
        if (isSharedWithClient()) entity.handleEntityEvent(event);
    }
}
