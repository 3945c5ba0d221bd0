// Plain stand-in of Minecraft's GuiGraphicsExtractor (the host is not rebuilt here): records what a screen draws, draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /**
     * One recorded draw: its kind ("fill", "outline", "text", "blit", "item", "decorations", "tooltip", "entity"),
     * what it shows (text, texture or item id, colour) and where, in screen pixels after the current pose.
     */
    public record Drawn(String kind, String what, int x, int y) {
    }

    private final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void add(String kind, String what, int x, int y) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Drawn(kind, what, Math.round(at.x), Math.round(at.y)));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", String.format("%08X %dx%d", color, Math.abs(x2 - x1), Math.abs(y2 - y1)), Math.min(x1, x2), Math.min(y1, y2));
    }

    public void outline(int x, int y, int width, int height, int color) {
        add("outline", String.format("%08X %dx%d", color, width, height), x, y);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        add("text", text.getString(), x, y);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** Draws the region u, v .. u + regionWidth, v + regionHeight of the texture scaled into width x height. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        add("blit", texture + " " + width + "x" + height, x, y);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            add("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), x, y);
        }
    }

    /** The stack's count when it is not 1. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (!stack.isEmpty() && stack.getCount() != 1) {
            add("decorations", String.valueOf(stack.getCount()), x, y);
        }
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
        add("tooltip", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), mouseX, mouseY);
    }

    public void setTooltipForNextFrame(Component text, int mouseX, int mouseY) {
        add("tooltip", text.getString(), mouseX, mouseY);
    }

    /** A living entity shown in the box x1, y1 .. x2, y2 at the given scale. */
    public void entity(LivingEntity entity, int x1, int y1, int x2, int y2, int scale) {
        add("entity", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " scale " + scale + " to " + x2 + "," + y2, x1, y1);
    }
}
