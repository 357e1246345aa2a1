/*
 * Carries a field-of-view change, encoded by CODEC: a clear flag, a target FOV, an ease time in
 * seconds and the easing as its id text rather than an enum.
 */
package com.zaldaren.cameracommand.network;

import com.zaldaren.cameracommand.CameraCommandMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CameraFovPayload(boolean clear, float targetFov, float easeSeconds, String easingId) implements class_8710 {
    public static final class_8710.class_9154<CameraFovPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CameraCommandMod.MOD_ID, "camera_fov"));
    public static final class_9139<class_9129, CameraFovPayload> CODEC = class_8710.method_56484(CameraFovPayload::write, CameraFovPayload::new);

    private CameraFovPayload(class_9129 buf) {
        // A boolean, two floats, then a string, matching write; any reordering breaks decoding.
        this(buf.readBoolean(), buf.readFloat(), buf.readFloat(), buf.method_19772());
    }

    private void write(class_9129 buf) {
        buf.writeBoolean(clear);
        buf.writeFloat(targetFov);
        buf.writeFloat(easeSeconds);
        // The easing travels as plain text, so the receiver must resolve the id itself.
        buf.method_10814(easingId);
    }

    @Override
    public class_8710.class_9154<CameraFovPayload> method_56479() {
        return ID;
    }
}
