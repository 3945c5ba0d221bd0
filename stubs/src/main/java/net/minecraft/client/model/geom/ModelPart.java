// Plain stand-in of Minecraft's ModelPart (the host is not rebuilt here): a posed part with its cubes and named children.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.Direction;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public PartPose getInitialPose() {
        return initialPose;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    /** Back to the baked pose, scale 1. */
    public void resetPose() {
        loadPose(initialPose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
        xScale = 1.0F;
        yScale = 1.0F;
        zScale = 1.0F;
    }

    /** This part and every part below it. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : children.values()) {
            parts.addAll(child.getAllParts());
        }
        return parts;
    }

    /** Offsets are in pixels (1/16 block); rotations apply Z, then Y, then X. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.rotate(new org.joml.Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    /** Calls the visitor for every cube of this part and its children, with the pose each cube is drawn at. */
    public void visit(PoseStack poseStack, Visitor visitor) {
        visit(poseStack, visitor, "");
    }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (int i = 0; i < cubes.size(); i++) {
            visitor.visit(poseStack.last(), path, i, cubes.get(i));
        }
        for (Map.Entry<String, ModelPart> child : children.entrySet()) {
            child.getValue().visit(poseStack, visitor, path.isEmpty() ? child.getKey() : path + "/" + child.getKey());
        }
        poseStack.popPose();
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    /** A box with its six faces; the faces can be replaced in place. */
    public static final class Cube {
        public final Polygon[] polygons;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                boolean mirror, float texWidth, float texHeight) {
            float x2 = x + width;
            float y2 = y + height;
            float z2 = z + depth;
            if (mirror) {
                float swap = x;
                x = x2;
                x2 = swap;
            }
            // Corners: l/h = low/high x, then y, then z.
            Vertex lll = new Vertex(x, y, z, 0, 0);
            Vertex hll = new Vertex(x2, y, z, 0, 0);
            Vertex hhl = new Vertex(x2, y2, z, 0, 0);
            Vertex lhl = new Vertex(x, y2, z, 0, 0);
            Vertex llh = new Vertex(x, y, z2, 0, 0);
            Vertex hlh = new Vertex(x2, y, z2, 0, 0);
            Vertex hhh = new Vertex(x2, y2, z2, 0, 0);
            Vertex lhh = new Vertex(x, y2, z2, 0, 0);
            // Box unwrap on the texture: top row holds the down and up faces, the row below holds the four sides.
            float u0 = texU;
            float u1 = texU + depth;
            float u2 = texU + depth + width;
            float u3 = texU + depth + width + width;
            float u4 = texU + depth + width + depth;
            float u5 = texU + depth + width + depth + width;
            float v0 = texV;
            float v1 = texV + depth;
            float v2 = texV + depth + height;
            this.polygons = new Polygon[] {
                    new Polygon(new Vertex[] {hlh, llh, lll, hll}, u1, v0, u2, v1, texWidth, texHeight, mirror, Direction.DOWN),
                    new Polygon(new Vertex[] {hhl, lhl, lhh, hhh}, u2, v1, u3, v0, texWidth, texHeight, mirror, Direction.UP),
                    new Polygon(new Vertex[] {lll, llh, lhh, lhl}, u0, v1, u1, v2, texWidth, texHeight, mirror, Direction.WEST),
                    new Polygon(new Vertex[] {hll, lll, lhl, hhl}, u1, v1, u2, v2, texWidth, texHeight, mirror, Direction.NORTH),
                    new Polygon(new Vertex[] {hlh, hll, hhl, hhh}, u2, v1, u4, v2, texWidth, texHeight, mirror, Direction.EAST),
                    new Polygon(new Vertex[] {llh, hlh, hhh, lhh}, u4, v1, u5, v2, texWidth, texHeight, mirror, Direction.SOUTH)
            };
        }
    }

    /** One face: four vertices and the outward normal. */
    public record Polygon(Vertex[] vertices, Vector3fc normal) {
        /**
         * Gives the face the texture rectangle u1..u2, v1..v2 (in texels of a texWidth x texHeight sheet), writing the
         * re-textured vertices back into the given array. Mirrored faces run the other way and flip the X normal.
         */
        public Polygon(Vertex[] vertices, float u1, float v1, float u2, float v2, float texWidth, float texHeight,
                boolean mirror, Direction direction) {
            this(textured(vertices, u1, v1, u2, v2, texWidth, texHeight, mirror), normalOf(direction, mirror));
        }

        private static Vertex[] textured(Vertex[] vertices, float u1, float v1, float u2, float v2, float texWidth,
                float texHeight, boolean mirror) {
            vertices[0] = vertices[0].remap(u2 / texWidth, v1 / texHeight);
            vertices[1] = vertices[1].remap(u1 / texWidth, v1 / texHeight);
            vertices[2] = vertices[2].remap(u1 / texWidth, v2 / texHeight);
            vertices[3] = vertices[3].remap(u2 / texWidth, v2 / texHeight);
            if (mirror) {
                for (int i = 0; i < vertices.length / 2; i++) {
                    Vertex swap = vertices[i];
                    vertices[i] = vertices[vertices.length - 1 - i];
                    vertices[vertices.length - 1 - i] = swap;
                }
            }
            return vertices;
        }

        private static Vector3fc normalOf(Direction direction, boolean mirror) {
            Vector3f normal = new Vector3f(direction.getStepX(), direction.getStepY(), direction.getStepZ());
            return mirror ? normal.mul(-1.0F, 1.0F, 1.0F) : normal;
        }
    }

    /** A corner in pixels with its texture coordinates (0..1). */
    public record Vertex(float x, float y, float z, float u, float v) {
        public Vertex remap(float u, float v) {
            return new Vertex(x, y, z, u, v);
        }
    }
}
