// Plain stand-in of Minecraft's MouseButtonEvent (the host is not rebuilt here): a mouse button at a screen position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    /** 0 left, 1 right, 2 middle. */
    public int button() {
        return buttonInfo.button();
    }
}
