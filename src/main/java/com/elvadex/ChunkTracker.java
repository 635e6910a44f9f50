/*
 * Keeps a live record of chunk positions loaded on each server level. Chunk load events add a
 * position to the set under the level's key, and unload events remove it. The map is static, so
 * every instance and the command code share one map.
 */
package com.elvadex;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ChunkTracker {

    // Mapa: dimensao -> set de chunks carregadas
    private static final Map<ResourceKey<Level>, Set<ChunkPos>> loadedChunks = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        // Any level that is not a ServerLevel is ignored.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        ResourceKey<Level> dim = serverLevel.m_46472_();
        loadedChunks.computeIfAbsent(dim, k -> ConcurrentHashMap.newKeySet())
                    .add(event.getChunk().m_7697_());
    }

    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        ResourceKey<Level> dim = serverLevel.m_46472_();
        Set<ChunkPos> set = loadedChunks.get(dim);
        // An unload for a key with no set is ignored. Emptied sets stay in the map, so a listing
        // still shows that dimension with 0 chunks.
        if (set != null) set.remove(event.getChunk().m_7697_());
    }

    /**
     * Returns the live map itself, not a copy, so callers see later loads and unloads.
     */
    public static Map<ResourceKey<Level>, Set<ChunkPos>> getLoadedChunks() {
        return loadedChunks;
    }
}
