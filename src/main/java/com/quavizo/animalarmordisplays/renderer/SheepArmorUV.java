/*
 * Replaces the texture coordinates on the cubes of the four sheep legs with fixed rectangles on a
 * 128 by 128 texture. apply finds each leg part under the model root and passes it, with that
 * leg's table, to applyToLeg. Table entry i belongs to the leg child named cube_i. For every cube
 * reached under that child, each polygon's facing is worked out from its normal and mapped to one
 * of six per-face rectangles. The polygon is then rebuilt with its vertices and the new rectangle,
 * overwriting the cube's polygon array in place so the change stays with that model instance.
 */
package com.quavizo.animalarmordisplays.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

public final class SheepArmorUV {
    /**
     * Table values are pixel positions on a texture of this size, and both sizes go to the polygon
     * constructor as texture width and height. For example, uv(12, 44, 5, 1.5F) spans u 12 to 17
     * and v 44 to 45.5, which is 0.09375 to 0.1328125 and 0.34375 to 0.35546875 once divided by
     * 128.
     */
    private static final float TEX_W = 128.0F;
    private static final float TEX_H = 128.0F;

    /**
     * Holds only static tables and methods, so it is never instantiated.
     */
    private SheepArmorUV() {
    }

    /**
     * One face rectangle: u and v are its starting corner in pixels, du and dv its width and
     * height. A negative size makes the end point lie before the start, which flips the image
     * along that axis.
     */
    private record UV(float u, float v, float du, float dv) {
    }

    /**
     * Six rectangles for one cube, in the same order as the parameters of faces() and as each row
     * in the tables: north, east, south, west, up, down.
     */
    private record Faces(
            UV north,
            UV east,
            UV south,
            UV west,
            UV up,
            UV down) {
        // East and west faces take each other's UVs.
        UV get(Direction direction) {
            // A polygon whose normal points along +x resolves to EAST in directionFromNormal and
            // gets the west field, so each table's second column lands on the -x side. The switch
            // covers all six Direction constants, so it needs no default branch.
            return switch (direction) {
                case NORTH -> north;
                case EAST -> west;
                case SOUTH -> south;
                case WEST -> east;
                case UP -> up;
                case DOWN -> down;
            };
        }
    }

