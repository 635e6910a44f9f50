// Stand-in for Forge's ChunkEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface ChunkEvent {
    record Load(Level getLevel, ChunkAccess getChunk) implements ChunkEvent {
    }

    record Unload(Level getLevel, ChunkAccess getChunk) implements ChunkEvent {
    }
}
