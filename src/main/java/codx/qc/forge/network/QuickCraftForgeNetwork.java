/*
 * Sets up one Forge payload channel for the nearby-items exchange. The client sends an empty
 * request; the server gathers items for the sending player and replies to that player alone; the
 * client then stores the received list. register must run before any send, because until then
 * channel is null and both send paths do nothing.
 */
package codx.qc.forge.network;

import codx.qc.client.ClientNearbyItems;
import codx.qc.network.NearbyItemsPayload;
import codx.qc.network.NearbyItemsService;
import codx.qc.network.RequestNearbyItemsPayload;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;

public final class QuickCraftForgeNetwork {
    private static Channel<CustomPacketPayload> channel;

    private QuickCraftForgeNetwork() {
    }

    public static void register() {
        channel = ChannelBuilder.named(Identifier.fromNamespaceAndPath("qc", "main"))
                .networkProtocolVersion(1)
                .optional()
                .payloadChannel()
                .play()
                .clientbound()
                .add(NearbyItemsPayload.TYPE, NearbyItemsPayload.STREAM_CODEC, QuickCraftForgeNetwork::handleNearbyItems)
                .serverbound()
                .add(RequestNearbyItemsPayload.TYPE, RequestNearbyItemsPayload.STREAM_CODEC, QuickCraftForgeNetwork::handleRequest)
                .build();
    }

    public static void requestNearbyItems() {
        if (channel != null) {
            channel.send(RequestNearbyItemsPayload.INSTANCE, PacketDistributor.SERVER.noArg());
        }
    }

    private static void handleNearbyItems(NearbyItemsPayload payload, CustomPayloadEvent.Context context) {
        // The item list is stored via enqueueWork on the main thread, not on the network thread
        // that decoded it.
        context.enqueueWork(() -> ClientNearbyItems.update(payload.items()));
        context.setPacketHandled(true);
    }

    private static void handleRequest(RequestNearbyItemsPayload payload, CustomPayloadEvent.Context context) {
        // The sender is read on the network thread; when it is null, the queued work sends
        // nothing.
        ServerPlayer sender = context.getSender();
        context.enqueueWork(() -> {
            if (sender != null && channel != null) {
                channel.send(NearbyItemsService.gather(sender), PacketDistributor.PLAYER.with(sender));
            }
        });
        context.setPacketHandled(true);
    }
}
