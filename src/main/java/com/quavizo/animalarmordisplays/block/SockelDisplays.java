/*
 * Links a sockel root block entity to at most one display-stand entity. Stand items map to animal
 * keys, and each key fixes how many cells the row must have. place spawns the matching entity at
 * the point computed by origin and tags it with the root's packed block position. pedestal turns
 * that tag, or a nearby scan, back into the root, and accepts it only if the root's display UUID
 * names this entity. interact, locked, removed and removeStand all rely on that lookup. origin
 * reads the root's caseAnimal and displayFacing, so place sets them before positioning and
 * restores them if the spawn fails.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.entity.CamelArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.CatArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.ChickenArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.CowArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.HorseArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.ModEntities;
import com.quavizo.animalarmordisplays.entity.PigArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.SheepArmorDisplayEntity;
import com.quavizo.animalarmordisplays.entity.WolfArmorDisplayEntity;
import com.quavizo.animalarmordisplays.item.CamelArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.CatArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.ChickenArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.ChiselItem;
import com.quavizo.animalarmordisplays.item.CowArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.GlassCaseItem;
import com.quavizo.animalarmordisplays.item.HorseArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.item.PigArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.SheepArmorDisplayItem;
import com.quavizo.animalarmordisplays.item.WolfArmorDisplayItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Manages the single display stand that a sockel root can carry. */
public final class SockelDisplays {
    /**
     * Prefix of the link tag, whose full form is the prefix, "=", and the root's BlockPos packed
     * with asLong in decimal; position writes it and pedestal parses it.
     */
    private static final String LINK = "AADPedestal";

    private SockelDisplays() {
    }

    /**
     * Returns the animal key that width, origin and place expect, or null for any item that is not
     * a stand; SockelInteractions.use relies on that null to mean the held item cannot be placed
     * as a stand.
     */
    public static String animal(Item item) {
        if (item instanceof CamelArmorDisplayItem) return "camel";
        if (item instanceof CatArmorDisplayItem) return "cat";
        if (item instanceof ChickenArmorDisplayItem) return "chicken";
        if (item instanceof CowArmorDisplayItem) return "cow";
        if (item instanceof HorseArmorDisplayItem) return "horse";
        if (item instanceof PigArmorDisplayItem) return "pig";
        if (item instanceof SheepArmorDisplayItem) return "sheep";
        if (item instanceof WolfArmorDisplayItem) return "wolf";
        return null;
    }

    /** Returns the number of cells a stand of this animal occupies. */
    public static int width(String animal) {
        // Any key not listed, such as "cat", "pig", "sheep" or "wolf", falls into the default of
        // 2; place rejects a stand unless this value equals root.length.
        return switch (animal) {
            case "horse", "camel", "cow" -> 3;
            case "chicken" -> 1;
            default -> 2;
        };
    }

    /**
     * Default animal for a case on a row with no stand: length 1 gives "chicken", 2 gives "pig"
     * and anything else gives "horse", so for lengths 1 to 3 width(emptyAnimal(n)) equals n.
     */
    public static String emptyAnimal(int length) {
        return length == 1 ? "chicken" : length == 2 ? "pig" : "horse";
    }

    /**
     * A stored displayFacing wins, and a null one falls back to the row's facing;
     * SockelInteractions.use sets it to null when a case is installed without a stand.
     */
    public static Direction presentationFacing(SockelBlockEntity root) {
        return root.displayFacing == null ? SockelStructures.facing(root) : root.displayFacing;
    }

