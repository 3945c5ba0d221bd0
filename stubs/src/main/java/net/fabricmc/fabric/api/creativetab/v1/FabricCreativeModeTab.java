// Small working replacement of Fabric API's FabricCreativeModeTab: hands out the game's creative tab builder.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeModeTab {
    private FabricCreativeModeTab() {
    }

    /** A builder for a tab that a mod registers itself (the game places it among the tabs). */
    public static CreativeModeTab.Builder builder() {
        return CreativeModeTab.builder();
    }
}
