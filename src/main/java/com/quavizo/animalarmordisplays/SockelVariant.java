/*
 * Fixed set of sockel sizes. Each constant pairs an asset name with a length and a height.
 */
package com.quavizo.animalarmordisplays;

public enum SockelVariant {
    ONE_BLOCK_1("sockel_one_block_1", 1, 5),
    ONE_BLOCK_2("sockel_one_block_2", 1, 8),
    ONE_BLOCK_3("sockel_one_block_3", 1, 16),
    TWO_BLOCK_1("sockel_two_block_1", 2, 5),
    TWO_BLOCK_2("sockel_two_block_2", 2, 8),
    TWO_BLOCK_3("sockel_two_block_3", 2, 16),
    TREE_BLOCK_1("sockel_tree_block_1", 3, 5),
    TREE_BLOCK_2("sockel_tree_block_2", 3, 8),
    TREE_BLOCK_3("sockel_tree_block_3", 3, 16);

    private final String asset;
    /**
     * Length is 1, 2 or 3 and matches the block count in the constant's name.
     */
    private final int length;
    /**
     * Height takes one of 5, 8 or 16, and the same three steps repeat for each length.
     */
    private final int height;

    SockelVariant(String asset, int length, int height) {
        this.asset = asset;
        this.length = length;
        this.height = height;
    }

    public String asset() {
        return asset;
    }

    public int length() {
        return length;
    }

    public int height() {
        return height;
    }
}
