// Plain stand-in of Minecraft's ResourceManager (the host is not rebuilt here): finds a resource file by id.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);
}
