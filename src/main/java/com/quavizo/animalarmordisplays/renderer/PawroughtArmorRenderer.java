/*
 * Draws Pawrought armor items as GeckoLib objects for the display layers. render maps an item id
 * to a model and a texture, confirms both files exist in the loaded resources, then reuses or
 * creates a renderer for that pair. Renderers are cached in a static map keyed by the resource
 * pair, so items that resolve to the same geometry and texture share one renderer.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.geckolib.renderer.GeoObjectRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.quavizo.animalarmordisplays.model.DisplayArmorModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PawroughtArmorRenderer extends GeoObjectRenderer<DisplayArmorVisual, Void, GeoRenderState> {
    private static final Map<Resources, PawroughtArmorRenderer> RENDERERS = new HashMap<>();

    private final DisplayArmorVisual visual = new DisplayArmorVisual();

    private PawroughtArmorRenderer(Resources resources) {
        super(new DisplayArmorModel(resources.model(), resources.texture()));
    }

    /**
     * Returns false without drawing for an empty stack, an item outside the pawrought namespace,
     * or missing resources. The caller's pose stack, camera state and light are passed straight
     * through, with partial tick 0.
     */
    public static boolean render(ItemStack armor, RenderPassInfo<?> pass, SubmitNodeCollector tasks) {
        if (armor.isEmpty()) {
            return false;
        }

        Identifier id = BuiltInRegistries.ITEM.getKey(armor.getItem());
        if (!id.getNamespace().equals("pawrought")) {
            return false;
        }

        Resources resources = resolve(id);
        if (resources == null) {
            return false;
        }

        PawroughtArmorRenderer renderer = RENDERERS.computeIfAbsent(resources, PawroughtArmorRenderer::new);
        renderer.performRenderPass(renderer.visual, null, pass.poseStack(), tasks, pass.cameraState(), pass.packedLight(), 0.0F);
        return true;
    }

    private static Resources resolve(Identifier item) {
        String path = item.getPath();
        // Strips the material from the path. cat_iron_armor gives geometry cat_armor and file
        // cat_iron_armor_texture, and cat_netherite_armor gives file cat_netherit_armor_texture.
        // camel_armor_saddle does not end in a material plus _armor, so its geometry stays
        // camel_armor_saddle.
        String geometry = path.replaceAll("_(leather|copper|iron|gold|diamond|netherite)_armor$", "_armor");
        String filename = path.replace("_netherite_", "_netherit_") + "_texture";

        // These two paths use the _texure suffix instead.
        if (path.equals("cat_copper_armor") || path.equals("camel_armor_saddle")) {
            filename = path + "_texure";
        }

        Identifier model = Identifier.fromNamespaceAndPath("pawrought", "entity/leather_armor/" + geometry);

        Identifier texture = Identifier.fromNamespaceAndPath("pawrought", "textures/entity/leather_armor/" + filename + ".png");

        // The model file is looked up under geckolib/models/ with a .geo.json extension. Both
        // files must exist, otherwise null is returned and the item is not drawn.
        return exists(Identifier.fromNamespaceAndPath("pawrought", "geckolib/models/" + model.getPath() + ".geo.json")) && exists(texture)
                ? new Resources(model, texture)
                : null;
    }

    private static boolean exists(Identifier resource) {
        return Minecraft.getInstance().getResourceManager().getResource(resource).isPresent();
    }

    @Override
    public RenderType getRenderType(GeoRenderState state, Identifier texture) {
        return RenderTypes.entityCutout(texture);
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> pass) {
    }

    private record Resources(Identifier model, Identifier texture) {
    }
}
