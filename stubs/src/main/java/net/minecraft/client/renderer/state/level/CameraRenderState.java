// Plain stand-in of Minecraft's CameraRenderState (the host is not rebuilt here): where the camera is this frame.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
