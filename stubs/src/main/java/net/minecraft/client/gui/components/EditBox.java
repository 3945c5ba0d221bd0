// Plain stand-in of Minecraft's EditBox (the host is not rebuilt here): a one-line text field with a length cap.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private @Nullable Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** Cuts the current value down when it is longer. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            changeValue(value.substring(0, maxLength));
        }
    }

    /** Replaces the text (cut to the cap) and tells the responder. */
    public void setValue(String value) {
        changeValue(value.length() > maxLength ? value.substring(0, maxLength) : value);
    }

    public String getValue() {
        return value;
    }

    /** Called with the new text after every change. */
    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /** A focused field appends the typed character while under the cap. */
    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused()) {
            return false;
        }
        if (value.length() < maxLength && !Character.isISOControl(event.codepoint())) {
            changeValue(value + Character.toString(event.codepoint()));
        }
        return true;
    }

    private void changeValue(String newValue) {
        value = newValue;
        if (responder != null) {
            responder.accept(newValue);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.outline(x, y, width, height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.text(font, Component.literal(value), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
