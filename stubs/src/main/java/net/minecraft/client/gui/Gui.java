// Plain stand-in of Minecraft's Gui (the host is not rebuilt here): holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public class Gui {
    /** The GUI size of a 854 x 480 window at GUI scale 2. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private @Nullable Screen screen;

    /** Replaces the open screen (null closes it); the new one is sized and built. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }

    public @Nullable Screen screen() {
        return screen;
    }
}
