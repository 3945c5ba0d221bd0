// Plain stand-in of Minecraft's ClickType (the host is not rebuilt here): the clicks the stand-in menu handles.
package net.minecraft.world.inventory;

public enum ClickType {
    /** Left (button 0) or right (button 1) click: pick up, place or swap with the carried stack. */
    PICKUP,
    /** Shift-click: the menu's quickMoveStack. */
    QUICK_MOVE
}
