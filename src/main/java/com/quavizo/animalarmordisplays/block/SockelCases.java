/*
 * Builds, measures and removes the glass case over a pedestal multiblock, using the case data on
 * the root pedestal entity. caseAnimal chooses the case height and footprint, and the variant's
 * height in pixels lifts the case above the block. canFit checks that every cell has room for the
 * case layers, install fills those layers with case part blocks linked back to the root, and clear
 * and remove take them away again. outerBounds gives the case volume in world coordinates, and
 * shape turns it into a thin-walled shell clipped to one block.
 */
package com.quavizo.animalarmordisplays.block;

import com.quavizo.animalarmordisplays.GlassCaseVariant;
import com.quavizo.animalarmordisplays.item.GlassCaseItem;
import com.quavizo.animalarmordisplays.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SockelCases {

    private SockelCases() {
    }

    /**
     * Case height in blocks for each animal; any other name gets the default.
     */
    public static double height(String animal) {
        return switch (animal) {
            case "camel" -> 3.140625D;
            case "horse" -> 2.434375D;
            case "cow" -> 1.765625D;
            case "sheep" -> 1.896875D;
            case "cat" -> 1.009375D;
            case "chicken" -> 1.184375D;
            default -> 1.253125D;
        };
    }

    /**
     * Counts the block layers above a cell that the case reaches into; the case top sits
     * heightPixels/16 plus the animal height above the cell's base. For example, 8 pixels with a
     * chicken gives ceil(0.5 + 1.184375) - 1 = 1 layer, and 16 pixels with a camel gives ceil(1 +
     * 3.140625) - 1 = 4 layers.
     */
    public static int layers(SockelBlockEntity root, int heightPixels) {
        return (int) Math.ceil(heightPixels / 16.0D + height(root.caseAnimal)) - 1;
    }

    public static boolean canFit(SockelBlockEntity root, int heightPixels) {
        final Level level = root.getLevel();
        if (level == null) return false;

        for (SockelStructures.Cell cell : SockelStructures.cells(root)) {
            for (int y = 1; y <= layers(root, heightPixels); y++) {
                final BlockPos position = cell.pos().above(y);

                // A layer fails if it is at or above the build limit, lies in an unloaded chunk,
                // or holds anything other than air or a case part already owned by this root.
                // Because of that last rule, re-checking over an existing case still fits.
                if (position.getY() >= level.getMaxY() || !level.hasChunkAt(position)) {
                    return false;
                }

                if (level.getBlockState(position).isAir()) {
                    continue;
                }

                if (!(level.getBlockEntity(position) instanceof SockelCasePartBlockEntity part)
                        || !root.getBlockPos().equals(part.root)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static void install(SockelBlockEntity root) {
        // Runs only on the server and only when a case variant is set; it does not call canFit
        // itself.
        if (!(root.getLevel() instanceof ServerLevel level) || root.caseVariant < 0) return;

        for (SockelStructures.Cell cell : SockelStructures.cells(root)) {
            final int layers = layers(root, root.getVariant().height());

            for (int y = 1; y <= layers; y++) {
                final BlockPos position = cell.pos().above(y);
                // Placing with UPDATE_CLIENTS creates the part's block entity, which is then
                // linked and pushed again with UPDATE_ALL once its fields are set.
                level.setBlock(
                        position,
                        ModBlocks.SOCKEL_CASE_PART.get().defaultBlockState(),
                        Block.UPDATE_CLIENTS
                );

                if (level.getBlockEntity(position) instanceof SockelCasePartBlockEntity part) {
                    part.root = root.getBlockPos();
                    part.layer = y;
                    // The column is the index of the pedestal module in the cell below.
                    part.column = ((SockelBlockEntity) level.getBlockEntity(cell.pos())).index;
                    part.setChanged();
                    level.sendBlockUpdated(position, part.getBlockState(), part.getBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        root.sync();
    }

    public static void clear(SockelBlockEntity root) {
        if (!(root.getLevel() instanceof ServerLevel level)) return;

        for (SockelStructures.Cell cell : SockelStructures.cells(root)) {
            // Scans a fixed four layers above each cell, whatever the current layer count is. It
            // only removes parts whose root is this pedestal and leaves other blocks untouched.
            for (int y = 1; y <= 4; y++) {
                final BlockPos position = cell.pos().above(y);
                if (level.getBlockEntity(position) instanceof SockelCasePartBlockEntity part
                        && root.getBlockPos().equals(part.root)) {
                    level.removeBlock(position, false);
                }
            }
        }
    }

    public static void remove(SockelBlockEntity root, boolean drop) {
        if (!(root.getLevel() instanceof ServerLevel level) || root.caseVariant < 0) return;

        // The item is looked up before caseVariant is reset to -1, because the variant id is
        // needed to find it.
        final GlassCaseItem item = ModItems.getGlassCase(GlassCaseVariant.byId(root.caseVariant)).get();
        clear(root);
        root.caseVariant = -1;
        // Taking the case off also drops the lock and the owner.
        root.locked = false;
        root.owner = null;
        root.sync();

        if (drop) {
            Block.popResource(level, root.getBlockPos().above(), new ItemStack(item));
        }
    }

    /**
     * The case is one block wide across the facing axis and spans frontMin to frontMax pixels
     * along it, measured from the display origin and mirrored for SOUTH and for the last branch.
     * Any facing other than NORTH, SOUTH or WEST takes that last branch. For example, a cat facing
     * EAST runs from origin.x - 23.95/16 to origin.x + 8.45/16. A chicken facing NORTH gets z from
     * origin.z - 0.5 to origin.z + 0.5.
     */
    public static AABB outerBounds(SockelBlockEntity root) {
        final Direction facing = SockelDisplays.presentationFacing(root);
        final double frontMin = switch (root.caseAnimal) {
            case "camel", "horse" -> -24.00D;
            case "cow" -> -18.25D;
            case "cat" -> -8.45D;
            case "chicken" -> -8.00D;
            default -> -24.05D;
        };
        final double frontMax = switch (root.caseAnimal) {
            case "camel", "horse" -> 24.00D;
            case "cow" -> 18.30D;
            case "cat" -> 23.95D;
            default -> 8.00D;
        };
        final Vec3 origin = SockelDisplays.origin(root);
        double x0 = origin.x - 0.5D;
        double x1 = origin.x + 0.5D;
        double z0 = origin.z - 0.5D;
        double z1 = origin.z + 0.5D;

        if (facing == Direction.NORTH) {
            z0 = origin.z + frontMin / 16.0D;
            z1 = origin.z + frontMax / 16.0D;
        } else if (facing == Direction.SOUTH) {
            z0 = origin.z - frontMax / 16.0D;
            z1 = origin.z - frontMin / 16.0D;
        } else if (facing == Direction.WEST) {
            x0 = origin.x + frontMin / 16.0D;
            x1 = origin.x + frontMax / 16.0D;
        } else {
            x0 = origin.x - frontMax / 16.0D;
            x1 = origin.x - frontMin / 16.0D;
        }

        // The case starts on top of the pedestal, the variant height in pixels above the block's
        // base, and rises by the animal height.
        final double y0 = root.getBlockPos().getY() + root.getVariant().height() / 16.0D;
        final double y1 = y0 + height(root.caseAnimal);
        return new AABB(x0, y0, z0, x1, y1, z1);
    }

    public static VoxelShape shape(BlockGetter level, BlockPos position) {
        final SockelBlockEntity root = SockelStructures.controller(level, position);
        // Returns an empty shape when the controller cannot be resolved or has no case.
        if (root == null || root.caseVariant < 0) return Shapes.empty();

        final AABB bounds = outerBounds(root);
        final double x0 = bounds.minX;
        final double x1 = bounds.maxX;
        final double y0 = bounds.minY;
        final double y1 = bounds.maxY;
        final double z0 = bounds.minZ;
        final double z1 = bounds.maxZ;
        // Six slabs of this thickness form the floor, the ceiling and the four side walls.
        final double thickness = 0.04D;

        final VoxelShape shell = Shapes.or(
                Shapes.box(x0, y0, z0, x1, y0 + thickness, z1),
                Shapes.box(x0, y1 - thickness, z0, x1, y1, z1),
                Shapes.box(x0, y0, z0, x0 + thickness, y1, z1),
                Shapes.box(x1 - thickness, y0, z0, x1, y1, z1),
                Shapes.box(x0, y0, z0, x1, y1, z0 + thickness),
                Shapes.box(x0, y0, z1 - thickness, x1, y1, z1)
        );

        // Intersecting with this block's cube keeps only the slice of the shell inside it, and the
        // move turns world coordinates into block-local ones.
        return Shapes.join(shell, Shapes.create(new AABB(position)), BooleanOp.AND)
                .move(-position.getX(), -position.getY(), -position.getZ());
    }
}
