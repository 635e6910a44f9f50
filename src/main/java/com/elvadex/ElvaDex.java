/*
 * Mod entry point. The constructor registers the server config spec and subscribes the
 * spawn-chunk, command and chunk-tracking handlers to the Forge event bus, so their listeners are
 * active from mod construction on.
 */
package com.elvadex;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(ElvaDex.MOD_ID)
public class ElvaDex {

    public static final String MOD_ID = "elvadex";

    public ElvaDex() {
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.SERVER,
            Config.SPEC
        );

        MinecraftForge.EVENT_BUS.register(new SpawnChunkHandler());
        MinecraftForge.EVENT_BUS.register(new SpawnCommand());
        MinecraftForge.EVENT_BUS.register(new ChunkTracker());
    }
}