    /**
     * Fifteen entries for the right hind leg. Position i supplies the rectangles for the leg's
     * child cube_i, so reordering entries moves rectangles onto other cubes. Down faces use a
     * negative height: uv(5, 57.5F, 5, -.5F) runs v from 57.5 to 57 and flips that rectangle
     * vertically.
     */
    private static final Faces[] RIGHT_HIND = {
            faces(
                    uv(12, 44, 5, 1.5F),
                    uv(65, 54, .5F, 1.5F),
                    uv(17, 44, 5, 1.5F),
                    uv(56, 65, .5F, 1.5F),
                    uv(56, 51, 5, .5F),
                    uv(5, 57.5F, 5, -.5F)),
            faces(
                    uv(65, 56, .5F, 1.5F),
                    uv(44, 43, 5, 1.5F),
                    uv(57, 65, .5F, 1.5F),
                    uv(0, 45, 5, 1.5F),
                    uv(10, 57, .5F, 5),
                    uv(11, 62, .5F, -5)),
            faces(
                    uv(5, 45, 5, 1.5F),
                    uv(58, 65, .5F, 1.5F),
                    uv(22, 45, 5, 1.5F),
                    uv(65, 58, .5F, 1.5F),
                    uv(21, 57, 5, .5F),
                    uv(26, 57.5F, 5, -.5F)),
            faces(
                    uv(59, 65, .5F, 1.5F),
                    uv(27, 45, 5, 1.5F),
                    uv(60, 65, .5F, 1.5F),
                    uv(32, 45, 5, 1.5F),
                    uv(12, 57, .5F, 5),
                    uv(13, 62, .5F, -5)),
            faces(
                    uv(42, 61, .5F, 3.5F),
                    uv(33, 38, 1.5F, 3.5F),
                    uv(61, 42, .5F, 3.5F),
                    uv(35, 47, 1.5F, 3.5F),
                    uv(65, 60, .5F, 1.5F),
                    uv(61, 66.5F, .5F, -1.5F)),
            faces(
                    uv(43, 61, .5F, 3.5F),
                    uv(35, 51, 1.5F, 3.5F),
                    uv(57, 61, .5F, 3.5F),
                    uv(16, 52, 1.5F, 3.5F),
                    uv(62, 65, .5F, 1.5F),
                    uv(65, 63.5F, .5F, -1.5F)),
            faces(
                    uv(59, 67, .5F, 1),
                    uv(33, 42, 1.5F, 1),
                    uv(67, 59, .5F, 1),
                    uv(42, 40, 1.5F, 1),
                    uv(65, 64, .5F, 1.5F),
                    uv(0, 67.5F, .5F, -1.5F)),
            faces(
                    uv(60, 67, .5F, 1),
                    uv(22, 44, 1.5F, 1),
                    uv(67, 60, .5F, 1),
                    uv(44, 40, 1.5F, 1),
                    uv(66, 0, .5F, 1.5F),
                    uv(1, 67.5F, .5F, -1.5F)),
            faces(
                    uv(61, 67, .5F, 1),
                    uv(10, 45, 1.5F, 1),
                    uv(67, 61, .5F, 1),
                    uv(20, 46, 1.5F, 1),
                    uv(2, 66, .5F, 1.5F),
                    uv(66, 3.5F, .5F, -1.5F)),
            faces(
                    uv(62, 67, .5F, 1),
                    uv(46, 42, 1.5F, 1),
                    uv(67, 62, .5F, 1),
                    uv(52, 35, 1.5F, 1),
                    uv(3, 66, .5F, 1.5F),
                    uv(4, 67.5F, .5F, -1.5F)),
            faces(
                    uv(66, 4, .5F, 1.5F),
                    uv(44, 45, 5, 1.5F),
                    uv(5, 66, .5F, 1.5F),
                    uv(46, 0, 5, 1.5F),
                    uv(31, 57, .5F, 5),
                    uv(32, 62, .5F, -5)),
            faces(
                    uv(46, 2, 5, 1.5F),
                    uv(6, 66, .5F, 1.5F),
                    uv(46, 4, 5, 1.5F),
                    uv(7, 66, .5F, 1.5F),
                    uv(57, 33, 5, .5F),
                    uv(57, 34.5F, 5, -.5F)),
            faces(
                    uv(66, 7, .5F, 1.5F),
                    uv(46, 6, 5, 1.5F),
                    uv(8, 66, .5F, 1.5F),
                    uv(10, 46, 5, 1.5F),
                    uv(33, 57, .5F, 5),
                    uv(34, 62, .5F, -5)),
            faces(
                    uv(15, 46, 5, 1.5F),
                    uv(9, 66, .5F, 1.5F),
                    uv(46, 40, 5, 1.5F),
                    uv(66, 9, .5F, 1.5F),
                    uv(57, 52, 5, .5F),
                    uv(57, 53.5F, 5, -.5F)),
            faces(
                    uv(64, 62, .5F, 2),
                    uv(56, 4, 2, 2),
                    uv(63, 64, .5F, 2),
                    uv(56, 6, 2, 2),
                    uv(64, 64, .5F, 2),
                    uv(65, 4, .5F, -2))
    };
    /**
     * Same layout for the left hind leg: fifteen entries covering cube_0 through cube_14, each
     * with its north, east, south, west, up and down rectangles.
     */
    private static final Faces[] LEFT_HIND = {
            faces(
                    uv(0, 47, 5, 1.5F),
                    uv(10, 66, .5F, 1.5F),
                    uv(5, 47, 5, 1.5F),
                    uv(11, 66, .5F, 1.5F),
                    uv(57, 54, 5, .5F),
                    uv(57, 55.5F, 5, -.5F)),
            faces(
                    uv(66, 11, .5F, 1.5F),
                    uv(47, 8, 5, 1.5F),
                    uv(12, 66, .5F, 1.5F),
                    uv(47, 10, 5, 1.5F),
                    uv(35, 57, .5F, 5),
                    uv(36, 62, .5F, -5)),
            faces(
                    uv(47, 12, 5, 1.5F),
                    uv(13, 66, .5F, 1.5F),
                    uv(47, 14, 5, 1.5F),
                    uv(66, 13, .5F, 1.5F),
                    uv(57, 56, 5, .5F),
                    uv(57, 57.5F, 5, -.5F)),
            faces(
                    uv(14, 66, .5F, 1.5F),
                    uv(47, 16, 5, 1.5F),
                    uv(15, 66, .5F, 1.5F),
                    uv(47, 18, 5, 1.5F),
                    uv(44, 57, .5F, 5),
                    uv(45, 62, .5F, -5)),
            faces(
                    uv(67, 65, .5F, 1),
                    uv(60, 30, 1.5F, 1),
                    uv(67, 66, .5F, 1),
                    uv(61, 51, 1.5F, 1),
                    uv(17, 66, .5F, 1.5F),
                    uv(66, 18.5F, .5F, -1.5F)),
            faces(
                    uv(67, 67, .5F, 1),
                    uv(62, 30, 1.5F, 1),
                    uv(0, 68, .5F, 1),
                    uv(36, 62, 1.5F, 1),
                    uv(18, 66, .5F, 1.5F),
                    uv(19, 67.5F, .5F, -1.5F)),
            faces(
                    uv(68, 0, .5F, 1),
                    uv(62, 37, 1.5F, 1),
                    uv(1, 68, .5F, 1),
                    uv(62, 38, 1.5F, 1),
                    uv(66, 19, .5F, 1.5F),
                    uv(20, 67.5F, .5F, -1.5F)),
            faces(
                    uv(68, 0, .5F, 1),
                    uv(62, 37, 1.5F, 1),
                    uv(1, 68, .5F, 1),
                    uv(62, 38, 1.5F, 1),
                    uv(66, 19, .5F, 1.5F),
                    uv(20, 67.5F, .5F, -1.5F)),
            faces(
                    uv(58, 61, .5F, 3.5F),
                    uv(18, 52, 1.5F, 3.5F),
                    uv(59, 61, .5F, 3.5F),
                    uv(52, 25, 1.5F, 3.5F),
                    uv(66, 21, .5F, 1.5F),
                    uv(23, 67.5F, .5F, -1.5F)),
            faces(
                    uv(61, 59, .5F, 3.5F),
                    uv(52, 29, 1.5F, 3.5F),
                    uv(60, 61, .5F, 3.5F),
                    uv(49, 52, 1.5F, 3.5F),
                    uv(66, 23, .5F, 1.5F),
                    uv(24, 67.5F, .5F, -1.5F)),
            faces(
                    uv(25, 66, .5F, 1.5F),
                    uv(20, 47, 5, 1.5F),
                    uv(66, 25, .5F, 1.5F),
                    uv(47, 20, 5, 1.5F),
                    uv(46, 57, .5F, 5),
                    uv(47, 62, .5F, -5)),
            faces(
                    uv(47, 22, 5, 1.5F),
                    uv(26, 66, .5F, 1.5F),
                    uv(47, 24, 5, 1.5F),
                    uv(66, 27, .5F, 1.5F),
                    uv(58, 0, 5, .5F),
                    uv(58, 1.5F, 5, -.5F)),
            faces(
                    uv(29, 66, .5F, 1.5F),
                    uv(25, 47, 5, 1.5F),
                    uv(66, 29, .5F, 1.5F),
                    uv(47, 26, 5, 1.5F),
                    uv(58, 2, .5F, 5),
                    uv(5, 63, .5F, -5)),
            faces(
                    uv(47, 28, 5, 1.5F),
                    uv(30, 66, .5F, 1.5F),
                    uv(30, 47, 5, 1.5F),
                    uv(31, 66, .5F, 1.5F),
                    uv(58, 7, 5, .5F),
                    uv(21, 58.5F, 5, -.5F)),
            faces(
                    uv(64, 62, .5F, 2),
                    uv(56, 4, 2, 2),
                    uv(63, 64, .5F, 2),
                    uv(56, 6, 2, 2),
                    uv(64, 64, .5F, 2),
                    uv(65, 4, .5F, -2))
    };
    /**
     * Same layout for the right front leg, fifteen entries for cube_0 through cube_14. The last
     * entry uses the same values as the last entry of both hind-leg tables.
     */
    private static final Faces[] RIGHT_FRONT = {
            faces(
                    uv(47, 30, 5, 1.5F),
                    uv(66, 31, .5F, 1.5F),
                    uv(47, 32, 5, 1.5F),
                    uv(32, 66, .5F, 1.5F),
                    uv(58, 22, 5, .5F),
                    uv(58, 23.5F, 5, -.5F)),
            faces(
                    uv(33, 66, .5F, 1.5F),
                    uv(47, 34, 5, 1.5F),
                    uv(66, 33, .5F, 1.5F),
                    uv(44, 47, 5, 1.5F),
                    uv(6, 58, .5F, 5),
                    uv(7, 63, .5F, -5)),
            faces(
                    uv(10, 48, 5, 1.5F),
                    uv(34, 66, .5F, 1.5F),
                    uv(15, 48, 5, 1.5F),
                    uv(35, 66, .5F, 1.5F),
                    uv(58, 24, 5, .5F),
                    uv(26, 58.5F, 5, -.5F)),
            faces(
                    uv(66, 35, .5F, 1.5F),
                    uv(0, 49, 5, 1.5F),
                    uv(66, 37, .5F, 1.5F),
                    uv(5, 49, 5, 1.5F),
                    uv(8, 58, .5F, 5),
                    uv(9, 63, .5F, -5)),
            faces(
                    uv(68, 1, .5F, 1),
                    uv(62, 39, 1.5F, 1),
                    uv(2, 68, .5F, 1),
                    uv(62, 42, 1.5F, 1),
                    uv(38, 66, .5F, 1.5F),
                    uv(39, 67.5F, .5F, -1.5F)),
            faces(
                    uv(68, 2, .5F, 1),
                    uv(62, 43, 1.5F, 1),
                    uv(3, 68, .5F, 1),
                    uv(44, 62, 1.5F, 1),
                    uv(66, 39, .5F, 1.5F),
                    uv(40, 67.5F, .5F, -1.5F)),
            faces(
                    uv(68, 3, .5F, 1),
                    uv(62, 44, 1.5F, 1),
                    uv(4, 68, .5F, 1),
                    uv(62, 45, 1.5F, 1),
                    uv(41, 66, .5F, 1.5F),
                    uv(66, 42.5F, .5F, -1.5F)),
            faces(
                    uv(10, 62, .5F, 3.5F),
                    uv(51, 52, 1.5F, 3.5F),
                    uv(11, 62, .5F, 3.5F),
                    uv(0, 53, 1.5F, 3.5F),
                    uv(66, 47, .5F, 1.5F),
                    uv(50, 67.5F, .5F, -1.5F)),
            faces(
                    uv(12, 62, .5F, 3.5F),
                    uv(2, 53, 1.5F, 3.5F),
                    uv(13, 62, .5F, 3.5F),
                    uv(4, 53, 1.5F, 3.5F),
                    uv(51, 66, .5F, 1.5F),
                    uv(52, 67.5F, .5F, -1.5F)),
            faces(
                    uv(53, 66, .5F, 1.5F),
                    uv(20, 49, 5, 1.5F),
                    uv(54, 66, .5F, 1.5F),
                    uv(25, 49, 5, 1.5F),
                    uv(16, 58, .5F, 5),
                    uv(17, 63, .5F, -5)),
            faces(
                    uv(30, 49, 5, 1.5F),
                    uv(66, 54, .5F, 1.5F),
                    uv(49, 36, 5, 1.5F),
                    uv(55, 66, .5F, 1.5F),
                    uv(57, 58, 5, .5F),
                    uv(59, 2.5F, 5, -.5F)),
            faces(
                    uv(66, 56, .5F, 1.5F),
                    uv(49, 38, 5, 1.5F),
                    uv(66, 58, .5F, 1.5F),
                    uv(49, 42, 5, 1.5F),
                    uv(18, 58, .5F, 5),
                    uv(21, 64, .5F, -5)),
            faces(
                    uv(44, 49, 5, 1.5F),
                    uv(66, 60, .5F, 1.5F),
                    uv(49, 44, 5, 1.5F),
                    uv(66, 62, .5F, 1.5F),
                    uv(59, 3, 5, .5F),
                    uv(59, 4.5F, 5, -.5F)),
            faces(
                    uv(68, 8, .5F, 1),
                    uv(62, 56, 1.5F, 1),
                    uv(9, 68, .5F, 1),
                    uv(62, 57, 1.5F, 1),
                    uv(67, 22, .5F, 1.5F),
                    uv(67, 25.5F, .5F, -1.5F)),
            faces(
                    uv(64, 62, .5F, 2),
                    uv(56, 4, 2, 2),
                    uv(63, 64, .5F, 2),
                    uv(56, 6, 2, 2),
                    uv(64, 64, .5F, 2),
                    uv(65, 4, .5F, -2))
    };
    /**
     * Same layout for the left front leg. Here the entry that matches the other tables' last entry
     * sits at index 13, so it lands on cube_13, and the final entry goes to cube_14.
     */
    private static final Faces[] LEFT_FRONT = {
            faces(
                    uv(49, 46, 5, 1.5F),
                    uv(63, 66, .5F, 1.5F),
                    uv(49, 48, 5, 1.5F),
                    uv(64, 66, .5F, 1.5F),
                    uv(59, 5, 5, .5F),
                    uv(59, 6.5F, 5, -.5F)),
            faces(
                    uv(66, 64, .5F, 1.5F),
                    uv(10, 50, 5, 1.5F),
                    uv(65, 66, .5F, 1.5F),
                    uv(15, 50, 5, 1.5F),
                    uv(22, 59, .5F, 5),
                    uv(23, 64, .5F, -5)),
            faces(
                    uv(49, 50, 5, 1.5F),
                    uv(66, 66, .5F, 1.5F),
                    uv(0, 51, 5, 1.5F),
                    uv(67, 0, .5F, 1.5F),
                    uv(24, 59, 5, .5F),
                    uv(59, 25.5F, 5, -.5F)),
            faces(
                    uv(67, 2, .5F, 1.5F),
                    uv(51, 0, 5, 1.5F),
                    uv(67, 4, .5F, 1.5F),
                    uv(51, 2, 5, 1.5F),
                    uv(59, 26, .5F, 5),
                    uv(29, 64, .5F, -5)),
            faces(
                    uv(24, 62, .5F, 3.5F),
                    uv(6, 53, 1.5F, 3.5F),
                    uv(25, 62, .5F, 3.5F),
                    uv(8, 53, 1.5F, 3.5F),
                    uv(67, 6, .5F, 1.5F),
                    uv(67, 9.5F, .5F, -1.5F)),
            faces(
                    uv(26, 62, .5F, 3.5F),
                    uv(10, 53, 1.5F, 3.5F),
                    uv(62, 26, .5F, 3.5F),
                    uv(12, 53, 1.5F, 3.5F),
                    uv(67, 10, .5F, 1.5F),
                    uv(67, 13.5F, .5F, -1.5F)),
            faces(
                    uv(68, 5, .5F, 1),
                    uv(62, 47, 1.5F, 1),
                    uv(6, 68, .5F, 1),
                    uv(62, 48, 1.5F, 1),
                    uv(67, 14, .5F, 1.5F),
                    uv(67, 17.5F, .5F, -1.5F)),
            faces(
                    uv(68, 6, .5F, 1),
                    uv(62, 52, 1.5F, 1),
                    uv(7, 68, .5F, 1),
                    uv(62, 53, 1.5F, 1),
                    uv(67, 18, .5F, 1.5F),
                    uv(67, 21.5F, .5F, -1.5F)),
            faces(
                    uv(68, 7, .5F, 1),
                    uv(62, 54, 1.5F, 1),
                    uv(8, 68, .5F, 1),
                    uv(62, 55, 1.5F, 1),
                    uv(21, 67, .5F, 1.5F),
                    uv(22, 68.5F, .5F, -1.5F)),
            faces(
                    uv(68, 8, .5F, 1),
                    uv(62, 56, 1.5F, 1),
                    uv(9, 68, .5F, 1),
                    uv(62, 57, 1.5F, 1),
                    uv(67, 22, .5F, 1.5F),
                    uv(67, 25.5F, .5F, -1.5F)),
            faces(
                    uv(67, 26, .5F, 1.5F),
                    uv(51, 4, 5, 1.5F),
                    uv(27, 67, .5F, 1.5F),
                    uv(5, 51, 5, 1.5F),
                    uv(30, 59, .5F, 5),
                    uv(59, 40, .5F, -5)),
            faces(
                    uv(51, 6, 5, 1.5F),
                    uv(28, 67, .5F, 1.5F),
                    uv(20, 51, 5, 1.5F),
                    uv(67, 28, .5F, 1.5F),
                    uv(59, 31, 5, .5F),
                    uv(59, 32.5F, 5, -.5F)),
            faces(
                    uv(67, 30, .5F, 1.5F),
                    uv(25, 51, 5, 1.5F),
                    uv(67, 32, .5F, 1.5F),
                    uv(30, 51, 5, 1.5F),
                    uv(38, 59, .5F, 5),
                    uv(39, 64, .5F, -5)),
            faces(
                    uv(64, 62, .5F, 2),
                    uv(56, 4, 2, 2),
                    uv(63, 64, .5F, 2),
                    uv(56, 6, 2, 2),
                    uv(64, 64, .5F, 2),
                    uv(65, 4, .5F, -2)),
            faces(
                    uv(51, 40, 5, 1.5F),
                    uv(67, 34, .5F, 1.5F),
                    uv(44, 51, 5, 1.5F),
                    uv(36, 67, .5F, 1.5F),
                    uv(59, 40, 5, .5F),
                    uv(59, 41.5F, 5, -.5F))
    };

