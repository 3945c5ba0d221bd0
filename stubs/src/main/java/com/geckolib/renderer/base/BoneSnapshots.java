// Plain stand-in of GeckoLib's BoneSnapshots (GeckoLib is not rebuilt here): only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.animation.state.BoneSnapshot;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The bone poses of one render pass, by bone name. Here it holds one snapshot per bone of the baked model, and the
 * stand-in's models have no bones, so it stays empty.
 */
public final class BoneSnapshots {
    private final Map<String, BoneSnapshot> snapshots = new LinkedHashMap<>();

    public BoneSnapshots(Iterable<String> boneNames) {
        for (String name : boneNames) {
            this.snapshots.put(name, new BoneSnapshot(name));
        }
    }

    /**
     * Runs the action on the named bone's snapshot; does nothing when the model has no such bone.
     */
    public void ifPresent(String boneName, Consumer<BoneSnapshot> action) {
        BoneSnapshot snapshot = this.snapshots.get(boneName);
        if (snapshot != null) {
            action.accept(snapshot);
        }
    }
}
