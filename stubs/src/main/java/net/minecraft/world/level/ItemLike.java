// Plain stand-in of Minecraft's ItemLike (the host is not rebuilt here): anything that names an item.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
