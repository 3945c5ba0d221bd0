package com.quavizo.animalarmordisplays.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/**
 * The volume a pedestal's content takes, measured on the client from the item's model. It is given
 * in block units around the cell as placed facing north, standing on the pedestal top.
 */
public final class SockelContentBounds {

    /** A full block, used when nothing was measured. */
    public static final AABB UNIT = new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);

    /** No side of a content model may be longer than this many blocks. */
    private static final double MAX_SIZE = 16.0D;

    /**
     * Lets content exactly as wide as the case, such as a full block in a chicken case, still
     * fit despite rounding.
     */
    private static final double TOLERANCE = 1.0E-4D;

    private SockelContentBounds() {
    }

    /**
     * Saved as minX, minY, minZ, maxX, maxY, maxZ.
     */
    public static List<Double> save(AABB bounds) {
        return List.of(bounds.minX, bounds.minY, bounds.minZ, bounds.maxX, bounds.maxY, bounds.maxZ);
    }

    /**
     * Anything other than six values that form a valid box loads as UNIT.
     */
    public static AABB load(List<Double> values) {
        if (values.size() != 6) {
            return UNIT;
        }

        final AABB bounds = new AABB(values.get(0), values.get(1), values.get(2), values.get(3), values.get(4), values.get(5));
        return valid(bounds) ? bounds : UNIT;
    }

    /**
     * Checks bounds that come from the client. The six numbers must be finite, each minimum at
     * most its maximum, the box larger than a point and no side longer than 16 blocks. A flat box,
     * like a rail's, is accepted.
     */
    public static boolean valid(AABB bounds) {
        if (bounds == null) {
            return false;
        }

        for (double value : save(bounds)) {
            if (!Double.isFinite(value)) {
                return false;
            }
        }

        final double x = bounds.maxX - bounds.minX;
        final double y = bounds.maxY - bounds.minY;
        final double z = bounds.maxZ - bounds.minZ;
        return x >= 0.0D && y >= 0.0D && z >= 0.0D
                && x + y + z > 0.0D
                && Math.max(x, Math.max(y, z)) <= MAX_SIZE;
    }

    /**
     * True when the content at this cell, turned to the given facing the way the renderer turns
     * it, lies inside the root's case box.
     */
    public static boolean fits(SockelBlockEntity root, BlockPos cell, AABB bounds, Direction facing) {
        final AABB content = place(bounds, facing, cell, root.getVariant().height() / 16.0D);
        final AABB inside = SockelCases.outerBounds(root).inflate(TOLERANCE);
        return content.minX >= inside.minX && content.maxX <= inside.maxX
                && content.minY >= inside.minY && content.maxY <= inside.maxY
                && content.minZ >= inside.minZ && content.maxZ <= inside.maxZ;
    }

    /**
     * Every filled cell of the row must fit. An empty or broken row has nothing that could stick
     * out, so it passes.
     */
    public static boolean fitsAll(SockelBlockEntity root) {
        for (SockelStructures.Cell cell : SockelStructures.cells(root)) {
            if (!cell.content().isEmpty() && !fits(root, cell.pos(), cell.bounds(), cell.contentFacing())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the bounds about the cell's vertical centre line and moves them into the world. North
     * keeps them as they are, south turns them half round, and west and east a quarter turn each
     * way, matching the renderer's 180 - yaw rotation.
     */
    private static AABB place(AABB bounds, Direction facing, BlockPos cell, double top) {
        final double x0 = bounds.minX - 0.5D;
        final double x1 = bounds.maxX - 0.5D;
        final double z0 = bounds.minZ - 0.5D;
        final double z1 = bounds.maxZ - 0.5D;
        final double x = cell.getX() + 0.5D;
        final double y = cell.getY() + top;
        final double z = cell.getZ() + 0.5D;

        return switch (facing) {
            case SOUTH -> new AABB(x - x1, y + bounds.minY, z - z1, x - x0, y + bounds.maxY, z - z0);
            case WEST -> new AABB(x + z0, y + bounds.minY, z - x1, x + z1, y + bounds.maxY, z - x0);
            case EAST -> new AABB(x - z1, y + bounds.minY, z + x0, x - z0, y + bounds.maxY, z + x1);
            default -> new AABB(x + x0, y + bounds.minY, z + z0, x + x1, y + bounds.maxY, z + z1);
        };
    }
}
