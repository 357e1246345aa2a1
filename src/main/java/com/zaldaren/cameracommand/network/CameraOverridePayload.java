/*
 * Tells the client which camera to use, in one fixed-layout record. Inactive means the normal
 * view, active with followEntity means the entity with followEntityId, and active alone means the
 * pose x, y, z, yaw, pitch. The three factories build these cases and zero every field the case
 * does not use.
 */
package com.zaldaren.cameracommand.network;

import com.zaldaren.cameracommand.CameraCommandMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The client camera: inactive, following an entity by network id, or fixed at a pose. */
public record CameraOverridePayload(boolean active, boolean followEntity, int followEntityId,
                                    double x, double y, double z, float yaw, float pitch) implements class_8710 {
    public static final class_8710.class_9154<CameraOverridePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CameraCommandMod.MOD_ID, "camera_override"));
    public static final class_9139<class_9129, CameraOverridePayload> CODEC = class_8710.method_56484(CameraOverridePayload::write, CameraOverridePayload::new);

    public static CameraOverridePayload inactive() {
        // Unused fields are still written, so the fields always take 38 bytes: two booleans, one
        // int, three doubles and two floats.
        return new CameraOverridePayload(false, false, 0, 0, 0, 0, 0, 0);
    }

    public static CameraOverridePayload followEntity(int entityId) {
        return new CameraOverridePayload(true, true, entityId, 0, 0, 0, 0, 0);
    }

    public static CameraOverridePayload fixed(double x, double y, double z, float yaw, float pitch) {
        return new CameraOverridePayload(true, false, 0, x, y, z, yaw, pitch);
    }

    private CameraOverridePayload(class_9129 buf) {
        // Reads in write's order: the flags, the id, the position, then yaw and pitch.
        this(buf.readBoolean(), buf.readBoolean(), buf.readInt(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
    }

    private void write(class_9129 buf) {
        buf.writeBoolean(active);
        buf.writeBoolean(followEntity);
        buf.writeInt(followEntityId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
    }

    @Override
    public class_8710.class_9154<CameraOverridePayload> method_56479() {
        return ID;
    }
}
