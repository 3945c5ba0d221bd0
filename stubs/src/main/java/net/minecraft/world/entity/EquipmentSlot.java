// Plain stand-in of Minecraft's EquipmentSlot (the host is not rebuilt here): the hands plus the slots the mod names.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    BODY,
    SADDLE
}
