/*
 * Declares the mod's eight animal display entity types in a deferred register. Each type is built
 * lazily in a supplier by registerEntityType. The supplier starts from EntityType.Builder.of with
 * the factory and category, lets a per-entity lambda set size, tracking range and update interval,
 * then builds with the registry key for the name. Entries join ENTITY_TYPES as the static fields
 * initialise, in declaration order.
 */
package com.quavizo.animalarmordisplays.entity;

import com.quavizo.animalarmordisplays.platform.FabricDeferredRegister;
import com.quavizo.animalarmordisplays.platform.FabricRegistryObject;

import java.util.function.UnaryOperator;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {

    /**
     * Every object below is added to this register, whose namespace forms the entity ids, e.g.
     * animal_armor_displays:horse_armor_display.
     */
    public static final FabricDeferredRegister<EntityType<?>> ENTITY_TYPES =
            FabricDeferredRegister.create(Registries.ENTITY_TYPE, "animal_armor_displays");

    /**
     * Every display uses MISC, a client tracking range of 10 chunks and an update interval of 20
     * ticks; only the hitbox differs.
     */
    public static final FabricRegistryObject<EntityType<WolfArmorDisplayEntity>> WOLF_ARMOR_DISPLAY =
            registerEntityType(
                    "wolf_armor_display",
                    WolfArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.0F, 1.6F).clientTrackingRange(10).updateInterval(20)
            );

    /**
     * The 1.4 by 2.5 hitbox is shared with the cow and camel displays; chicken is 1.0 by 1.0 and
     * the rest are 1.0 by 1.6.
     */
    public static final FabricRegistryObject<EntityType<HorseArmorDisplayEntity>> HORSE_ARMOR_DISPLAY =
            registerEntityType(
                    "horse_armor_display",
                    HorseArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.4F, 2.5F).clientTrackingRange(10).updateInterval(20)
            );

    public static final FabricRegistryObject<EntityType<ChickenArmorDisplayEntity>> CHICKEN_ARMOR_DISPLAY =
            registerEntityType(
                    "chicken_armor_display",
                    ChickenArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.0F, 1.0F).clientTrackingRange(10).updateInterval(20)
            );

    public static final FabricRegistryObject<EntityType<PigArmorDisplayEntity>> PIG_ARMOR_DISPLAY =
            registerEntityType(
                    "pig_armor_display",
                    PigArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.0F, 1.6F).clientTrackingRange(10).updateInterval(20)
            );

    public static final FabricRegistryObject<EntityType<CowArmorDisplayEntity>> COW_ARMOR_DISPLAY =
            registerEntityType(
                    "cow_armor_display",
                    CowArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.4F, 2.5F).clientTrackingRange(10).updateInterval(20)
            );

    public static final FabricRegistryObject<EntityType<SheepArmorDisplayEntity>> SHEEP_ARMOR_DISPLAY =
            registerEntityType(
                    "sheep_armor_display",
                    SheepArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.0F, 1.6F).clientTrackingRange(10).updateInterval(20)
            );

    public static final FabricRegistryObject<EntityType<CatArmorDisplayEntity>> CAT_ARMOR_DISPLAY =
            registerEntityType(
                    "cat_armor_display",
                    CatArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.0F, 1.6F).clientTrackingRange(10).updateInterval(20)
            );

    public static final FabricRegistryObject<EntityType<CamelArmorDisplayEntity>> CAMEL_ARMOR_DISPLAY =
            registerEntityType(
                    "camel_armor_display",
                    CamelArmorDisplayEntity::new,
                    MobCategory.MISC,
                    builder -> builder.sized(1.4F, 2.5F).clientTrackingRange(10).updateInterval(20)
            );

    /**
     * build receives the resource key made from the same name passed to register, so the type's id
     * and its registry entry agree.
     */
    private static <T extends Entity> FabricRegistryObject<EntityType<T>> registerEntityType(
            String name,
            EntityType.EntityFactory<T> factory,
            MobCategory category,
            UnaryOperator<EntityType.Builder<T>> builderModifier
    ) {
        return ENTITY_TYPES.register(
                name,
                () -> builderModifier.apply(EntityType.Builder.of(factory, category))
                        .build(ENTITY_TYPES.key(name))
        );
    }

    /**
     * Holds only static registrations and can't be instantiated from outside.
     */
    private ModEntities() {
    }
}
