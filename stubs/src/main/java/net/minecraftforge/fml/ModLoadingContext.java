// Stand-in for Forge's ModLoadingContext.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.*;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final Map<String, ForgeConfigSpec> configs = new HashMap<>();
    private static String modId;

    public static ModLoadingContext get() {
        return new ModLoadingContext();
    }

    public static void load(String modClass) throws ReflectiveOperationException {
        Class<?> type = Class.forName(modClass);
        modId = type.getAnnotation(Mod.class).value();
        type.getConstructor().newInstance();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Uses the mod id from the last load call; Forge takes it from the active mod.
        configs.put(modId + "-" + type.name().toLowerCase() + ".toml", spec);
    }

    public static void loadConfigs(Path folder) {
        configs.forEach((name, spec) -> spec.load(folder.resolve(name)));
    }
}