    /**
     * root.caseAnimal must be non-null here, since a switch on a null String throws
     * NullPointerException.
     */
    public static Vec3 origin(SockelBlockEntity root) {
        Direction row = SockelStructures.facing(root);
        Direction facing = presentationFacing(root);
        // Per-animal offset against the facing direction, applied to the row centre.
        double pivot = switch (root.caseAnimal) {
            case "pig", "wolf", "sheep" -> 0.5;
            case "cat" -> -0.5;
            default -> 0.0;
        };
        // Example: root at (10, 64, 20), row facing east, length 3, stand facing north, caseAnimal
        // "pig": x = 10.5 + 1 * 2 / 2.0 - 0 = 11.5, z = 20.5 + 0 - (-1 * 0.5) = 21.0, and y = 64 +
        // height / 16.
        return new Vec3(
                root.getBlockPos().getX() + 0.5 + row.getStepX() * (root.length - 1) / 2.0
                        - facing.getStepX() * pivot,
                root.getBlockPos().getY() + root.getVariant().height() / 16.0,
                root.getBlockPos().getZ() + 0.5 + row.getStepZ() * (root.length - 1) / 2.0
                        - facing.getStepZ() * pivot);
    }

    /**
     * Moves and turns the entity to the root's presentation point, then sets the link tag.
     */
    public static void position(SockelBlockEntity root, Entity display) {
        Vec3 origin = origin(root);
        display.setPos(origin.x, origin.y, origin.z);
        display.setYRot(presentationFacing(root).toYRot());
        // Old link tags are removed first so exactly one remains; pedestal reads only the first
        // tag it finds.
        display.entityTags().removeIf(tag -> tag.startsWith(LINK + "="));
        display.addTag(LINK + "=" + Long.toString(root.getBlockPos().asLong()));
    }

    /**
     * When the link tag parses, its answer is final and no scan follows, even if the root no
     * longer owns this entity. The scan runs only when the tag is missing or not a number. Both
     * paths require root.display to equal this entity's UUID, so a stale link yields null rather
     * than a foreign root.
     */
    public static SockelBlockEntity pedestal(Entity display) {
        String link = display.entityTags().stream()
                .filter(tag -> tag.startsWith(LINK + "="))
                .map(tag -> tag.substring(LINK.length() + 1))
                .findFirst()
                .orElse("");
        if (!link.isEmpty()) {
            try {
                BlockPos pos = BlockPos.of(Long.parseLong(link));
                SockelBlockEntity root = SockelStructures.controller(display.level(), pos);
                return root != null && display.getUUID().equals(root.display) ? root : null;
            } catch (NumberFormatException ignored) {
            }
        }

        // Without a usable link tag, search the surrounding volume for the
        // root that owns this display.
        BlockPos feet = display.blockPosition();
        // Scans a 5 by 2 by 5 box, x and z within 2 of the feet and y from one below the feet up
        // to the feet, which is 50 positions; positions in chunks that are not loaded are skipped.
        for (BlockPos pos : BlockPos.betweenClosed(feet.offset(-2, -1, -2),
                feet.offset(2, 0, 2))) {
            if (!display.level().hasChunkAt(pos)) continue;
            SockelBlockEntity root = SockelStructures.controller(display.level(), pos);
            if (root != null && display.getUUID().equals(root.display)) return root;
        }
        return null;
    }

    /**
     * A lock flag only counts while a case is installed (caseVariant >= 0); a locked root without
     * a case does not lock its stand.
     */
    public static boolean locked(Entity display) {
        SockelBlockEntity root = pedestal(display);
        return root != null && root.locked && root.caseVariant >= 0;
    }

