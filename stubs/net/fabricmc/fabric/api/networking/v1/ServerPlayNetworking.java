// Stand-in for Fabric API's ServerPlayNetworking: only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    // Through the registered codec to the local client's player; any other player's packet is printed.
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        var client = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.HANDLERS.get(payload.method_56479());
        if (player == class_310.method_1551().field_1724) client.receive(codec.decode(buf), class_310::method_1551);
        else System.out.println("packet to " + player.name + ": " + codec.decode(buf));
    }
}
