// Plain stand-in of Minecraft's RandomSource (the host is not rebuilt here): a seeded random source.
package net.minecraft.util;

/** Nothing in the stand-in draws from it: model parts are chosen without randomness. */
public interface RandomSource {
    static RandomSource create(long seed) {
        return new RandomSource() {
        };
    }
}
