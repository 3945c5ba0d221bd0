// Plain stand-in of Minecraft's BlockPlaceContext (the host is not rebuilt here): where a block item puts its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.replaceClicked = context.getLevel().getBlockState(context.getClickedPos()).isAir();
    }

    /** The clicked position when it is air, else the position in front of the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace());
    }

    public boolean canPlace() {
        return getLevel().getBlockState(getClickedPos()).isAir();
    }
}
