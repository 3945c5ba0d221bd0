// Plain stand-in of Minecraft's BlockPos (the host is not rebuilt here): only what the mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

public class BlockPos extends Vec3i {
    /** Written as a list [x, y, z]. */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
            list -> list.size() == 3
                    ? DataResult.success(new BlockPos(list.get(0), list.get(1), list.get(2)))
                    : DataResult.error(() -> "A block position needs 3 numbers: " + list),
            pos -> List.of(pos.getX(), pos.getY(), pos.getZ()));

    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    // asLong packs x and z into 26 bits each and y into 12 bits.
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public long asLong() {
        return ((long) getX() & (1L << XZ_BITS) - 1) << (XZ_BITS + Y_BITS)
                | ((long) getZ() & (1L << XZ_BITS) - 1) << Y_BITS
                | (long) getY() & (1L << Y_BITS) - 1;
    }

    public static BlockPos of(long packed) {
        int x = (int) (packed << 64 - XZ_BITS - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
        int z = (int) (packed << 64 - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
        int y = (int) (packed << 64 - Y_BITS >> 64 - Y_BITS);
        return new BlockPos(x, y, z);
    }

    public BlockPos offset(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 ? this : new BlockPos(getX() + x, getY() + y, getZ() + z);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int distance) {
        return offset(0, distance, 0);
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int distance) {
        return offset(0, -distance, 0);
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int distance) {
        return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
    }

    public BlockPos atY(int y) {
        return new BlockPos(getX(), y, getZ());
    }

    public BlockPos immutable() {
        return this;
    }

    /** Every position in the box between the two corners, x fastest, then y, then z. */
    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        // Minecraft iterates lazily and reuses one mutable position, so callers there must call
        // immutable() to keep one; this stub builds the full list of separate immutable positions
        // up front.
        List<BlockPos> positions = new ArrayList<>();
        for (int z = Math.min(first.getZ(), second.getZ()); z <= Math.max(first.getZ(), second.getZ()); z++) {
            for (int y = Math.min(first.getY(), second.getY()); y <= Math.max(first.getY(), second.getY()); y++) {
                for (int x = Math.min(first.getX(), second.getX()); x <= Math.max(first.getX(), second.getX()); x++) {
                    positions.add(new BlockPos(x, y, z));
                }
            }
        }
        return positions;
    }
}
