package com.quavizo.animalarmordisplays.item;

import net.minecraft.world.item.Item;

/**
 * Tool for pedestal rows. It has no behaviour of its own: the sockel events check for it to split
 * and join rows, change their height, and keep it from breaking pedestals or hurting displays.
 */
public final class ChiselItem extends Item {

    public ChiselItem(Item.Properties properties) {
        // A tool, so always one per stack, whatever the supplied properties say.
        super(properties.stacksTo(1));
    }
}
