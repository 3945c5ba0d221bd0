// Plain stand-in of Minecraft's CharacterEvent (the host is not rebuilt here): one typed character.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
