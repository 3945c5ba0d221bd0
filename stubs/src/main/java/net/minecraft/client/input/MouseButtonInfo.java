// Plain stand-in of Minecraft's MouseButtonInfo (the host is not rebuilt here): which mouse button, with modifier keys.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
