/*
 * Holds one screen fade at a time as fade-in, hold and fade-out phases measured in ticks: begin
 * starts it, tick advances it and render draws a full-screen colour fill whose alpha follows the
 * current phase.
 */
package com.zaldaren.cameracommand.client;

import net.minecraft.class_332;

public final class ClientCameraFadeState {
    private static float fadeInTicks;
    private static float holdTicks;
    private static float fadeOutTicks;
    private static float elapsedTicks;
    private static int color = 0x000000;
    private static boolean active = false;

    private ClientCameraFadeState() {}

    public static void begin(float fadeInSeconds, float holdSeconds, float fadeOutSeconds, int r, int g, int b) {
        // Seconds become ticks at 20 per second and negatives clamp to zero, so a 1 s / 2 s / 1 s
        // fade lasts 20 + 40 + 20 = 80 ticks.
        fadeInTicks = Math.max(0f, fadeInSeconds) * 20f;
        holdTicks = Math.max(0f, holdSeconds) * 20f;
        fadeOutTicks = Math.max(0f, fadeOutSeconds) * 20f;
        color = (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        elapsedTicks = 0f;
        // When all durations are zero the fade stays inactive and nothing is drawn.
        active = (fadeInTicks + holdTicks + fadeOutTicks) > 0f;
    }

    public static void tick() {
        if (!active) return;
        elapsedTicks += 1f;
        if (elapsedTicks >= fadeInTicks + holdTicks + fadeOutTicks) {
            active = false;
        }
    }

    public static void render(class_332 context, float tickDelta, int screenWidth, int screenHeight) {
        if (!active) return;
        // Adding the partial tick lets alpha change between ticks; at t = 10 in the 80-tick
        // example, alpha is 10 / 20 = 0.5.
        float t = elapsedTicks + tickDelta;
        float alpha;
        if (t < fadeInTicks) {
            alpha = fadeInTicks <= 0f ? 1f : (t / fadeInTicks);
        } else if (t < fadeInTicks + holdTicks) {
            alpha = 1f;
        } else {
            float outT = t - fadeInTicks - holdTicks;
            alpha = fadeOutTicks <= 0f ? 0f : (1f - outT / fadeOutTicks);
        }
        alpha = Math.max(0f, Math.min(1f, alpha));
        if (alpha <= 0f) return;

        // Alpha 0.5 gives 127 in the top byte, OR-ed over the RGB packed in begin, where each
        // channel was clamped to 0–255.
        int argb = (((int) (alpha * 255f)) << 24) | color;
        context.method_25294(0, 0, screenWidth, screenHeight, argb);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
