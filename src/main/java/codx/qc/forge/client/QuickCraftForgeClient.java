/*
 * Client-side setup registers a client command, quickcraft, that opens the settings screen on the
 * game thread. It also plugs the Forge channel's request method into the shared network hooks, so
 * common code can ask the server for nearby items.
 */
package codx.qc.forge.client;

import codx.qc.client.screen.QuickCraftSettingsScreen;
import codx.qc.forge.network.QuickCraftForgeNetwork;
import codx.qc.network.ClientNetworkHooks;

import com.mojang.brigadier.Command;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuickCraftForgeClient {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuickCraft");

    public static void init() {
        LOGGER.info("QuickCraft Forge client initialized");
        RegisterClientCommandsEvent.BUS.addListener(QuickCraftForgeClient::onRegisterClientCommands);
        ClientNetworkHooks.setRequestSender(QuickCraftForgeNetwork::requestNearbyItems);
    }

    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("quickcraft")
                        .executes(ctx -> openSettings(ctx.getSource()))
        );
    }

    /**
     * Always returns success once the screen change is queued, since the screen itself opens
     * later.
     */
    private static int openSettings(CommandSourceStack ignoredSource) {
        LOGGER.info("Opening QuickCraft settings screen");
        Minecraft mc = Minecraft.getInstance();
        // execute hands the screen change to the client's main thread, which owns screen state.
        mc.execute(() -> {
            mc.setScreen(new QuickCraftSettingsScreen(mc.screen));
            LOGGER.info("Settings screen opened");
        });
        return Command.SINGLE_SUCCESS;
    }
}
