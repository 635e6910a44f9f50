// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerChunkCache {
    private final List<List<Object>> tickets = new ArrayList<>();
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(List.of(type, pos, distance, value));
        post(pos, distance, true);
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        if (tickets.remove(List.of(type, pos, distance, value))) post(pos, distance, false);
    }

    /**
     * Posts events at once for the whole square, 23×23 = 529 chunks at distance 11; Minecraft
     * loads and unloads them over later ticks.
     */
    private void post(ChunkPos pos, int distance, boolean load) {
        for (int x = pos.f_45578_ - distance; x <= pos.f_45578_ + distance; x++) {
            for (int z = pos.f_45579_ - distance; z <= pos.f_45579_ + distance; z++) {
                ChunkAccess chunk = new ChunkAccess(new ChunkPos(x, z));
                MinecraftForge.EVENT_BUS.post(load ? new ChunkEvent.Load(level, chunk) : new ChunkEvent.Unload(level, chunk));
            }
        }
    }
}
