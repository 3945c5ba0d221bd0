package com.quavizo.animalarmordisplays;

/**
 * The twelve woods of the armor displays. The id is saved with each display, so an id never changes;
 * the name is the asset name of the wood.
 */
public enum WoodVariant {
    OAK(0, "oak"),
    SPRUCE(1, "spruce"),
    BIRCH(2, "birch"),
    JUNGLE(3, "jungle"),
    ACACIA(4, "acacia"),
    DARK_OAK(5, "dark_oak"),
    MANGROVE(6, "mangrove"),
    CHERRY(7, "cherry"),
    BAMBOO(8, "bamboo"),
    PALE_OAK(9, "pale_oak"),
    CRIMSON(10, "crimson"),
    WARPED(11, "warped");

    private final int id;
    private final String name;

    WoodVariant(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * An unknown id falls back to OAK.
     */
    public static WoodVariant byId(int id) {
        for (WoodVariant variant : values()) {
            if (variant.id == id) {
                return variant;
            }
        }
        return OAK;
    }
}
