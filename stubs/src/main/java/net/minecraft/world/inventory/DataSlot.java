// Plain stand-in of Minecraft's DataSlot (the host is not rebuilt here): only what the mod calls.
package net.minecraft.world.inventory;

/** One int of menu state that the game keeps in step between server and client. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int get() {
                return value;
            }

            @Override
            public void set(int value) {
                this.value = value;
            }
        };
    }
}
