// Plain stand-in of Minecraft's Items (the host is not rebuilt here): the vanilla items the mod and the stand-ins name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item SADDLE = register("saddle", new Item.Properties().stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.SADDLE).build()));
    public static final Item WOLF_ARMOR = register("wolf_armor", new Item.Properties().stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.BODY)
                    .setAllowedEntities(EntityTypes.WOLF).build()));

    private Items() {
    }

    /** Does nothing itself; calling it loads this class, which registers the items above. */
    static void bootstrap() {
    }

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }
}
