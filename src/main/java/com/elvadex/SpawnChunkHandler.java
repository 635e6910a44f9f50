/*
 * Acts only while DISABLE_SPAWN_CHUNKS is true. It calls removeSpawnTickets once when the server
 * has started and again every 100 server ticks after that, checking the setting each time. The
 * command that turns the setting on calls the same static routine directly.
 */
package com.elvadex;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Unit;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SpawnChunkHandler {

    private int tickCounter = 0;

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        if (!Config.DISABLE_SPAWN_CHUNKS.get()) return;
        removeSpawnTickets(event.getServer().m_129783_());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase makes each server tick add one, not two.
        if (event.phase != TickEvent.Phase.END) return;
        if (!Config.DISABLE_SPAWN_CHUNKS.get()) return;

        tickCounter++;
        // Resetting here repeats the call every 100 ticks. While the setting is off the counter is
        // frozen, not reset.
        if (tickCounter >= 100) {
            tickCounter = 0;
            removeSpawnTickets(event.getServer().m_129783_());
        }
    }

    public static void removeSpawnTickets(ServerLevel overworld) {
        BlockPos spawnPos = overworld.m_220360_();
        ChunkPos spawnChunk = new ChunkPos(spawnPos);
        ServerChunkCache chunkSource = overworld.m_7726_();
        // Hands ticket type f_9442_, the chunk holding the level's m_220360_ position, the value
        // 11 and Unit.INSTANCE to the chunk source's m_8438_.
        chunkSource.m_8438_(
            TicketType.f_9442_,
            spawnChunk,
            11,
            Unit.INSTANCE
        );
    }
}
