/*
 * Injects at each return of the target class's method_3196 and replaces its float with
 * ClientCameraFovState.apply of it, so the override starts from the value the game already
 * computed.
 */
package com.zaldaren.cameracommand.mixin;

import com.zaldaren.cameracommand.client.ClientCameraFovState;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands the game's FOV through the /camera FOV override. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    /**
     * cancellable = true is needed, or setReturnValue throws.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void cameracommand$applyFov(class_4184 camera, float tickProgress, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(ClientCameraFovState.apply(cir.getReturnValue()));
    }
}
