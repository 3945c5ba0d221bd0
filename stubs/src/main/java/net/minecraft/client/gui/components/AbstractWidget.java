// Plain stand-in of Minecraft's AbstractWidget (the host is not rebuilt here): a rectangle with a label that takes input.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button and the bounds are checked and no click sound plays, unlike
        // Minecraft, which also requires the widget to be active and visible.
        if (event.button() == 0 && isMouseOver(event.x(), event.y())) {
            onClick(event);
            return true;
        }
        return false;
    }

    protected void onClick(MouseButtonEvent event) {
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.outline(x, y, width, height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.text(net.minecraft.client.Minecraft.getInstance().font, message, x + 4, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }
}
