// Stand-in for Fabric Loader launching a single-player game: only what this mod calls.
package net.fabricmc.loader;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zaldaren.cameracommand.client.ClientCameraFovState;
import com.zaldaren.cameracommand.client.ClientCameraOverrideState;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;

/**
 * Stands in for Fabric Loader with a console loop rather than a real game: after the mod's main
 * and then client entrypoints run, each input line becomes a command, a run of ticks firing the
 * server tick, client tick and HUD callbacks 50 ms apart, a teleport or a disconnect.
 */
public final class StandInGame {
    private StandInGame() {}

    public static void main(String[] args) throws Exception {
        Locale.setDefault(Locale.ROOT);
        var entrypoints = JsonParser.parseReader(new InputStreamReader(StandInGame.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (var main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main.getAsString())).onInitialize();
        for (var client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client.getAsString())).onInitializeClient();

        class_3218 world = new class_3218();
        class_3222 dev = new class_3222(world, "Dev", new class_243(0, 64, 0));
        world.entities.add(dev);
        world.entities.add(new class_3222(world, "Alex", new class_243(3, 64, 0)));
        world.entities.add(new class_1297("minecraft:pig", "Pig", new class_243(6, 64, 6), 0.765f));
        class_310 client = class_310.method_1551();
        client.field_1687 = id -> world.entities.stream().filter(e -> e.method_5628() == id).findFirst().orElse(null);
        client.field_1724 = dev;
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Registry access and environment arrive as null, unlike in Minecraft, which supplies
        // both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);

        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine().trim();
            String[] words = line.split("\\s+");
            class_1297 named = world.entities.stream().filter(e -> words.length > 1 && e.name.equals(words[1])).findFirst().orElse(null);
            if (line.startsWith("/") || words[0].equals("as")) {
                class_1297 player = line.startsWith("/") ? dev : named;
                try {
                    dispatcher.execute(line.substring(line.indexOf('/') + 1), new class_2168(player, player == dev ? 4 : 0));
                } catch (CommandSyntaxException e) {
                    System.out.println("error: " + e.getMessage());
                }
            } else if (words[0].equals("tick")) {
                class_332 hud = new class_332();
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(world.method_8503());
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    hud.lastFill = null;
                    // The tick delta is always 0 here, unlike Minecraft's partial-tick value.
                    HudRenderCallback.EVENT.invoker().onHudRender(hud, ignoreFreeze -> 0f);
                    Thread.sleep(50);
                }
                class_243 pos = ClientCameraOverrideState.getInterpolatedPos();
                System.out.printf("camera %s, fov %.1f, fade %s%n", !ClientCameraOverrideState.isActive() ? "player view"
                        : ClientCameraOverrideState.isFollowingEntity() ? "follows entity #" + ClientCameraOverrideState.getFollowEntityId()
                        : String.format("%.2f %.2f %.2f yaw %.1f pitch %.1f", pos.field_1352, pos.field_1351, pos.field_1350,
                        ClientCameraOverrideState.getInterpolatedYaw(), ClientCameraOverrideState.getInterpolatedPitch()),
                        ClientCameraFovState.apply(70f), hud.lastFill == null ? "none" : String.format("%08x", hud.lastFill));
            } else if (words[0].equals("tp")) {
                named.pos = new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            } else if (words[0].equals("leave")) {
                world.entities.remove(named);
                ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244((class_3222) named), world.method_8503());
            }
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
