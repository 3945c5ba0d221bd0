// Plain stand-in of Minecraft's FormattedCharSequence (the host is not rebuilt here): text laid out for drawing.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
