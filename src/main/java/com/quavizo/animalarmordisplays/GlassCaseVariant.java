package com.quavizo.animalarmordisplays;

/**
 * The three glass case styles. The id is saved with each case; an unknown id falls back to ORNATE.
 */
public enum GlassCaseVariant {
    ORNATE(0, "ornate"),
    SUBTLE(1, "subtle"),
    VANILLA(2, "vanilla");

    private final int id;
    private final String name;

    GlassCaseVariant(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static GlassCaseVariant byId(int id) {
        for (GlassCaseVariant variant : values()) {
            if (variant.id == id) {
                return variant;
            }
        }
        return ORNATE;
    }
}
