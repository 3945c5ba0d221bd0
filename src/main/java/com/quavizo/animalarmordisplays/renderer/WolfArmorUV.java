/*
 * Rewrites the texture mapping of an adult wolf model's four legs so that each face of each leg
 * cube samples its own rectangle on a 64 by 64 texture. apply looks up the four leg parts by name
 * and hands each one, with its table, to applyToLeg, which pairs table entry i with the leg's
 * child cube_i. For every polygon of the cubes under that child, directionFromNormal decides which
 * face it is, Faces.get picks the rectangle, and a new Polygon with the same vertices replaces the
 * old one in the cube's polygon array. The model is changed in place, so the new mapping lasts for
 * every later render of it.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

public final class WolfArmorUV {

    /**
     * Texture size in texels. The UV tables are written in texels, and ModelPart.Polygon divides
     * the corners by these values, so u = 45.5 lands at 45.5 / 64 ≈ 0.711 of the width.
     */
    private static final float TEX_W = 64;
    private static final float TEX_H = 64;

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private WolfArmorUV() {}

    /**
     * Rectangle for one face: (u, v) is the first corner and (du, dv) the extent, so the opposite
     * corner handed to Polygon is (u + du, v + dv). A negative extent puts the second corner at a
     * smaller v than the first, as in every down entry: uv(14f, 45.5f, 1f, -0.5f) spans v from
     * 45.5 to 45.0, which flips the strip vertically.
     */
    private record UV(float u, float v, float du, float dv) { }

    /**
     * Six rectangles for one cube, stored in the argument order north, east, south, west, up,
     * down. get is the only way applyToLeg reads them.
     */
    private record Faces(
            UV north,
            UV east,
            UV south,
            UV west,
            UV up,
            UV down
    ) {
        // East and west faces are looked up swapped.
        UV get(Direction direction) {
            // The switch expression covers all six Direction constants, so it compiles without a
            // default branch.
            return switch (direction) {
                case NORTH -> north;
                // Tracing the swap: a polygon whose normal points toward +x is classified EAST by
                // directionFromNormal and receives the fourth constructor argument, the one named
                // west. North, south, up and down map straight through.
                case EAST -> west;
                case SOUTH -> south;
                case WEST -> east;
                case UP -> up;
                case DOWN -> down;
            };
        }
    }

    /**
     * Short factory that keeps the table literals compact. It adds no checks, so zero or negative
     * extents pass through unchanged.
     */
    private static UV uv(float u, float v, float du, float dv) {
        return new UV(u, v, du, dv);
    }

    /**
     * Arguments must be given in the north, east, south, west, up, down order that Faces stores. A
     * misordered entry maps a rectangle to the wrong face without any error.
     */
    private static Faces faces(
            UV north,
            UV east,
            UV south,
            UV west,
            UV up,
            UV down
    ) {
        return new Faces(north, east, south, west, up, down);
    }

    /**
     * Rectangles for the right hind leg. Entry i applies to child cube_i, so the array length, ten
     * here, is also the number of cube_ children applyToLeg requires the leg to have. The same
     * indexing rule holds for the other three tables.
     */
    private static final Faces[] RIGHT_HIND = {

            // right_hind cube_0
            faces(
                    uv(9f,  42f, 1f,   1f  ),
                    uv(45f, 12f, 0.5f, 1f  ),
                    uv(42f, 9f,  1f,   1f  ),
                    uv(13f, 45f, 0.5f, 1f  ),
                    uv(45f, 13f, 1f,   0.5f),
                    uv(14f, 45.5f, 1f, -0.5f)
            ),

            // right_hind cube_1
            faces(
                    uv(37f, 31f, 2.5f, 0.5f),
                    uv(0f,  46f, 0.5f, 0.5f),
                    uv(37f, 34f, 2.5f, 0.5f),
                    uv(46f, 0f,  0.5f, 0.5f),
                    uv(37f, 36f, 2.5f, 0.5f),
                    uv(37f, 37.5f, 2.5f, -0.5f)
            ),

            // right_hind cube_2
            faces(
                    uv(34f, 36f, 1f,   2f   ),
                    uv(10f, 42f, 0.5f, 2f   ),
                    uv(35f, 36f, 1f,   2f   ),
                    uv(42f, 10f, 0.5f, 2f   ),
                    uv(45f, 14f, 1f,   0.5f ),
                    uv(15f, 45.5f, 1f, -0.5f)
            ),

            // right_hind cube_3
            faces(
                    uv(11f, 42f, 1f,   1f  ),
                    uv(45f, 15f, 0.5f, 1f  ),
                    uv(12f, 42f, 1f,   1f  ),
                    uv(16f, 45f, 0.5f, 1f  ),
                    uv(45f, 16f, 1f,   0.5f),
                    uv(17f, 45.5f, 1f, -0.5f)
            ),

            // right_hind cube_4
            faces(
                    uv(34f, 30f, 2.5f, 1f  ),
                    uv(45f, 17f, 0.5f, 1f  ),
                    uv(31f, 34f, 2.5f, 1f  ),
                    uv(18f, 45f, 0.5f, 1f  ),
                    uv(38f, 5f,  2.5f, 0.5f),
                    uv(38f, 9.5f, 2.5f, -0.5f)
            ),

            // right_hind cube_5
            faces(
                    uv(17f, 26f, 2.5f, 2f   ),
                    uv(42f, 12f, 0.5f, 2f   ),
                    uv(20f, 26f, 2.5f, 2f   ),
                    uv(13f, 42f, 0.5f, 2f   ),
                    uv(38f, 12f, 2.5f, 0.5f ),
                    uv(38f, 13.5f, 2.5f, -0.5f)
            ),

            // right_hind cube_6
            faces(
                    uv(14f, 42f, 2f,   0.5f),
                    uv(1f,  46f, 0.5f, 0.5f),
                    uv(42f, 14f, 2f,   0.5f),
                    uv(46f, 1f,  0.5f, 0.5f),
                    uv(42f, 15f, 2f,   0.5f),
                    uv(16f, 42.5f, 2f, -0.5f)
            ),

            // right_hind cube_7
            faces(
                    uv(38f, 14f, 2.5f, 0.5f),
                    uv(2f,  46f, 0.5f, 0.5f),
                    uv(38f, 15f, 2.5f, 0.5f),
                    uv(46f, 2f,  0.5f, 0.5f),
                    uv(38f, 16f, 2.5f, 0.5f),
                    uv(18f, 38.5f, 2.5f, -0.5f)
            ),

            // right_hind cube_8
            faces(
                    uv(21f, 38f, 2.5f, 0.5f),
                    uv(3f,  46f, 0.5f, 0.5f),
                    uv(24f, 38f, 2.5f, 0.5f),
                    uv(46f, 3f,  0.5f, 0.5f),
                    uv(27f, 38f, 2.5f, 0.5f),
                    uv(30f, 38.5f, 2.5f, -0.5f)
            ),

            // right_hind cube_9
            faces(
                    uv(36f, 36f, 1f,   2f   ),
                    uv(18f, 42f, 0.5f, 2f   ),
                    uv(0f,  37f, 1f,   2f   ),
                    uv(19f, 42f, 0.5f, 2f   ),
                    uv(45f, 18f, 1f,   0.5f ),
                    uv(19f, 45.5f, 1f, -0.5f)
            )
    };

    /**
     * Left hind leg rectangles, indexed by cube number in the same way. It has ten entries, so
     * children cube_0 to cube_9 must exist.
     */
    private static final Faces[] LEFT_HIND = {

            // left_hind cube_0
            faces(
                    uv(33f, 38f, 2.5f, 0.5f),
                    uv(4f,  46f, 0.5f, 0.5f),
                    uv(38f, 33f, 2.5f, 0.5f),
                    uv(46f, 4f,  0.5f, 0.5f),
                    uv(38f, 35f, 2.5f, 0.5f),
                    uv(36f, 38.5f, 2.5f, -0.5f)
            ),

            // left_hind cube_1
            faces(
                    uv(0f,  39f, 2.5f, 0.5f),
                    uv(5f,  46f, 0.5f, 0.5f),
                    uv(39f, 2f,  2.5f, 0.5f),
                    uv(46f, 5f,  0.5f, 0.5f),
                    uv(3f,  39f, 2.5f, 0.5f),
                    uv(39f, 3.5f, 2.5f, -0.5f)
            ),

            // left_hind cube_2
            faces(
                    uv(42f, 18f, 2f,   0.5f),
                    uv(6f,  46f, 0.5f, 0.5f),
                    uv(20f, 42f, 2f,   0.5f),
                    uv(46f, 6f,  0.5f, 0.5f),
                    uv(42f, 20f, 2f,   0.5f),
                    uv(42f, 21.5f, 2f, -0.5f)
            ),

            // left_hind cube_3
            faces(
                    uv(23f, 26f, 2.5f, 2f   ),
                    uv(22f, 42f, 0.5f, 2f   ),
                    uv(26f, 26f, 2.5f, 2f   ),
                    uv(42f, 22f, 0.5f, 2f   ),
                    uv(6f,  39f, 2.5f, 0.5f ),
                    uv(39f, 6.5f, 2.5f, -0.5f)
            ),

            // left_hind cube_4
            faces(
                    uv(34f, 31f, 2.5f, 1f  ),
                    uv(45f, 19f, 0.5f, 1f  ),
                    uv(34f, 34f, 2.5f, 1f  ),
                    uv(20f, 45f, 0.5f, 1f  ),
                    uv(39f, 7f,  2.5f, 0.5f),
                    uv(39f, 8.5f, 2.5f, -0.5f)
            ),

            // left_hind cube_5
            faces(
                    uv(23f, 42f, 1f,   1f  ),
                    uv(45f, 20f, 0.5f, 1f  ),
                    uv(24f, 42f, 1f,   1f  ),
                    uv(21f, 45f, 0.5f, 1f  ),
                    uv(45f, 21f, 1f,   0.5f),
                    uv(22f, 45.5f, 1f, -0.5f)
            ),

            // left_hind cube_6
            faces(
                    uv(1f,  37f, 1f,   2f   ),
                    uv(42f, 24f, 0.5f, 2f   ),
                    uv(2f,  37f, 1f,   2f   ),
                    uv(25f, 42f, 0.5f, 2f   ),
                    uv(45f, 22f, 1f,   0.5f ),
                    uv(23f, 45.5f, 1f, -0.5f)
            ),

            // left_hind cube_7
            faces(
                    uv(9f,  39f, 2.5f, 0.5f),
                    uv(7f,  46f, 0.5f, 0.5f),
                    uv(39f, 10f, 2.5f, 0.5f),
                    uv(46f, 7f,  0.5f, 0.5f),
                    uv(39f, 11f, 2.5f, 0.5f),
                    uv(13f, 39.5f, 2.5f, -0.5f)
            ),

            // left_hind cube_8
            faces(
                    uv(3f,  37f, 1f,   2f   ),
                    uv(26f, 42f, 0.5f, 2f   ),
                    uv(4f,  37f, 1f,   2f   ),
                    uv(42f, 26f, 0.5f, 2f   ),
                    uv(45f, 23f, 1f,   0.5f ),
                    uv(24f, 45.5f, 1f, -0.5f)
            ),

            // left_hind cube_9
            faces(
                    uv(27f, 42f, 1f,   1f  ),
                    uv(45f, 24f, 0.5f, 1f  ),
                    uv(28f, 42f, 1f,   1f  ),
                    uv(25f, 45f, 0.5f, 1f  ),
                    uv(45f, 25f, 1f,   0.5f),
                    uv(26f, 45.5f, 1f, -0.5f)
            )
    };

    /**
     * Right front leg rectangles. Entry order must follow the cube_ child numbering of that leg.
     */
    private static final Faces[] RIGHT_FRONT = {

            // right_front cube_0
            faces(
                    uv(5f,  37f, 1f,   2f   ),
                    uv(42f, 28f, 0.5f, 2f   ),
                    uv(6f,  37f, 1f,   2f   ),
                    uv(29f, 42f, 0.5f, 2f   ),
                    uv(45f, 26f, 1f,   0.5f ),
                    uv(27f, 45.5f, 1f, -0.5f)
            ),

            // right_front cube_1
            faces(
                    uv(16f, 39f, 2.5f, 0.5f),
                    uv(8f,  46f, 0.5f, 0.5f),
                    uv(39f, 18f, 2.5f, 0.5f),
                    uv(46f, 8f,  0.5f, 0.5f),
                    uv(19f, 39f, 2.5f, 0.5f),
                    uv(39f, 20.5f, 2.5f, -0.5f)
            ),

            // right_front cube_2
            faces(
                    uv(39f, 21f, 2.5f, 0.5f),
                    uv(9f,  46f, 0.5f, 0.5f),
                    uv(22f, 39f, 2.5f, 0.5f),
                    uv(46f, 9f,  0.5f, 0.5f),
                    uv(39f, 22f, 2.5f, 0.5f),
                    uv(39f, 23.5f, 2.5f, -0.5f)
            ),

            // right_front cube_3
            faces(
                    uv(30f, 42f, 2f,   0.5f),
                    uv(10f, 46f, 0.5f, 0.5f),
                    uv(42f, 30f, 2f,   0.5f),
                    uv(46f, 10f, 0.5f, 0.5f),
                    uv(42f, 31f, 2f,   0.5f),
                    uv(32f, 42.5f, 2f, -0.5f)
            ),

            // right_front cube_4
            faces(
                    uv(27f, 9f,  2.5f, 2f   ),
                    uv(34f, 42f, 0.5f, 2f   ),
                    uv(27f, 11f, 2.5f, 2f   ),
                    uv(35f, 42f, 0.5f, 2f   ),
                    uv(39f, 24f, 2.5f, 0.5f ),
                    uv(25f, 39.5f, 2.5f, -0.5f)
            ),

            // right_front cube_5
            faces(
                    uv(0f,  35f, 2.5f, 1f  ),
                    uv(45f, 27f, 0.5f, 1f  ),
                    uv(3f,  35f, 2.5f, 1f  ),
                    uv(28f, 45f, 0.5f, 1f  ),
                    uv(39f, 25f, 2.5f, 0.5f),
                    uv(39f, 27.5f, 2.5f, -0.5f)
            ),

            // right_front cube_6
            faces(
                    uv(42f, 32f, 1f,   1f  ),
                    uv(45f, 28f, 0.5f, 1f  ),
                    uv(36f, 42f, 1f,   1f  ),
                    uv(29f, 45f, 0.5f, 1f  ),
                    uv(45f, 29f, 1f,   0.5f),
                    uv(30f, 45.5f, 1f, -0.5f)
            ),

            // right_front cube_7
            faces(
                    uv(7f,  37f, 1f,   2f   ),
                    uv(37f, 42f, 0.5f, 2f   ),
                    uv(8f,  37f, 1f,   2f   ),
                    uv(42f, 37f, 0.5f, 2f   ),
                    uv(45f, 30f, 1f,   0.5f ),
                    uv(31f, 45.5f, 1f, -0.5f)
            ),

            // right_front cube_8
            faces(
                    uv(28f, 39f, 2.5f, 0.5f),
                    uv(11f, 46f, 0.5f, 0.5f),
                    uv(39f, 29f, 2.5f, 0.5f),
                    uv(46f, 11f, 0.5f, 0.5f),
                    uv(31f, 39f, 2.5f, 0.5f),
                    uv(39f, 32.5f, 2.5f, -0.5f)
            ),

            // right_front cube_9
            faces(
                    uv(38f, 42f, 1f,   1f  ),
                    uv(45f, 31f, 0.5f, 1f  ),
                    uv(39f, 42f, 1f,   1f  ),
                    uv(32f, 45f, 0.5f, 1f  ),
                    uv(45f, 32f, 1f,   0.5f),
                    uv(33f, 45.5f, 1f, -0.5f)
            )
    };

    /**
     * Left front leg rectangles, the last of the four tables that apply passes on.
     */
    private static final Faces[] LEFT_FRONT = {

            // left_front cube_0
            faces(
                    uv(40f, 42f, 1f,   1f  ),
                    uv(45f, 33f, 0.5f, 1f  ),
                    uv(42f, 40f, 1f,   1f  ),
                    uv(34f, 45f, 0.5f, 1f  ),
                    uv(45f, 34f, 1f,   0.5f),
                    uv(35f, 45.5f, 1f, -0.5f)
            ),

            // left_front cube_1
            faces(
                    uv(9f,  37f, 1f,   2f   ),
                    uv(41f, 42f, 0.5f, 2f   ),
                    uv(10f, 37f, 1f,   2f   ),
                    uv(42f, 41f, 0.5f, 2f   ),
                    uv(45f, 35f, 1f,   0.5f ),
                    uv(36f, 45.5f, 1f, -0.5f)
            ),

            // left_front cube_2
            faces(
                    uv(11f, 37f, 1f,   2f   ),
                    uv(0f,  43f, 0.5f, 2f   ),
                    uv(14f, 37f, 1f,   2f   ),
                    uv(43f, 0f,  0.5f, 2f   ),
                    uv(45f, 36f, 1f,   0.5f ),
                    uv(37f, 45.5f, 1f, -0.5f)
            ),

            // left_front cube_3
            faces(
                    uv(1f,  43f, 1f,   1f  ),
                    uv(45f, 37f, 0.5f, 1f  ),
                    uv(2f,  43f, 1f,   1f  ),
                    uv(38f, 45f, 0.5f, 1f  ),
                    uv(45f, 38f, 1f,   0.5f),
                    uv(39f, 45.5f, 1f, -0.5f)
            ),

            // left_front cube_4
            faces(
                    uv(35f, 5f,  2.5f, 1f  ),
                    uv(45f, 39f, 0.5f, 1f  ),
                    uv(6f,  35f, 2.5f, 1f  ),
                    uv(40f, 45f, 0.5f, 1f  ),
                    uv(34f, 39f, 2.5f, 0.5f),
                    uv(37f, 39.5f, 2.5f, -0.5f)
            ),

            // left_front cube_5
            faces(
                    uv(27f, 13f, 2.5f, 2f   ),
                    uv(43f, 2f,  0.5f, 2f   ),
                    uv(27f, 15f, 2.5f, 2f   ),
                    uv(3f,  43f, 0.5f, 2f   ),
                    uv(39f, 38f, 2.5f, 0.5f ),
                    uv(0f,  40.5f, 2.5f, -0.5f)
            ),

            // left_front cube_6
            faces(
                    uv(4f,  43f, 2f,   0.5f),
                    uv(12f, 46f, 0.5f, 0.5f),
                    uv(43f, 4f,  2f,   0.5f),
                    uv(46f, 12f, 0.5f, 0.5f),
                    uv(43f, 5f,  2f,   0.5f),
                    uv(6f,  43.5f, 2f, -0.5f)
            ),

            // left_front cube_7
            faces(
                    uv(40f, 0f,  2.5f, 0.5f),
                    uv(13f, 46f, 0.5f, 0.5f),
                    uv(40f, 1f,  2.5f, 0.5f),
                    uv(46f, 13f, 0.5f, 0.5f),
                    uv(3f,  40f, 2.5f, 0.5f),
                    uv(40f, 4.5f, 2.5f, -0.5f)
            ),

            // left_front cube_8
            faces(
                    uv(6f,  40f, 2.5f, 0.5f),
                    uv(14f, 46f, 0.5f, 0.5f),
                    uv(9f,  40f, 2.5f, 0.5f),
                    uv(46f, 14f, 0.5f, 0.5f),
                    uv(12f, 40f, 2.5f, 0.5f),
                    uv(15f, 40.5f, 2.5f, -0.5f)
            ),

            // left_front cube_9
            faces(
                    uv(40f, 17f, 2.5f, 0.5f),
                    uv(15f, 46f, 0.5f, 0.5f),
                    uv(18f, 40f, 2.5f, 0.5f),
                    uv(46f, 15f, 0.5f, 0.5f),
                    uv(40f, 19f, 2.5f, 0.5f),
                    uv(21f, 40.5f, 2.5f, -0.5f)
            )
    };

    /**
     * Entry point that mutates the given model's leg cubes in place. Each leg is handled
     * independently, so the order of the four calls does not matter, and calling apply again
     * writes the same rectangles once more.
     */
    public static void apply(AdultWolfModel model) {
        // All four legs are looked up directly under the root part by these exact names.
        ModelPart root = model.root();

        applyToLeg(root.getChild("right_hind_leg"), RIGHT_HIND);
        applyToLeg(root.getChild("left_hind_leg"), LEFT_HIND);
        applyToLeg(root.getChild("right_front_leg"), RIGHT_FRONT);
        applyToLeg(root.getChild("left_front_leg"), LEFT_FRONT);
    }

    /**
     * Walks children cube_0 up to cube_(n-1) of the leg, where n is the table length, and remaps
     * every polygon of every cube found under each child using that child's Faces. It throws at
     * the first child that yields no cube, and children handled before that point stay changed.
     */
    private static void applyToLeg(ModelPart leg, Faces[] cubeUVs) {
        for (int i = 0; i < cubeUVs.length; i++) {
            // Child names are built from the index, so a cube_10 or higher is never touched even
            // if it exists.
            ModelPart cubePart = leg.getChild("cube_" + i);
            Faces faces = cubeUVs[i];

            // visit needs a pose stack to walk the part tree. The pose it produces is ignored
            // here, because only the cube objects are edited.
            PoseStack stack = new PoseStack();
            // A single-element array is used because the lambda may only capture effectively final
            // locals. It records whether the visitor ran at least once.
            boolean[] found = { false };

            // visit reaches cubePart's own cubes and those of its descendants, so every cube under
            // cube_i gets the same Faces.
            cubePart.visit(stack, (pose, path, cubeIndex, cube) -> {
                found[0] = true;

                // Elements of the cube's polygons array are replaced one by one. The cube keeps
                // the same array, so later renders draw the new polygons.
                for (int p = 0; p < cube.polygons.length; p++) {
                    ModelPart.Polygon old = cube.polygons[p];

                    // The face is chosen from the polygon's normal, not from its position in the
                    // array, so the lookup does not depend on polygon order.
                    Direction direction = directionFromNormal(old);
                    UV uv = faces.get(direction);

                    // The new polygon gets its own copy of the vertex array instead of sharing the
                    // old polygon's array.
                    ModelPart.Vertex[] vertices = old.vertices().clone();

                    // Corners run from (u, v) to (u + du, v + dv). For the north face of right
                    // hind cube_0 that is 9 to 10 by 42 to 43 texels. Mirroring is off, and the
                    // classified direction is passed along as the polygon's facing.
                    cube.polygons[p] = new ModelPart.Polygon(
                            vertices,
                            uv.u(),
                            uv.v(),
                            uv.u() + uv.du(),
                            uv.v() + uv.dv(),
                            TEX_W,
                            TEX_H,
                            false,
                            direction
                    );
                }
            });

            // Reached only if visit found no cube under cube_i, so an empty child fails with an
            // exception instead of silently keeping its old mapping.
            if (!found[0]) {
                throw new IllegalStateException("Kein Cube in cube_" + i + " gefunden");
            }
        }
    }

    /**
     * Classifies a polygon by the sign of its normal, using a 0.5 threshold and testing x first,
     * then y, then z. For axis-aligned unit normals exactly one test passes. A tilted normal such
     * as (0.6, 0.7, 0) returns EAST because x is tested first. A normal with every component
     * between -0.5 and 0.5, including a zero normal, reaches the throw.
     */
    private static Direction directionFromNormal(ModelPart.Polygon polygon) {
        float x = polygon.normal().x();
        float y = polygon.normal().y();
        float z = polygon.normal().z();

        if (x > 0.5f) return Direction.EAST;
        if (x < -0.5f) return Direction.WEST;
        if (y > 0.5f) return Direction.UP;
        if (y < -0.5f) return Direction.DOWN;
        if (z > 0.5f) return Direction.SOUTH;
        if (z < -0.5f) return Direction.NORTH;

        throw new IllegalStateException("Unbekannte Polygon-Normale: " + x + ", " + y + ", " + z);
    }
}