    /**
     * Short factory that keeps the table rows compact. The stored values are start and size;
     * applyToLeg adds them together to get the end point.
     */
    private static UV uv(float u, float v, float du, float dv) {
        return new UV(u, v, du, dv);
    }

    /**
     * Argument order here fixes the column order of every table row. Getting it wrong would put a
     * rectangle on the wrong face with no error.
     */
    private static Faces faces(UV north, UV east, UV south, UV west, UV up, UV down) {
        return new Faces(north, east, south, west, up, down);
    }

    /**
     * The model must already contain these four leg parts, each with children cube_0 through
     * cube_14, because the tables are walked by index. Legs are handled one after another and
     * independently. The rebuilt polygons keep the direction they were resolved to, so running
     * apply again on the same model resolves the same faces and writes the same rectangles.
     */
    public static void apply(SheepModel model) {
        ModelPart root = model.root();

        applyToLeg(root.getChild("right_hind_leg"), RIGHT_HIND);
        applyToLeg(root.getChild("left_hind_leg"), LEFT_HIND);
        applyToLeg(root.getChild("right_front_leg"), RIGHT_FRONT);
        applyToLeg(root.getChild("left_front_leg"), LEFT_FRONT);
    }

    /**
     * Walks the table by index, so the table length decides how many cube_i children are looked
     * up. For each child it rewrites the UVs of every cube found there and fails if none is found.
     */
    private static void applyToLeg(ModelPart leg, Faces[] cubeUVs) {
        for (int i = 0; i < cubeUVs.length; i++) {
            // The child name comes straight from the table index, so entry 0 goes to "cube_0",
            // entry 14 to "cube_14".
            ModelPart cubePart = leg.getChild("cube_" + i);

            Faces faces = cubeUVs[i];
            // A new, empty pose stack is passed only because visit takes one. The callback ignores
            // the pose and path it receives.
            PoseStack stack = new PoseStack();
            // A one-element array is used because the lambda can only capture effectively final
            // locals, yet still needs to record that at least one cube was visited.
            boolean[] found = { false };

            // Rebuilds every polygon of the cube with the UV rectangle of its face.
            cubePart.visit(stack, (pose, path, cubeIndex, cube) -> {
                // Set for each cube the visit reaches, so an empty child is caught after the walk.
                found[0] = true;

                // Uses an index loop because each slot is replaced with a new polygon rather than
                // edited.
                for (int p = 0; p < cube.polygons.length; p++) {
                    ModelPart.Polygon old = cube.polygons[p];

                    // The face is taken from the polygon's current normal rather than its position
                    // in the array, so the result does not depend on how the cube ordered its
                    // polygons.
                    Direction direction = directionFromNormal(old);
                    UV uv = faces.get(direction);

                    // Works on a copy of the vertex array so the replaced polygon's array is left
                    // as it was.
                    ModelPart.Vertex[] vertices = old.vertices().clone();

                    // Stores the new polygon in the cube's own array slot, so the existing cube
                    // draws it without being recreated. The end corner is start plus size: uv(65,
                    // 54, .5F, 1.5F) gives u 65 to 65.5 and v 54 to 55.5. Mirroring is off, and
                    // the resolved direction is passed on so the new polygon faces the same way.
                    cube.polygons[p] = new ModelPart.Polygon(
                            vertices,
                            uv.u(),
                            uv.v(),
                            uv.u() + uv.du(),
                            uv.v() + uv.dv(),
                            TEX_W,
                            TEX_H,
                            false,
                            direction);
                }
            });

            // Without this check, a cube_i child that holds no cube would be skipped silently. The
            // exception names the index so the failing child can be found.
            if (!found[0]) {
                throw new IllegalStateException("Kein Cube in cube_" + i + " gefunden");
            }
        }
    }

    /**
     * Picks the first axis whose normal component is larger than 0.5 in size, testing x, then y,
     * then z, with positive before negative on each axis. For an axis-aligned box exactly one
     * component is plus or minus 1, so the order never matters there. For a tilted normal such as
     * (0.6, 0.8, 0), the result is EAST because x is checked before y.
     */
    private static Direction directionFromNormal(ModelPart.Polygon polygon) {
        float x = polygon.normal().x();
        float y = polygon.normal().y();
        float z = polygon.normal().z();

        if (x > 0.5F) {
            return Direction.EAST;
        }

        if (x < -0.5F) {
            return Direction.WEST;
        }

        if (y > 0.5F) {
            return Direction.UP;
        }

        if (y < -0.5F) {
            return Direction.DOWN;
        }

        if (z > 0.5F) {
            return Direction.SOUTH;
        }

        if (z < -0.5F) {
            return Direction.NORTH;
        }

        // Reached only when no component is larger than 0.5 in size, as with a zero normal or
        // (0.5, 0.5, 0.5). The message includes all three values, and the exception ends the whole
        // apply call.
        throw new IllegalStateException(
                "Unbekannte Polygon-Normale: " + x + ", " + y + ", " + z);
    }
}
