// Plain stand-in of Minecraft's VoxelShape (the host is not rebuilt here): a shape is a plain list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** The boxes of this shape, in the coordinates it was built in. */
    public List<AABB> toAabbs() {
        return boxes;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> moved = new ArrayList<>();
        for (AABB box : boxes) moved.add(box.move(dx, dy, dz));
        return new VoxelShape(moved);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
