/*
 * Wires the camera feature into the mod loader at startup. It registers three server-to-client
 * payload types and hooks the /camera command into command registration. It also runs the shared
 * CameraManager singleton at the end of every server tick and passes each disconnecting
 * connection's player to that manager, which drops the session entry.
 */
package com.zaldaren.cameracommand;

import com.zaldaren.cameracommand.camera.CameraManager;
import com.zaldaren.cameracommand.command.CameraCommand;
import com.zaldaren.cameracommand.network.CameraFadePayload;
import com.zaldaren.cameracommand.network.CameraFovPayload;
import com.zaldaren.cameracommand.network.CameraOverridePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point. It registers the camera packets, the command, the per-tick update and the
 * disconnect hook that drops a leaving player's session.
 */
public final class CameraCommandMod implements ModInitializer {
    /**
     * Also used as the logger name, so lines logged through LOGGER carry this id.
     */
    public static final String MOD_ID = "cameracommand";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Camera Command mod (by ExampleDev) initializing - reimplementing Bedrock's /camera command");

        // S2C packets the server drives the client camera through.
        PayloadTypeRegistry.playS2C().register(CameraFovPayload.ID, CameraFovPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CameraFadePayload.ID, CameraFadePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CameraOverridePayload.ID, CameraOverridePayload.CODEC);

        // The callback runs each time the server builds its command dispatcher, so registration is
        // repeated for every new dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                CameraCommand.register(dispatcher));

        ServerTickEvents.END_SERVER_TICK.register(CameraManager.INSTANCE::tick);

        // Disconnect only forgets the session; unlike clear or detach, no reset packets are sent
        // to a connection that is closing.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                CameraManager.INSTANCE.onPlayerDisconnect(handler.field_14140));
    }
}
