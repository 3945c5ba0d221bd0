/*
 * Manages pedestal rows of one to three SockelBlockEntity cells laid out along the controller's
 * FACING. The cell at index 0 is the controller and holds the data shared by the whole row:
 * plaque, display, case, lock and owner. Lookups go through controller and cells, and cells
 * accepts a row only when every cell points back to the root with the right index. Placing,
 * changing height, splitting, joining and breaking all follow the same path: gather the cells,
 * check permissions and protection, then call rebuild, which rewrites the block state and block
 * entity of every cell in the new row. A height change also sends one bundled packet to the
 * players who can see the row.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.SockelVariant;
import com.quavizo.animalarmordisplays.item.ModItems;
import com.quavizo.animalarmordisplays.item.SockelItem;
import com.quavizo.animalarmordisplays.network.PlaqueNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SockelStructures {
    private SockelStructures() {}

    /**
     * Snapshot of one cell, taken so that a row can be rebuilt in a new shape. The two-argument
     * constructor is for new empty cells and fills in NORTH and SockelContentBounds.UNIT.
     */
    public record Cell(BlockPos pos, ItemStack content, Direction contentFacing, AABB bounds) {
        public Cell(BlockPos pos, ItemStack content) {
            this(pos, content, Direction.NORTH, SockelContentBounds.UNIT);
        }
    }

    /**
     * Resolves a pedestal cell or a case part to its controller. Returns null when the position
     * holds neither kind of block entity.
     */
    public static SockelBlockEntity controller(BlockGetter level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof SockelBlockEntity sockel) return sockel.controller();
        return level.getBlockEntity(pos) instanceof SockelCasePartBlockEntity casePart ? casePart.controller() : null;
    }

    public static Direction facing(SockelBlockEntity root) {
        return root.getBlockState().getValue(SockelBlock.FACING);
    }

    /**
     * Takes the height level from the variant ordinal, so variants must be grouped in threes per
     * length. For example, ordinal 4 gives 4 % 3 + 1 = 2; initialize uses the same formula.
     */
    public static int heightLevel(SockelBlockEntity root) {
        return root.getVariant().ordinal() % 3 + 1;
    }

    /** Liefert die Reihe nur, wenn jede geladene Zelle wirklich dem Controller gehört; sonst eine leere Liste. */
    public static List<Cell> cells(SockelBlockEntity root) {
        // An unloaded chunk, a foreign block entity, a different root or a wrong index each make
        // the result empty, and callers treat an empty list as failure.
        List<Cell> result = new ArrayList<>();
        if (root.getLevel() == null) return result;
        for (int i = 0; i < root.length; i++) {
            // Cell i sits i blocks from the root along the controller's facing.
            BlockPos p = root.getBlockPos().relative(facing(root), i);
            if (!root.getLevel().hasChunkAt(p)
                    || !(root.getLevel().getBlockEntity(p) instanceof SockelBlockEntity part)
                    || !part.rootPos().equals(root.getBlockPos()) || part.index != i) return List.of();
            // The content is copied so that the snapshot survives the rebuild, which overwrites
            // the live entity's stack.
            result.add(new Cell(p, part.content.copy(), part.contentFacing, part.contentBounds));
        }
        return result;
    }

    /**
     * Checks the eight glass-case types that hold a lock. A null entity or any other type yields
     * false.
     */
    private static boolean legacyLocked(BlockEntity be) {
        return be instanceof WolfGlassCaseBlockEntity wolf && wolf.isLocked()
                || be instanceof PigGlassCaseBlockEntity pig && pig.isLocked()
                || be instanceof CatGlassCaseBlockEntity cat && cat.isLocked()
                || be instanceof ChickenGlassCaseBlockEntity chicken && chicken.isLocked()
                || be instanceof CowGlassCaseBlockEntity cow && cow.isLocked()
                || be instanceof SheepGlassCaseBlockEntity sheep && sheep.isLocked()
                || be instanceof HorseGlassCaseBlockEntity horse && horse.isLocked()
                || be instanceof CamelGlassCaseBlockEntity camel && camel.isLocked();
    }

    /**
     * When no controller resolves, a pedestal or case-part entity still counts as protected, while
     * any other block does not.
     */
    public static boolean isProtected(BlockGetter level, BlockPos pos) {
        SockelBlockEntity root = controller(level, pos);
        if (root == null)
            return level.getBlockEntity(pos) instanceof SockelBlockEntity
                    || level.getBlockEntity(pos) instanceof SockelCasePartBlockEntity;
        // The controller's own lock only counts while a case is installed (caseVariant >= 0).
        if (root.locked && root.caseVariant >= 0) return true;
        // Scans the four blocks above every cell for a locked glass case, so a three-cell row
        // checks twelve positions.
        for (int i = 0; i < root.length; i++) {
            for (int y = 1; y <= 4; y++) {
                if (legacyLocked(level.getBlockEntity(root.getBlockPos().relative(facing(root), i).above(y))))
                    return true;
            }
        }
        return false;
    }

    public static VoxelShape caseShape(BlockGetter level, BlockPos pos, int layer) {
        return SockelCases.shape(level, pos);
    }

    /**
     * Always returns SUCCESS, so a refusal shown to the player still ends the interaction as
     * handled. A null player only skips the message.
     */
    public static InteractionResult message(Player player, String key, Object... arguments) {
        if (player != null) player.sendOverlayMessage(Component.translatable(key, arguments));
        return InteractionResult.SUCCESS;
    }

    /**
     * One failing cell rejects the whole row. Each cell must pass both the world interaction check
     * and the main-hand item-use check, and an empty list passes.
     */
    private static boolean allowed(Player player, Level level, List<Cell> cells) {
        for (Cell cell : cells) {
            if (!level.mayInteract(player, cell.pos())
                    || !player.mayUseItemAt(cell.pos(), Direction.UP, player.getMainHandItem())) return false;
        }
        return true;
    }

    /**
     * Indexes SOCKEL_ITEMS as (length - 1) * 3 + (height - 1). For example, length 2 and height 3
     * give index 5, so lengths and heights of 1 to 3 cover indices 0 to 8.
     */
    public static BlockState state(int length, int height, Direction direction) {
        SockelItem item = ModItems.SOCKEL_ITEMS.get((length - 1) * 3 + height - 1).get();
        return item.getBlock().defaultBlockState().setValue(SockelBlock.FACING, direction);
    }

    /**
     * Holds the fields that only the controller keeps, so that they can be carried across a
     * rebuild and put onto the new index-0 cell.
     */
    private record Meta(boolean plaque, String text, Direction face, UUID display,
                        int caseVariant, String animal, boolean locked, UUID owner, Direction presentation) {
        static Meta of(SockelBlockEntity sockel) {
            return new Meta(sockel.plaque, sockel.text, sockel.plaqueFace, sockel.display,
                    sockel.caseVariant, sockel.caseAnimal, sockel.locked, sockel.owner, sockel.displayFacing);
        }

        void apply(SockelBlockEntity sockel) {
            sockel.plaque = plaque;
            sockel.text = text;
            sockel.plaqueFace = face;
            sockel.display = display;
            sockel.caseVariant = caseVariant;
            sockel.caseAnimal = animal;
            sockel.locked = locked;
            sockel.owner = owner;
            sockel.displayFacing = presentation;
        }

        static Meta empty() {
            // Defaults used for non-controller cells and for new rows: no plaque, empty text, no
            // display, caseVariant -1 for no case, unlocked, no owner.
            return new Meta(false, "", Direction.NORTH, null, -1, "chicken", false, null, null);
        }
    }

    private static SockelBlockEntity rebuild(
            ServerLevel level, List<Cell> row, Direction direction, int height, Meta meta) {
        // Throws for an empty row or one of more than three cells, because state() has no item for
        // length 0 or for a length above 3.
        if (row.isEmpty() || row.size() > 3) throw new IllegalArgumentException("Invalid pedestal length");
        BlockPos root = row.getFirst().pos();
        BlockState target = state(row.size(), height, direction);
        for (int i = 0; i < row.size(); i++) {
            Cell cell = row.get(i);
            // Replacing the state must leave a SockelBlockEntity at the cell. Only clients are
            // notified here, and neighbour updates wait for the second loop.
            level.setBlock(cell.pos(), target, Block.UPDATE_CLIENTS);
            if (!(level.getBlockEntity(cell.pos()) instanceof SockelBlockEntity part)) {
                throw new IllegalStateException("Missing pedestal part");
            }
            // The root is stored as an immutable copy because the first cell's position may be a
            // mutable BlockPos.
            part.root = root.immutable();
            part.index = i;
            part.length = row.size();
            part.content = cell.content().copy();
            part.contentFacing = cell.contentFacing();
            part.contentBounds = cell.bounds();
            // Every cell is reset first so that no stale plaque, lock or display survives on a
            // non-controller cell. Only index 0 then receives the carried data.
            Meta.empty().apply(part);
            if (i == 0) meta.apply(part);
            part.sync();
        }
        // The second pass runs only after every cell holds its final root, index and length. That
        // way neighbour updates and content refresh see a consistent row.
        for (Cell cell : row) {
            level.updateNeighborsAt(cell.pos(), target.getBlock());
            if (level.getBlockEntity(cell.pos()) instanceof SockelBlockEntity part) SockelContents.refresh(part);
        }
        return (SockelBlockEntity) level.getBlockEntity(root);
    }

    public static boolean canPlaceRow(BlockPlaceContext context, int length) {
        // The row grows away from the player, opposite to the direction the player faces.
        Direction direction = context.getHorizontalDirection().getOpposite();
        // Starts at 1 because the clicked cell is checked by normal placement. A length of 1
        // therefore always passes; every further cell must be loaded, be air, and be usable by the
        // player if there is one.
        for (int i = 1; i < length; i++) {
            BlockPos checkPos = context.getClickedPos().relative(direction, i);
            if (!context.getLevel().hasChunkAt(checkPos)
                    || !context.getLevel().getBlockState(checkPos).isAir()
                    || context.getPlayer() != null
                    && !context.getPlayer().mayUseItemAt(checkPos, Direction.UP, context.getItemInHand())) return false;
        }
        return true;
    }

    public static void initialize(ServerLevel level, BlockPos pos, SockelVariant variant, Direction direction) {
        List<Cell> row = new ArrayList<>();
        // Builds empty cells from pos along direction, then rebuilds them with empty controller
        // data.
        for (int i = 0; i < variant.length(); i++) row.add(new Cell(pos.relative(direction, i), ItemStack.EMPTY));
        rebuild(level, row, direction, variant.ordinal() % 3 + 1, Meta.empty());
    }

    public static InteractionResult changeHeight(ServerLevel level, BlockPos pos, Player player) {
        SockelBlockEntity root = controller(level, pos);
        if (root == null) return InteractionResult.PASS;
        List<Cell> row = cells(root);
        if (row.isEmpty() || !allowed(player, level, row)) return InteractionResult.FAIL;
        if (isProtected(level, root.getBlockPos())) return message(player, "message.animal_armor_displays.sockel_locked");
        // Cycles the height level 1 → 2 → 3 → 1.
        int next = heightLevel(root) % 3 + 1;
        // Turns the level into the value that SockelCases.canFit checks against the installed
        // case.
        int nextHeight = next == 1 ? 5 : next == 2 ? 8 : 16;
        if (root.caseVariant >= 0 && !SockelCases.canFit(root, nextHeight)) {
            return message(player, "message.animal_armor_displays.height_no_space");
        }

        // The case is cleared before the data is captured and the row is rebuilt. It is installed
        // again afterwards on the rebuilt controller, which is read back from the new block
        // entity.
        if (root.caseVariant >= 0) SockelCases.clear(root);
        Meta data = Meta.of(root);
        SockelBlockEntity rebuilt = rebuild(level, row, facing(root), next, data);
        // The display entity is moved to the new height only if it is currently loaded.
        if (data.display() != null) {
            Entity display = level.getEntity(data.display());
            if (display != null) SockelDisplays.position(rebuilt, display);
        }
        if (rebuilt.caseVariant >= 0) SockelCases.install(rebuilt);

        // Runs last, so that the packets carry the final block states and the reinstalled case.
        synchronizeHeight(level, rebuilt);
        return message(player, "message.animal_armor_displays.height_changed", next);
    }

    /** Schickt Blockzustände, Block-Entity-Daten und die Höhenänderung gebündelt an alle Spieler, die die Reihe sehen. */
    private static void synchronizeHeight(ServerLevel level, SockelBlockEntity root) {
        List<Packet<? super ClientGamePacketListener>> packets = new ArrayList<>();
        Set<ServerPlayer> viewers = new HashSet<>();
        // Each cell adds the players tracking its chunk, and the set collapses duplicates. Each
        // cell also adds packets for itself and the four blocks above it, where cases sit.
        for (Cell cell : cells(root)) {
            viewers.addAll(level.getChunkSource().chunkMap.getPlayers(
                    new ChunkPos(cell.pos().getX() >> 4, cell.pos().getZ() >> 4), false));
            for (int y = 0; y <= 4; y++) {
                BlockPos pos = cell.pos().above(y);
                // Positions at or above the build limit are skipped.
                if (pos.getY() < level.getMaxY()) {
                    packets.add(new ClientboundBlockUpdatePacket(level, pos));
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be != null && be.getUpdatePacket() != null) packets.add(be.getUpdatePacket());
                }
            }
        }

        Entity display = root.display == null ? null : level.getEntity(root.display);
        // Sends -1 as the entity id when there is no display or it is not loaded.
        packets.add(new ClientboundCustomPayloadPacket(
                new PlaqueNetwork.HeightChanged(root.getBlockPos(), display == null ? -1 : display.getId())));

        // One bundle, so that clients apply the block changes and the height notice together.
        ClientboundBundlePacket bundle = new ClientboundBundlePacket(packets);
        for (ServerPlayer viewer : viewers) viewer.connection.send(bundle);
    }

    public static Direction seam(BlockPos pos, Vec3 hit, Direction face) {
        // x and z are the hit offsets from the block centre, each in -0.5..0.5.
        double x = hit.x - pos.getX() - 0.5, z = hit.z - pos.getZ() - 0.5;
        if (face.getAxis().isVertical()) {
            // On top or bottom faces, a hit within 0.35 of the centre on both axes is no seam.
            // Otherwise the larger offset decides; for example, x = 0.4 and z = 0.1 give EAST.
            if (Math.max(Math.abs(x), Math.abs(z)) < 0.35) return null;
            return Math.abs(x) > Math.abs(z)
                    ? (x > 0 ? Direction.EAST : Direction.WEST)
                    : (z > 0 ? Direction.SOUTH : Direction.NORTH);
        }
        // On a side face, a hit near a side edge points to that horizontal neighbour. For example,
        // on an EAST face with z = -0.4 the result is NORTH; otherwise the clicked face itself is
        // returned.
        if (face.getAxis() == Direction.Axis.X && Math.abs(z) >= 0.35) return z > 0 ? Direction.SOUTH : Direction.NORTH;
        if (face.getAxis() == Direction.Axis.Z && Math.abs(x) >= 0.35) return x > 0 ? Direction.EAST : Direction.WEST;
        return face;
    }

    public static InteractionResult chisel(UseOnContext context) {
        Level world = context.getLevel();
        Player player = context.getPlayer();
        SockelBlockEntity root = controller(world, context.getClickedPos());
        if (root == null) return InteractionResult.PASS;
        // Once a controller is found, the client reports success and leaves the decision to the
        // server.
        if (world.isClientSide()) return InteractionResult.SUCCESS;
        if (!(world instanceof ServerLevel level) || player == null) return InteractionResult.FAIL;
        List<Cell> row = cells(root);
        if (row.isEmpty() || !allowed(player, level, row)) return InteractionResult.FAIL;
        if (isProtected(level, root.getBlockPos())) return message(player, "message.animal_armor_displays.sockel_locked");
        Direction seam = seam(context.getClickedPos(), context.getClickLocation(), context.getClickedFace());
        if (seam == null) return message(player, "message.animal_armor_displays.click_seam");
        BlockPos neighbor = context.getClickedPos().relative(seam);
        SockelBlockEntity other = controller(level, neighbor);
        if (other == null) return message(player, "message.animal_armor_displays.chisel_hint");

        // Both sides share one controller, so the click splits the row at the seam.
        if (other.getBlockPos().equals(root.getBlockPos())) {
            if (root.display != null || root.caseVariant >= 0) return message(player, "message.animal_armor_displays.remove_before_split");
            SockelBlockEntity clicked = (SockelBlockEntity) level.getBlockEntity(context.getClickedPos());
            SockelBlockEntity adjacent = (SockelBlockEntity) level.getBlockEntity(neighbor);
            // The cut is the larger of the two indices. For example, the seam between cells 0 and
            // 1 gives cut 1, which splits the row into [0] and [1, 2].
            int cut = Math.max(clicked.index, adjacent.index);
            if (cut < 1 || cut >= row.size()) return InteractionResult.FAIL;
            Direction direction = facing(root);
            int h = heightLevel(root);
            Meta data = Meta.of(root);
            // The front part keeps the controller data, and the rear part starts empty.
            rebuild(level, new ArrayList<>(row.subList(0, cut)), direction, h, data);
            rebuild(level, new ArrayList<>(row.subList(cut, row.size())), direction, h, Meta.empty());
            return InteractionResult.SUCCESS;
        }

        // The seam touches another row, so the two rows are joined.
        List<Cell> second = cells(other);
        if (second.isEmpty() || !allowed(player, level, second) || isProtected(level, other.getBlockPos())) {
            return InteractionResult.FAIL;
        }
        if (row.size() + second.size() > 3) return message(player, "message.animal_armor_displays.row_limit");
        if (heightLevel(root) != heightLevel(other)) return message(player, "message.animal_armor_displays.same_height");
        if (root.display != null || other.display != null || root.caseVariant >= 0 || other.caseVariant >= 0) {
            return message(player, "message.animal_armor_displays.remove_before_join");
        }
        if (root.plaque && other.plaque) return message(player, "message.animal_armor_displays.one_plaque");
        // The facing of an existing multi-cell row wins. When both rows are single cells, the seam
        // direction becomes the facing.
        Direction direction = row.size() > 1 ? facing(root) : second.size() > 1 ? facing(other) : seam;
        // The seam must lie on the row's axis, or the joined cells would not be in a line.
        if (direction.getAxis() != seam.getAxis()) return message(player, "message.animal_armor_displays.straight_row");
        List<Cell> joined = new ArrayList<>(row);
        joined.addAll(second);
        // Sorts the cells by their position along direction. For example, with EAST (stepX 1),
        // cells at x = 11 and x = 10 are sorted to 10, 11, so x = 10 becomes the root.
        joined.sort(Comparator.comparingInt(cell -> cell.pos().getX() * direction.getStepX()
                + cell.pos().getZ() * direction.getStepZ()));
        // Rejects the join unless the sorted cells are contiguous, one step apart, from the first
        // cell.
        for (int i = 0; i < joined.size(); i++) {
            if (!joined.get(i).pos().equals(joined.getFirst().pos().relative(direction, i))) return InteractionResult.FAIL;
        }
        // The row that has the plaque gives its data. When neither has one, the other row's data
        // is used.
        rebuild(level, joined, direction, heightLevel(root), Meta.of(root.plaque ? root : other));
        return InteractionResult.SUCCESS;
    }

    public static void breakCell(ServerLevel level, BlockPos pos, Player player) {
        SockelBlockEntity root = controller(level, pos);
        if (root == null) return;
        List<Cell> row = cells(root);
        if (row.isEmpty()) return;
        int broken = -1;
        for (int i = 0; i < row.size(); i++) if (row.get(i).pos().equals(pos)) broken = i;
        if (broken < 0) return;
        Direction direction = facing(root);
        int h = heightLevel(root);
        // Creative players get no drops.
        boolean drop = player == null || !player.getAbilities().instabuild;
        // If the display stand cannot be removed, nothing is broken.
        if (!SockelDisplays.removeStand(root, drop)) return;
        if (root.caseVariant >= 0) SockelCases.remove(root, drop);
        Meta data = Meta.of(root);
        // A plaque item drops only when the whole row is this single cell. In a longer row the
        // plaque moves with the data to a surviving part.
        if (row.size() == 1 && root.plaque && drop) Block.popResource(level, pos, new ItemStack(ModItems.PLAQUE.get()));
        if (drop) {
            // Every broken cell drops a one-block pedestal item, whatever the row's variant, plus
            // its content if it has any.
            Block.popResource(level, pos, new ItemStack(ModItems.SOCKEL_ONE_BLOCK_1.get()));
            if (!row.get(broken).content().isEmpty()) Block.popResource(level, pos, row.get(broken).content());
        }
        if (level.getBlockEntity(pos) instanceof SockelBlockEntity part) SockelContents.clear(part);
        level.removeBlock(pos, false);
        // The cells before the broken one form a new row that keeps the controller data.
        if (broken > 0) rebuild(level, new ArrayList<>(row.subList(0, broken)), direction, h, data);
        if (broken + 1 < row.size()) {
            // The cells after the broken one get the controller data only when the controller cell
            // itself was broken; otherwise they start empty.
            rebuild(level, new ArrayList<>(row.subList(broken + 1, row.size())), direction, h, broken == 0 ? data : Meta.empty());
        }
    }
}
