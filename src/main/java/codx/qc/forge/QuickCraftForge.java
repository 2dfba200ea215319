/*
 * Runs shared setup, registers the network channel, queues an update check for when the server
 * starts, then adds client hooks when running on a physical client.
 */
package codx.qc.forge;

import codx.qc.QuickCraftMod;
import codx.qc.forge.client.QuickCraftForgeClient;
import codx.qc.forge.network.QuickCraftForgeNetwork;
import codx.qc.util.UpdateChecker;

import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("qc")
public class QuickCraftForge {
    public QuickCraftForge() {
        QuickCraftMod.commonInit();
        QuickCraftForgeNetwork.register();
        ServerStartedEvent.BUS.addListener(event -> UpdateChecker.checkNow(event.getServer()));
        // Client setup runs only on a physical client, never on a dedicated server.
        if (FMLEnvironment.dist.isClient()) QuickCraftForgeClient.init();
    }
}
