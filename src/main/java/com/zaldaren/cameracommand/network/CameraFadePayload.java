/*
 * Carries a camera fade as a custom payload: three durations in seconds and a red, green and blue
 * colour. Its CODEC writes and reads the fields in declaration order.
 */
package com.zaldaren.cameracommand.network;

import com.zaldaren.cameracommand.CameraCommandMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CameraFadePayload(float fadeInSeconds, float holdSeconds, float fadeOutSeconds,
                                int red, int green, int blue) implements class_8710 {
    public static final class_8710.class_9154<CameraFadePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CameraCommandMod.MOD_ID, "camera_fade"));
    public static final class_9139<class_9129, CameraFadePayload> CODEC = class_8710.method_56484(CameraFadePayload::write, CameraFadePayload::new);

    private CameraFadePayload(class_9129 buf) {
        // Reads three floats then three ints, the order write uses; changing one side alone shifts
        // every later field.
        this(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    private void write(class_9129 buf) {
        buf.writeFloat(fadeInSeconds);
        buf.writeFloat(holdSeconds);
        buf.writeFloat(fadeOutSeconds);
        // Channels go out as given, with no range check here.
        buf.writeInt(red);
        buf.writeInt(green);
        buf.writeInt(blue);
    }

    @Override
    public class_8710.class_9154<CameraFadePayload> method_56479() {
        return ID;
    }
}