    /**
     * Null means the display has no root or the held item is not handled here, so the caller falls
     * back to the entity's own handling. A chisel is absorbed with SUCCESS. The lock check comes
     * after the case and key forwarding, so a key can still unlock a locked case.
     */
    public static @Nullable InteractionResult interact(Entity display, Player player,
            InteractionHand hand) {
        SockelBlockEntity root = pedestal(display);
        if (root == null) return null;
        ItemStack held = player.getItemInHand(hand);
        if (held.getItem() instanceof ChiselItem) return InteractionResult.SUCCESS;
        // Since && binds tighter than ||, a glass case is always forwarded, and the key only when
        // a case exists; the synthetic hit targets the root's top face at the entity's position.
        if (held.getItem() instanceof GlassCaseItem
                || held.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get()) && root.caseVariant >= 0)
            return SockelInteractions.use(display.level(), root.getBlockPos(), player, hand,
                    new BlockHitResult(display.position(), Direction.UP, root.getBlockPos(), false));
        if (root.locked) return SockelStructures.message(player,
                "message.animal_armor_displays.sockel_locked");
        // An empty hand removes a stand without a case; other held items are
        // left to the display itself by returning null.
        if (held.isEmpty()) {
            // With a case installed an empty hand does nothing. Removal runs only on the server,
            // and the client also reports SUCCESS. The stand item and its equipment go to the
            // player.
            if (root.caseVariant >= 0) return InteractionResult.SUCCESS;
            if (!display.level().isClientSide()) removeStand(root, true, player);
            return InteractionResult.SUCCESS;
        }
        return null;
    }

    /**
     * Checks run in this order: width, any existing stand or case, empty cells, server side, then
     * alignment. Example: a horse item on a length-2 row fails at the first check, and the message
     * carries 3.
     */
    public static InteractionResult place(SockelBlockEntity root, Player player,
            InteractionHand hand, String animal) {
        if (root.length != width(animal)) return SockelStructures.message(player,
                "message.animal_armor_displays.stand_width", width(animal));
        if (root.display != null || root.caseVariant >= 0) return SockelStructures.message(player,
                "message.animal_armor_displays.remove_first");
        for (SockelStructures.Cell cell : SockelStructures.cells(root))
            if (!cell.content().isEmpty()) return SockelStructures.message(player,
                    "message.animal_armor_displays.row_occupied");
        if (!(root.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // The stand faces the player, opposite to where the player looks. On rows longer than one
        // cell that direction must lie on the row facing's axis; a single cell accepts any side.
        Direction front = player.getDirection().getOpposite();
        if (root.length > 1
                && front.getAxis() != SockelStructures.facing(root).getAxis()) return
                        SockelStructures.message(player,
                                "message.animal_armor_displays.stand_alignment");
        // The entity type follows the held item, which is the same item animal was derived from,
        // and each branch copies the item's wood variant; any other item yields null and FAIL.
        Entity display = switch (player.getItemInHand(hand).getItem()) {
            case CamelArmorDisplayItem item -> {
                CamelArmorDisplayEntity entity = new CamelArmorDisplayEntity(
                        ModEntities.CAMEL_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case CatArmorDisplayItem item -> {
                CatArmorDisplayEntity entity = new CatArmorDisplayEntity(
                        ModEntities.CAT_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case ChickenArmorDisplayItem item -> {
                ChickenArmorDisplayEntity entity = new ChickenArmorDisplayEntity(
                        ModEntities.CHICKEN_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case CowArmorDisplayItem item -> {
                CowArmorDisplayEntity entity = new CowArmorDisplayEntity(
                        ModEntities.COW_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case HorseArmorDisplayItem item -> {
                HorseArmorDisplayEntity entity = new HorseArmorDisplayEntity(
                        ModEntities.HORSE_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case PigArmorDisplayItem item -> {
                PigArmorDisplayEntity entity = new PigArmorDisplayEntity(
                        ModEntities.PIG_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case SheepArmorDisplayItem item -> {
                SheepArmorDisplayEntity entity = new SheepArmorDisplayEntity(
                        ModEntities.SHEEP_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            case WolfArmorDisplayItem item -> {
                WolfArmorDisplayEntity entity = new WolfArmorDisplayEntity(
                        ModEntities.WOLF_ARMOR_DISPLAY.get(), level);
                entity.setWoodVariant(item.getWoodVariant());
                yield entity;
            }
            default -> null;
        };
        if (display == null) return InteractionResult.FAIL;
        // The previous values are saved because origin reads caseAnimal and displayFacing, and
        // position must see the new ones.
        String before = root.caseAnimal;
        Direction beforeFacing = root.displayFacing;
        root.caseAnimal = animal;
        root.displayFacing = front;
        position(root, display);
        // Restore the previous animal and facing if the stand would collide
        // or cannot be spawned.
        if (!level.noCollision(display,
                display.getBoundingBox().deflate(0.02).move(0.0, 0.02, 0.0))) {
            root.caseAnimal = before;
            root.displayFacing = beforeFacing;
            return SockelStructures.message(player,
                    "message.animal_armor_displays.stand_no_space");
        }
        // A spawn the level refuses also restores the saved fields, so the root never keeps a
        // stand animal without a stand.
        if (!level.addFreshEntity(display)) {
            root.caseAnimal = before;
            root.displayFacing = beforeFacing;
            return InteractionResult.FAIL;
        }
        // root.display is set only after the entity is in the world, and sync follows. A creative
        // player keeps the item.
        root.display = display.getUUID();
        root.sync();
        if (!player.getAbilities().instabuild) player.getItemInHand(hand).shrink(1);
        return InteractionResult.SUCCESS;
    }

    /**
     * Clears the root's stand reference and syncs, but only when pedestal confirms this entity is
     * the root's linked stand; any other entity changes nothing.
     */
    public static void removed(Entity entity) {
        SockelBlockEntity root = pedestal(entity);
        if (root != null) {
            root.display = null;
            root.sync();
        }
    }

    /**
     * Without a recipient, items are popped into the world. The result is true when there was no
     * stand or it was removed. It is false on the client or when the entity is not loaded, and
     * then root.display is left as it was.
     */
    public static boolean removeStand(SockelBlockEntity root, boolean drop) {
        return removeStand(root, drop, null);
    }

    private static boolean removeStand(SockelBlockEntity root, boolean drop, Player recipient) {
        if (root.display == null) return true;
        if (!(root.getLevel() instanceof ServerLevel level)) return false;
        Entity entity = level.getEntity(root.display);
        if (entity == null) return false;
        if (drop) {
            // Camel stands yield three equipment stacks, horse and pig two, and the other five
            // types one each; an unknown entity type yields none beyond the stand item.
            ItemStack[] equipment = switch (entity) {
                case CamelArmorDisplayEntity camel -> new ItemStack[] {
                        camel.getCamelArmor(), camel.getCamelArmorSaddle(),
                        camel.getCamelVanillaSaddle()
                };
                case HorseArmorDisplayEntity horse -> new ItemStack[] {
                        horse.getHorseArmor(), horse.getHorseSaddle()
                };
                case PigArmorDisplayEntity pig -> new ItemStack[] {
                        pig.getPigArmor(), pig.getPigArmorSaddle()
                };
                case CatArmorDisplayEntity cat -> new ItemStack[] {
                        cat.getCatArmor()
                };
                case ChickenArmorDisplayEntity chicken -> new ItemStack[] {
                        chicken.getChickenArmor()
                };
                case CowArmorDisplayEntity cow -> new ItemStack[] {
                        cow.getCowArmor()
                };
                case SheepArmorDisplayEntity sheep -> new ItemStack[] {
                        sheep.getSheepArmor()
                };
                case WolfArmorDisplayEntity wolf -> new ItemStack[] {
                        wolf.getWolfArmor()
                };
                default -> new ItemStack[0];
            };
            // The stand item comes from the entity's pick result and is given before the
            // equipment; null or empty results are skipped. Equipment is copied so the given stack
            // is separate from the entity's slot.
            ItemStack stand = entity.getPickResult();
            if (stand != null && !stand.isEmpty())
                give(level, entity.blockPosition(), stand, recipient);
            for (ItemStack stack : equipment)
                if (!stack.isEmpty()) give(level, entity.blockPosition(), stack.copy(), recipient);
        }
        // removed runs before discard so that pedestal still resolves the entity and clears
        // root.display.
        removed(entity);
        entity.discard();
        return true;
    }

    /**
     * With no recipient, the stack is popped at pos. Otherwise, when addItem reports it could not
     * fit the stack, the stack is dropped at the player on the server only.
     */
    private static void give(ServerLevel level, BlockPos pos, ItemStack stack, Player recipient) {
        if (recipient == null) {
            Block.popResource(level, pos, stack);
        } else if (!recipient.addItem(stack)) {
            recipient.drop(stack, false, Prediction.SERVER_ONLY);
        }
    }
}
