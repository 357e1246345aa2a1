package com.zaldaren.cameracommand.mixin;

import com.zaldaren.cameracommand.client.ClientCameraOverrideState;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Moves the game camera to what the server last sent. */
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow protected abstract void method_19322(class_243 pos);
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    // Renders from the attached entity, or from the player while it is not loaded.
    @ModifyVariable(method = "method_19321", at = @At("HEAD"), argsOnly = true)
    private class_1297 cameracommand$followEntity(class_1297 focusedEntity) {
        if (!ClientCameraOverrideState.isActive() || !ClientCameraOverrideState.isFollowingEntity()) {
            return focusedEntity;
        }
        class_1297 followed = class_310.method_1551().field_1687.method_8469(ClientCameraOverrideState.getFollowEntityId());
        return followed != null ? followed : focusedEntity;
    }

    // Runs after the game placed the camera, so the fixed pose wins.
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void cameracommand$fixedPose(CallbackInfo ci) {
        if (ClientCameraOverrideState.isActive() && !ClientCameraOverrideState.isFollowingEntity()) {
            method_19325(ClientCameraOverrideState.getInterpolatedYaw(), ClientCameraOverrideState.getInterpolatedPitch());
            method_19322(ClientCameraOverrideState.getInterpolatedPos());
        }
    }
}
