/*
 * Wires server camera packets and per-tick updates into three static client state holders. Each
 * packet receiver hands its work to the client thread through execute, so the state classes'
 * static fields are written on the same thread that ticks and renders them. FOV and fade
 * transitions advance once per client tick, while the fade overlay is redrawn every HUD frame with
 * a partial-tick value so it changes smoothly between ticks.
 */
package com.zaldaren.cameracommand.client;

import com.zaldaren.cameracommand.camera.Easing;
import com.zaldaren.cameracommand.network.CameraFadePayload;
import com.zaldaren.cameracommand.network.CameraFovPayload;
import com.zaldaren.cameracommand.network.CameraOverridePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_310;

public final class CameraCommandClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(CameraFovPayload.ID, (payload, context) -> {
            // The easing is resolved from its id before the hop to the client thread, and only the
            // resolved Easing is captured by the scheduled task.
            Easing easing = Easing.fromId(payload.easingId());
            context.client().execute(() -> {
                // A clear packet ignores targetFov and eases back toward the game's own FOV.
                if (payload.clear()) {
                    ClientCameraFovState.beginClear(payload.easeSeconds(), easing);
                } else {
                    ClientCameraFovState.beginSet(payload.targetFov(), payload.easeSeconds(), easing);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(CameraFadePayload.ID, (payload, context) -> {
            context.client().execute(() -> ClientCameraFadeState.begin(
                    payload.fadeInSeconds(), payload.holdSeconds(), payload.fadeOutSeconds(),
                    payload.red(), payload.green(), payload.blue()));
        });

        ClientPlayNetworking.registerGlobalReceiver(CameraOverridePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // Inactive takes priority over the follow flag; follow mode uses only the entity
                // id, and fixed mode uses only the position and angles.
                if (!payload.active()) {
                    ClientCameraOverrideState.setInactive();
                } else if (payload.followEntity()) {
                    ClientCameraOverrideState.setFollowEntity(payload.followEntityId());
                } else {
                    ClientCameraOverrideState.setFixed(
                            payload.x(), payload.y(), payload.z(),
                            payload.yaw(), payload.pitch());
                }
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ClientCameraFovState.tick();
            ClientCameraFadeState.tick();
        });

        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            class_1041 window = class_310.method_1551().method_22683();
            // The second argument is the partial tick that render adds to the fade's elapsed
            // ticks; the width and height read from the window object bound the full-screen fill.
            ClientCameraFadeState.render(drawContext, tickCounter.method_60637(true),
                    window.method_4486(), window.method_4502());
        });
    }
}
