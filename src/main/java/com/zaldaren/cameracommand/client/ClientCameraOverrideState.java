/*
 * Tracks a camera override that either follows an entity by id or sits at a fixed position and
 * angle sent as repeated samples. Fixed samples are smoothed by blending from a previous pose to
 * the latest one over 50 ms of elapsed System.nanoTime time after each sample arrives, independent
 * of game ticks. When a new sample lands mid-blend, the pose reached so far becomes the new
 * starting point, so the view does not snap.
 */
package com.zaldaren.cameracommand.client;

import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class ClientCameraOverrideState {

    /**
     * Length of one blend; if the next sample comes later than this, the pose rests on the latest
     * target until it arrives.
     */
    private static final long SAMPLE_INTERVAL_NANOS = 50_000_000L; // 50ms

    private static boolean active = false;
    private static boolean followEntity = false;
    private static int followEntityId = 0;

    // Interpolation state — call setFixed() each server packet to advance
    private static boolean hasData = false;
    private static class_243 prevPos = class_243.field_1353;
    private static float prevYaw = 0f;
    private static float prevPitch = 0f;
    private static class_243 pos = class_243.field_1353;
    private static float yaw = 0f;
    private static float pitch = 0f;
    private static long lastSampleNanos = 0L;

    private ClientCameraOverrideState() {}

    public static void setInactive() {
        active = false;
        // Clearing hasData makes the next fixed sample start fresh instead of blending from an old
        // pose.
        hasData = false;
    }

    public static void setFixed(double x, double y, double z, float newYaw, float newPitch) {
        active = true;
        followEntity = false;
        long now = System.nanoTime();

        // The first sample sets prev to the same pose as the new target, so there is nothing to
        // blend yet.
        if (!hasData) {
            prevPos = new class_243(x, y, z);
            prevYaw = newYaw;
            prevPitch = newPitch;
            hasData = true;
        } else {
            // With samples 25 ms apart t is 0.5, so prev moves halfway from its old value toward
            // the old target before the new target replaces it.
            float t = currentProgress(now);
            prevPos = new class_243(
                    class_3532.method_16436(t, prevPos.field_1352, pos.field_1352),
                    class_3532.method_16436(t, prevPos.field_1351, pos.field_1351),
                    class_3532.method_16436(t, prevPos.field_1350, pos.field_1350));
            // Yaw advances by the difference passed through method_15393 and scaled by t, while
            // pitch uses method_16439 directly, matching getInterpolatedYaw and
            // getInterpolatedPitch.
            prevYaw += class_3532.method_15393(yaw - prevYaw) * t;
            prevPitch = class_3532.method_16439(t, prevPitch, pitch);
        }

        pos = new class_243(x, y, z);
        yaw = newYaw;
        pitch = newPitch;
        // Restarts the 50 ms blend from this moment.
        lastSampleNanos = now;
    }

    /**
     * The fixed-mode pose and hasData are left as they are, so a later setFixed still blends from
     * the last fixed pose.
     */
    public static void setFollowEntity(int entityId) {
        active = true;
        followEntity = true;
        followEntityId = entityId;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isFollowingEntity() {
        return followEntity;
    }

    public static int getFollowEntityId() {
        return followEntityId;
    }

    // ── Interpolation helpers ─────────────────────────────────────────────────

    private static float currentProgress(long nowNanos) {
        // Zero means no sample has been taken yet, so the getters return the target pose
        // unblended.
        if (lastSampleNanos == 0L) return 1f;
        // Elapsed time divided by 50 ms and clamped to 0–1: 10 ms gives 0.2, and anything past 50
        // ms gives 1.
        float t = (nowNanos - lastSampleNanos) / (float) SAMPLE_INTERVAL_NANOS;
        return class_3532.method_15363(t, 0f, 1f);
    }

    public static class_243 getInterpolatedPos() {
        float t = currentProgress(System.nanoTime());
        return new class_243(
                class_3532.method_16436(t, prevPos.field_1352, pos.field_1352),
                class_3532.method_16436(t, prevPos.field_1351, pos.field_1351),
                class_3532.method_16436(t, prevPos.field_1350, pos.field_1350));
    }

    public static float getInterpolatedYaw() {
        float t = currentProgress(System.nanoTime());
        float delta = class_3532.method_15393(yaw - prevYaw);
        return prevYaw + delta * t;
    }

    public static float getInterpolatedPitch() {
        float t = currentProgress(System.nanoTime());
        return class_3532.method_16439(t, prevPitch, pitch);
    }
}
