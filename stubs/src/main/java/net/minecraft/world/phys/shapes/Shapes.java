// Plain stand-in of Minecraft's Shapes (the host is not rebuilt here): shapes are lists of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return box(0, 0, 0, 1, 1, 1);
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return create(new AABB(x1, y1, z1, x2, y2, z2));
    }

    public static VoxelShape create(AABB box) {
        return new VoxelShape(List.of(box));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape other : others) boxes.addAll(other.toAabbs());
        return new VoxelShape(boxes);
    }

    /** Only AND is needed: the overlap of every box of one shape with every box of the other. */
    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op != BooleanOp.AND) throw new UnsupportedOperationException("Only AND is supported: " + op);
        List<AABB> boxes = new ArrayList<>();
        for (AABB boxA : a.toAabbs()) {
            for (AABB boxB : b.toAabbs()) {
                AABB overlap = boxA.intersect(boxB);
                if (overlap != null) boxes.add(overlap);
            }
        }
        return new VoxelShape(boxes);
    }
}
