// Plain stand-in of Minecraft's Font (the host is not rebuilt here): fixed-width text measures, nothing is drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Every character counts 6 pixels (5 of glyph, 1 of spacing); a line is 9 pixels high. */
    private static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public enum DisplayMode {
        /** Drawn slightly in front of the surface it lies on. */
        POLYGON_OFFSET
    }
}
