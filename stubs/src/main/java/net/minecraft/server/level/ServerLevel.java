// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    /**
     * Fixed, unlike Minecraft, which reads the spawn from level data.
     */
    public BlockPos m_220360_() {
        return new BlockPos(0, 64, 0);
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }
}
