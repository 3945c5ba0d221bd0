// Plain stand-in of Minecraft's Prediction (the host is not rebuilt here): which side predicts an item drop.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
