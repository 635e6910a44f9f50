package com.elvadex;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // On by default: turning them off is the mod's purpose.
    public static final ForgeConfigSpec.BooleanValue DISABLE_SPAWN_CHUNKS = BUILDER
        .define("disableSpawnChunks", true);

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
