/*
 * Server-side feedback for the wooden armor displays. Each method plays a wood sound at the
 * display's block position. The break variant also sends two particle bursts: one in the planks of
 * the display's wood variant, and one of smooth stone near its base.
 */
package com.quavizo.animalarmordisplays.entity;

import com.quavizo.animalarmordisplays.WoodVariant;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class ArmorDisplayEffects {
    private ArmorDisplayEffects() {
    }

    /**
     * A null player in playSound leaves no one out, so the player who placed the display hears the
     * sound too.
     */
    public static void playPlaceSound(ServerLevel level, Entity display) {
        level.playSound(null, display.blockPosition(), SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 1.0F, 0.9F);
    }

    public static void playHitSound(ServerLevel level, Entity display) {
        level.playSound(null, display.blockPosition(), SoundEvents.WOOD_HIT, SoundSource.BLOCKS, 0.8F, 1.0F);
    }

    /**
     * The wood burst has 24 particles centred 0.75 above the entity's feet with a 0.35/0.65/0.35
     * spread, so it fills the display's height. The stone burst has 8 particles at 0.10 with a
     * flat 0.12 vertical spread, so it stays at the base.
     */
    public static void playBreakEffects(ServerLevel level, Entity display, WoodVariant variant) {
        BlockState woodState = getParticleBlock(variant).defaultBlockState();
        level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, woodState),
                display.getX(),
                display.getY() + 0.75D,
                display.getZ(),
                24,
                0.35D,
                0.65D,
                0.35D,
                0.08D
        );
        level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SMOOTH_STONE.defaultBlockState()),
                display.getX(),
                display.getY() + 0.10D,
                display.getZ(),
                8,
                0.35D,
                0.12D,
                0.35D,
                0.04D
        );

        level.playSound(null, display.blockPosition(), SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.0F, 0.9F);
    }

    /**
     * This switch expression has no default, so adding a WoodVariant constant fails to compile
     * until it is given a plank block here.
     */
    private static Block getParticleBlock(WoodVariant variant) {
        return switch (variant) {
            case ACACIA -> Blocks.ACACIA_PLANKS;
            case BAMBOO -> Blocks.BAMBOO_PLANKS;
            case BIRCH -> Blocks.BIRCH_PLANKS;
            case CHERRY -> Blocks.CHERRY_PLANKS;
            case CRIMSON -> Blocks.CRIMSON_PLANKS;
            case DARK_OAK -> Blocks.DARK_OAK_PLANKS;
            case JUNGLE -> Blocks.JUNGLE_PLANKS;
            case MANGROVE -> Blocks.MANGROVE_PLANKS;
            case OAK -> Blocks.OAK_PLANKS;
            case PALE_OAK -> Blocks.PALE_OAK_PLANKS;
            case SPRUCE -> Blocks.SPRUCE_PLANKS;
            case WARPED -> Blocks.WARPED_PLANKS;
        };
    }
}
