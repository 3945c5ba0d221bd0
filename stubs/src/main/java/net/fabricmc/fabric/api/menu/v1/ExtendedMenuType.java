// Small working replacement of Fabric API's ExtendedMenuType: a menu type whose client menu is built from open data.
package net.fabricmc.fabric.api.menu.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> openDataCodec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> openDataCodec) {
        super((containerId, inventory) -> {
            throw new UnsupportedOperationException("An extended menu type is built from its open data");
        });
        this.factory = factory;
        this.openDataCodec = openDataCodec;
    }

    /**
     * Opening the menu on the client: the provider's open data for this player is written with the type's codec
     * into a netty buffer (as the open-screen packet carries it), read back, and the client's menu is built
     * from the copy. Fails if the codec leaves bytes unread.
     */
    @SuppressWarnings("unchecked")
    public T createClientMenu(int containerId, Inventory clientInventory, ExtendedMenuProvider<?> provider, ServerPlayer player) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        try {
            openDataCodec.encode(buffer, (D) provider.getScreenOpeningData(player));
            D data = openDataCodec.decode(buffer);
            if (buffer.readableBytes() > 0) {
                throw new IllegalStateException(buffer.readableBytes() + " bytes of open data left unread");
            }
            return factory.create(containerId, clientInventory, data);
        } finally {
            buffer.release();
        }
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int containerId, Inventory inventory, D data);
    }
}
