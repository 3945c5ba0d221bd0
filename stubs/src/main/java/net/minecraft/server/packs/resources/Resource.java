// Plain stand-in of Minecraft's Resource (the host is not rebuilt here): one resource file, by where it lies.
package net.minecraft.server.packs.resources;

import java.net.URL;

public record Resource(URL url) {
}
