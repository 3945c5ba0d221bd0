// Plain stand-in of Minecraft's EquipmentClientInfo (the host is not rebuilt here): only the equipment layer types in use.
package net.minecraft.client.resources.model;

import java.util.Locale;

public final class EquipmentClientInfo {
    private EquipmentClientInfo() {
    }

    public enum LayerType {
        WOLF_BODY,
        HORSE_BODY,
        HORSE_SADDLE,
        CAMEL_SADDLE;

        /** The folder under textures/entity/equipment, e.g. "horse_body". */
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
