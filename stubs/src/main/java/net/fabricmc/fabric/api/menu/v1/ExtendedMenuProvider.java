// Small working replacement of Fabric API's ExtendedMenuProvider: a menu provider that also gives the open data.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface ExtendedMenuProvider<D> extends MenuProvider {
    /** The data the client needs to build its copy of the menu; sent with the menu type's StreamCodec. */
    D getScreenOpeningData(ServerPlayer player);
}
