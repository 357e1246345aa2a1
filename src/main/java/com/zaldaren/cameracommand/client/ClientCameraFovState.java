/*
 * Eases a FOV override toward a target value, or back to the game's own FOV, over a number of
 * ticks. beginSet and beginClear configure a transition, tick advances it once per client tick,
 * and apply returns the value to use while recording the unmodified FOV that a clear returns to.
 * Every new transition starts from the value currently in effect.
 */
package com.zaldaren.cameracommand.client;

import com.zaldaren.cameracommand.camera.Easing;

import net.minecraft.class_3532;

public final class ClientCameraFovState {
    private static boolean active = false;
    private static boolean transitioning = false;
    private static boolean clearing = false;

    private static float startValue;
    private static float targetValue;
    private static float durationTicks;
    private static float elapsedTicks;
    private static Easing easing = Easing.LINEAR;

    private static float currentOverrideValue;
    /**
     * Used as the start or clear target until apply has been called at least once.
     */
    private static float lastVanillaFov = 70f;

    private ClientCameraFovState() {}

    public static void beginSet(float target, float durationSeconds, Easing ease) {
        // Starting from the override in progress, rather than from the old target, keeps a
        // mid-transition retarget continuous.
        startValue = active ? currentOverrideValue : lastVanillaFov;
        targetValue = target;
        durationTicks = Math.max(0f, durationSeconds) * 20f;
        elapsedTicks = 0f;
        easing = ease;

        active = true;
        clearing = false;

        // A zero or negative duration applies the target immediately, and tick then does nothing.
        if (durationTicks <= 0f) {
            currentOverrideValue = target;
            transitioning = false;
        } else {
            currentOverrideValue = startValue;
            transitioning = true;
        }
    }

    public static void beginClear(float durationSeconds, Easing ease) {
        startValue = active ? currentOverrideValue : lastVanillaFov;
        durationTicks = Math.max(0f, durationSeconds) * 20f;
        elapsedTicks = 0f;
        easing = ease;

        // A zero-length clear drops the override at once, so apply returns the game FOV from its
        // next call.
        if (durationTicks <= 0f) {
            active = false;
            transitioning = false;
            clearing = false;
        } else {
            active = true;
            clearing = true;
            transitioning = true;
            currentOverrideValue = startValue;
        }
    }

    public static void tick() {
        if (!transitioning) return;

        elapsedTicks += 1f;
        // For 0.5 s (10 ticks), t is 0.5 after 5 ticks; capping t at 1 makes the final tick land
        // exactly on the target.
        double t = durationTicks <= 0f ? 1d : Math.min(1d, elapsedTicks / durationTicks);
        double eased = easing.apply(t);

        // A clear reads lastVanillaFov on every tick, so its end point follows game FOV changes
        // made while it runs.
        float target = clearing ? lastVanillaFov : targetValue;
        currentOverrideValue = (float) class_3532.method_16436(eased, startValue, target);

        if (t >= 1d) {
            transitioning = false;
            // Only a finished clear switches the override off; a finished set stays active and
            // keeps returning targetValue.
            if (clearing) {
                active = false;
                clearing = false;
            }
        }
    }

    public static float apply(float vanillaFov) {
        lastVanillaFov = vanillaFov;
        return active ? currentOverrideValue : vanillaFov;
    }
}
