/*
 * Plain item that carries a fixed glass case variant, set at construction and read back through
 * getVariant.
 */
package com.quavizo.animalarmordisplays.item;

import com.quavizo.animalarmordisplays.GlassCaseVariant;

import net.minecraft.world.item.Item;

public final class GlassCaseItem extends Item {

    private final GlassCaseVariant variant;

    public GlassCaseItem(Item.Properties properties, GlassCaseVariant variant) {
        super(properties);
        this.variant = variant;
    }

    public GlassCaseVariant getVariant() {
        return variant;
    }

}
