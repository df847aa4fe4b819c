/*
 * Mod entry point: the constructor hooks item and component registration onto the mod event bus,
 * and common setup queues NautilusBucketCollector.register onto the main thread.
 */
package org.tordania.bucket_of_nautilus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod(BucketofNautilusMain.MODID)
public class BucketofNautilusMain {
    public static final String MODID = "bucket_of_nautilus";

    public BucketofNautilusMain(IEventBus modBus) {
        ModItems.register(modBus);
        ModComponents.register(modBus);
        modBus.addListener(BucketofNautilusMain::commonSetup);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> NautilusBucketCollector.register());
    }
}
