/*
 * Encloses each animal's display in a vanilla case and locks it from the main block. It then
 * checks that pick-block on every cell gives the vanilla case item. The main block entity must
 * keep the same variant, lock, owner and display UUID after a round trip through the save tag and
 * through the client update tag.
 */
package com.quavizo.animalarmordisplays.block;

import static com.quavizo.animalarmordisplays.block.GlassCaseTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.serialization.JsonOps;
import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.Test;

class GlassCasePickAndSaveTest {
    @Test
    void everyPartPicksTheVariantsItemAndTheCaseSurvivesSaveAndTheClientUpdate() {
        for (Animal animal : Animal.values()) {
            ServerLevel level = level();
            ServerPlayer owner = player(level, false);
            Entity display = display(owner, animal);
            click(owner, display, new ItemStack(ModItems.GLASS_CASE_VANILLA.get()));
            BlockPos main = display.blockPosition();
            useOn(owner, new ItemStack(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()), main);

            for (BlockPos pos : cells(animal, display).keySet()) {
                // The false argument asks for the plain item, not one carrying the block's data.
                ItemStack picked = level.getBlockState(pos).getCloneItemStack(level, pos, false);
                assertSame(ModItems.GLASS_CASE_VANILLA.get(), picked.getItem(), animal + " at " + pos);
            }
            BlockEntity blockEntity = level.getBlockEntity(main);
            // Locked is true because of the key used on the main block above.
            CaseData stored = new CaseData(GlassCaseVariant.VANILLA, true, owner.getUUID(), display.getUUID());
            assertEquals(stored, data(blockEntity), animal.name());
            // The tag a chunk save writes.
            assertEquals(stored, data(reload(blockEntity, blockEntity.saveWithoutMetadata(level.registryAccess()))), animal.name());
            // The tag sent to clients when the block entity updates.
            assertEquals(stored, data(reload(blockEntity, blockEntity.getUpdateTag(level.registryAccess()))), animal.name());
        }
    }

    /** A new block entity of the same block that read the tag, as loading the chunk or the client's update does. */
    private static BlockEntity reload(BlockEntity blockEntity, CompoundTag tag) {
        // The new block entity is made by the same block's factory at the same position, so only
        // the tag carries the data over.
        BlockState state = blockEntity.getBlockState();
        // Only works for a block that implements EntityBlock; any other block fails the cast.
        BlockEntity loaded = ((EntityBlock) state.getBlock()).newBlockEntity(blockEntity.getBlockPos(), state);
        // The tag is encoded to JSON through its codec and loaded from there, so the data also has
        // to survive that encoding.
        loaded.loadWithComponents(new ValueInput(CompoundTag.CODEC.encodeStart(JsonOps.INSTANCE, tag).getOrThrow().getAsJsonObject()));
        return loaded;
    }
}
