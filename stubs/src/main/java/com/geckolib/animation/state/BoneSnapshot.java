// Plain stand-in of GeckoLib's BoneSnapshot (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.animation.state;

/**
 * The pose of one bone for one render pass: rotation (radians), translation, scale and whether it is drawn.
 */
public final class BoneSnapshot {
    private final String name;
    private float rotX, rotY, rotZ;
    private float translateX, translateY, translateZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean skipRender;

    public BoneSnapshot(String name) {
        this.name = name;
    }

    public BoneSnapshot setRotX(float rotX) {
        this.rotX = rotX;
        return this;
    }

    public BoneSnapshot setRotY(float rotY) {
        this.rotY = rotY;
        return this;
    }

    public BoneSnapshot setRotation(float rotX, float rotY, float rotZ) {
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        return this;
    }

    public BoneSnapshot setTranslateY(float translateY) {
        this.translateY = translateY;
        return this;
    }

    public BoneSnapshot setTranslateZ(float translateZ) {
        this.translateZ = translateZ;
        return this;
    }

    public BoneSnapshot setTranslation(float translateX, float translateY, float translateZ) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.translateZ = translateZ;
        return this;
    }

    public BoneSnapshot setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public BoneSnapshot setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public BoneSnapshot setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
        return this;
    }

    public BoneSnapshot skipRender(boolean skipRender) {
        this.skipRender = skipRender;
        return this;
    }

    @Override
    public String toString() {
        return this.name + "[rot " + rotX + "," + rotY + "," + rotZ + " move " + translateX + "," + translateY + ","
                + translateZ + " scale " + scaleX + "," + scaleY + "," + scaleZ + (skipRender ? " hidden]" : "]");
    }
}
