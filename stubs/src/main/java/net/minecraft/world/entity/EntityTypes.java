// Plain stand-in of Minecraft's vanilla entity types (the host is not rebuilt here): only the ones the mod names.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class EntityTypes {
    public static final EntityType<Mob> WOLF = animal("wolf", 0.6F, 0.85F);
    public static final EntityType<Mob> PIG = animal("pig", 0.9F, 0.9F);
    public static final EntityType<Mob> SHEEP = animal("sheep", 0.9F, 1.3F);
    public static final EntityType<Mob> CAT = animal("cat", 0.6F, 0.7F);
    public static final EntityType<Mob> CHICKEN = animal("chicken", 0.4F, 0.7F);
    public static final EntityType<Mob> COW = animal("cow", 0.9F, 1.4F);
    public static final EntityType<Mob> HORSE = animal("horse", 1.3964844F, 1.6F);
    public static final EntityType<Mob> CAMEL = animal("camel", 1.7F, 2.375F);
    public static final EntityType<Interaction> INTERACTION = Registry.register(BuiltInRegistries.ENTITY_TYPE, key("interaction"),
            EntityType.Builder.<Interaction>of(Interaction::new, MobCategory.MISC).sized(1.0F, 1.0F).build(key("interaction")));

    private EntityTypes() {
    }

    /** The animals are plain mobs here (only their type and equipment matter to the mod), registered under minecraft:. */
    private static EntityType<Mob> animal(String name, float width, float height) {
        ResourceKey<EntityType<?>> key = key(name);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                EntityType.Builder.<Mob>of(Mob::new, MobCategory.CREATURE).sized(width, height).build(key));
    }

    private static ResourceKey<EntityType<?>> key(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
    }
}
