// Stand-in for Forge's ForgeConfigSpec, kept in a key=value file.
package net.minecraftforge.common;

import java.io.*;
import java.nio.file.*;
import java.util.Properties;

public class ForgeConfigSpec {
    private final Properties values = new Properties();
    private Path file;

    public void load(Path file) {
        this.file = file;
        try (Reader reader = Files.newBufferedReader(file)) {
            values.load(reader);
        } catch (NoSuchFileException e) {
            save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void save() {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                values.store(writer, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public BooleanValue define(String path, boolean defaultValue) {
            spec.values.setProperty(path, String.valueOf(defaultValue));
            return new BooleanValue(spec, path);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public record BooleanValue(ForgeConfigSpec spec, String path) {
        /**
         * Works even before load, giving the default; Forge throws IllegalStateException then.
         */
        public Boolean get() {
            return Boolean.parseBoolean(spec.values.getProperty(path));
        }

        public void set(Boolean value) {
            spec.values.setProperty(path, value.toString());
        }

        public void save() {
            spec.save();
        }
    }
}
