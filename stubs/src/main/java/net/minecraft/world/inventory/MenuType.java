// Plain stand-in of Minecraft's MenuType (the host is not rebuilt here): only what the mod and the stand-ins call.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** The registered kind of a menu; builds the menu the client opens. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
