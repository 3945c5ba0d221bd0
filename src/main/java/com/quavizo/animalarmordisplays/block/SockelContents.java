/*
 * Manages the item shown on a pedestal module and the Interaction entity that serves as its hit
 * target. A client placement request goes through the clientPlacement hook. On the server,
 * placeMeasured rechecks the request, stores a one-item copy with its facing and bounds, syncs,
 * and calls refresh. refresh keeps at most one Interaction entity per pedestal, linked both by a
 * tag holding the pedestal's packed position and by the UUID stored on the block entity. tick
 * repeats refresh on a staggered schedule, take removes the item, and clear removes the entity.
 * position() reads the tag back so an entity can be traced to its pedestal.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.item.ChiselItem;
import com.quavizo.animalarmordisplays.item.GlassCaseItem;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.item.SockelItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SockelContents {

    /**
     * Prefix of the link tag; the full tag is this prefix, '=', and the pedestal's BlockPos.asLong
     * value.
     */
    private static final String LINK = "AADPedestalContent";

    private SockelContents() {
    }

    @FunctionalInterface
    public interface ClientPlacement {
        void request(Player player, InteractionHand hand, BlockPos position);
    }

    /**
     * Does nothing until assigned; it is public and mutable so a client-side handler can be
     * installed.
     */
    public static ClientPlacement clientPlacement = (player, hand, position) -> {
    };

    /**
     * Rejects empty stacks, the chisel, glass case, pedestal, plaque and key items, and any item
     * for which SockelDisplays.animal returns a value.
     */
    public static boolean isContentItem(ItemStack stack) {
        final var item = stack.getItem();
        return !stack.isEmpty()
                && !(item instanceof ChiselItem)
                && !(item instanceof GlassCaseItem)
                && !(item instanceof SockelItem)
                && !stack.is(ModItems.PLAQUE.get())
                && !stack.is(ModItems.ANIMAL_ARMOR_DISPLAY_KEY.get())
                && SockelDisplays.animal(item) == null;
    }

    /**
     * Rechecks everything a placement request claims. The held stack must match the expected one,
     * the player must be within 8 blocks (squared distance 64) and allowed to build there, and the bounds
     * must be valid. Any failure returns silently.
     */
    public static void placeMeasured(ServerPlayer player, BlockPos position, InteractionHand hand, ItemStack expected, AABB bounds) {
        final var level = player.level();
        final var held = player.getItemInHand(hand);
        if (!level.hasChunkAt(position) || !SockelContentBounds.valid(bounds) || !isContentItem(held)
                || !ItemStack.isSameItemSameComponents(held, expected)
                || player.distanceToSqr(Vec3.atCenterOf(position)) > 64.0D
                || !level.mayInteract(player, position)
                || !player.mayUseItemAt(position, Direction.UP, held)
                || !(level.getBlockEntity(position) instanceof SockelBlockEntity pedestal)) {
            return;
        }

        final var root = pedestal.controller();
        // Content is refused when the root cannot be resolved, has no cells or already has a
        // display, or when this module already holds an item.
        if (root == null || SockelStructures.cells(root).isEmpty() || root.display != null || !pedestal.content.isEmpty()) {
            return;
        }

        if (SockelStructures.isProtected(level, position)) {
            SockelStructures.message(player, "message.animal_armor_displays.sockel_locked");
            return;
        }

        // The item is stored facing the player, opposite to the direction the player looks.
        final Direction facing = player.getDirection().getOpposite();
        // Bounds are checked against the case volume only when a case is installed.
        if (root.caseVariant >= 0 && !SockelContentBounds.fits(root, position, bounds, facing)) {
            SockelStructures.message(player, "message.animal_armor_displays.item_does_not_fit");
            return;
        }

        pedestal.content = held.copyWithCount(1);
        pedestal.contentFacing = facing;
        pedestal.contentBounds = bounds;
        pedestal.sync();
        refresh(pedestal);

        // Only one item is taken, and in creative mode the held stack is left as it is.
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }
    }

    /**
     * Returns null for entities that are not Interaction entities, for entities without the link
     * tag, and for tags whose number does not parse; the first matching tag wins.
     */
    public static BlockPos position(Entity entity) {
        if (!(entity instanceof Interaction)) {
            return null;
        }

        final var tag = entity.entityTags().stream()
                .filter(candidate -> candidate.startsWith(LINK + "="))
                .map(candidate -> candidate.substring(LINK.length() + 1))
                .findFirst()
                .orElse("");

        try {
            return tag.isEmpty() ? null : BlockPos.of(Long.parseLong(tag));
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    public static void clear(SockelBlockEntity pedestal) {
        if (!(pedestal.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // The entity is discarded only if it is still an Interaction tagged for this pedestal. The
        // UUID is forgotten either way, so a stale or foreign UUID is simply dropped.
        if (pedestal.contentEntity == null) {
            return;
        }

        if (pedestal.contentEntity != null && level.getEntity(pedestal.contentEntity) instanceof Interaction entity
                && pedestal.getBlockPos().equals(position(entity))) {
            entity.discard();
        }

        pedestal.contentEntity = null;
        pedestal.setChanged();
    }

    public static void refresh(SockelBlockEntity pedestal) {
        if (!(pedestal.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (pedestal.content.isEmpty()) {
            clear(pedestal);
            return;
        }

        // Starts from the stored UUID, which is accepted only if it still names an Interaction
        // linked to this pedestal.
        Interaction entity = pedestal.contentEntity != null
                && level.getEntity(pedestal.contentEntity) instanceof Interaction linked
                && pedestal.getBlockPos().equals(position(linked))
                ? linked : null;

        // Keep one linked interaction entity and discard duplicates
        for (Interaction candidate : level.getEntitiesOfClass(Interaction.class, new AABB(pedestal.getBlockPos()).inflate(2.0D))) {
            if (!pedestal.getBlockPos().equals(position(candidate))) {
                continue;
            }

            // The search covers the pedestal's block grown by 2 in every direction. When the
            // stored UUID matched nothing, the first linked candidate is adopted and every later
            // one is discarded.
            if (entity == null) {
                entity = candidate;
            } else if (entity != candidate) {
                candidate.discard();
            }
        }

        if (entity == null) {
            // A new entity gets the link tag before it spawns. If the level refuses it, nothing is
            // recorded, so the next refresh starts over.
            entity = new Interaction(EntityTypes.INTERACTION, level);
            entity.addTag(LINK + "=" + Long.toString(pedestal.getBlockPos().asLong()));
            entity.setPos(
                    pedestal.getBlockPos().getX() + 0.5D,
                    pedestal.getBlockPos().getY() + pedestal.getVariant().height() / 16.0D,
                    pedestal.getBlockPos().getZ() + 0.5D
            );
            if (!level.addFreshEntity(entity)) {
                return;
            }
        }

        // Every refresh puts the entity back at the block's centre at the variant's height; for
        // example, a variant 8 pixels high puts it half a block above the base.
        entity.setPos(
                pedestal.getBlockPos().getX() + 0.5D,
                pedestal.getBlockPos().getY() + pedestal.getVariant().height() / 16.0D,
                pedestal.getBlockPos().getZ() + 0.5D
        );

        // setChanged is called only when the UUID changes, so a steady refresh does not mark the
        // data dirty each time.
        if (!entity.getUUID().equals(pedestal.contentEntity)) {
            pedestal.contentEntity = entity.getUUID();
            pedestal.setChanged();
        }
    }

    public static void tick(Level level, BlockPos position, BlockState state, SockelBlockEntity pedestal) {
        // Runs once every 20 ticks, offset by position. floorMod keeps the slot in 0..19 even for
        // negative hash codes; a hash of -3, for example, gives slot 17, so different pedestals
        // act on different ticks.
        if (level.getGameTime() % 20L != Math.floorMod(position.hashCode(), 20)) {
            return;
        }

        // A root three modules long with a camel case and no display has its case rebuilt as a
        // horse case, with displayFacing reset.
        if (pedestal.isRoot() && pedestal.length == 3 && pedestal.display == null && pedestal.caseVariant >= 0
                && pedestal.caseAnimal.equals("camel")) {
            SockelCases.clear(pedestal);
            pedestal.caseAnimal = "horse";
            pedestal.displayFacing = null;
            SockelCases.install(pedestal);
        }

        refresh(pedestal);
    }

    public static InteractionResult take(SockelBlockEntity pedestal, Player player, InteractionHand hand) {
        final Level level = pedestal.getLevel();
        if (level == null) {
            return InteractionResult.FAIL;
        }

        if (SockelStructures.isProtected(level, pedestal.getBlockPos())) {
            return SockelStructures.message(player, "message.animal_armor_displays.sockel_locked");
        }

        if (!level.mayInteract(player, pedestal.getBlockPos())
                || !player.mayUseItemAt(pedestal.getBlockPos(), Direction.UP, player.getItemInHand(hand))) {
            return InteractionResult.FAIL;
        }

        // On the client this only reports success; the server does the actual removal.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // The content is cleared and synced before the item is handed over, and a full inventory
        // drops it at the player instead. An empty pedestal still returns SUCCESS and gives
        // nothing.
        final ItemStack item = pedestal.content;
        pedestal.content = ItemStack.EMPTY;
        clear(pedestal);
        pedestal.sync();

        if (!item.isEmpty() && !player.addItem(item)) {
            player.drop(item, false, Prediction.SERVER_ONLY);
        }

        return InteractionResult.SUCCESS;
    }
}
