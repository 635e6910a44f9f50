/*
 * Drives the mod through the stub server in one temporary world: it loads the mod, starts and
 * ticks the server, posts chunk events and runs the spawnchunks commands. It then checks the
 * chunks tracked per dimension, the replies captured in out and the saved config file. Later jobs
 * rely on what earlier ones leave behind (tracked chunks, the flag, the server), which is why the
 * run order is fixed.
 */
package com.elvadex;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.Unit;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// The mod's state is static, so the jobs run in order.
@TestMethodOrder(MethodOrderer.MethodName.class)
class ElvaDexTest {

    /**
     * Static, so every job shares one folder and the config file written at start survives into
     * the later jobs.
     */
    @TempDir
    static Path world;
    static MinecraftServer server = new MinecraftServer();
    static List<String> out = new ArrayList<>();

    /**
     * Clears earlier replies, so out holds only this command's lines; a word the stub dispatcher
     * doesn't know, or one refused by its requirement, throws IllegalArgumentException.
     */
    static int run(String command, int permissionLevel) {
        out.clear();
        return server.dispatcher.execute(command, new CommandSourceStack(permissionLevel, server, msg -> out.add(msg.getString())));
    }

    static Set<ChunkPos> overworld() {
        return ChunkTracker.getLoadedChunks().get(server.m_129783_().m_46472_());
    }

    static String configFile() throws Exception {
        return Files.readString(world.resolve("serverconfig/elvadex-server.toml"));
    }

    @Test
    void job1LoadsConfigWithItsDefault() throws Exception {
        ModLoadingContext.load("com.elvadex.ElvaDex");
        EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        // Before start nothing is tracked, so lista answers 0 and its second line is the empty
        // message.
        assertEquals(0, run("spawnchunks lista", 4));
        assertEquals("Nenhuma chunk rastreada ainda.", out.get(1));
        // Loads the config, writing the defaults because the folder is empty, and posts
        // RegisterCommandsEvent again; the stub's then keys children by literal, so this replaces
        // the first registration.
        server.start(world);
        assertTrue(configFile().contains("disableSpawnChunks=true"));
    }

    @Test
    void job2StartRemovesSpawnTicket() {
        assertEquals(Set.of(), overworld());
    }

    @Test
    void job3TicksRemoveTicketEvery100EndPhases() {
        // A ticket at distance 11 around (0, 0) makes the stub load a 23×23 square, which is 529
        // chunks.
        server.m_129783_().m_7726_().m_8387_(TicketType.f_9442_, new ChunkPos(0, 0), 11, Unit.INSTANCE);
        // Counting START phases too would remove it after 50 ticks.
        for (int i = 0; i < 99; i++) server.tick();
        assertEquals(529, overworld().size());
        server.tick();
        assertEquals(Set.of(), overworld());
    }

    @Test
    void job4TracksServerLevelsPerDimension() {
        ServerLevel nether = new ServerLevel(new ResourceKey<>("minecraft:the_nether"));
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(1, 2));
        // Neither an Unload in an untracked dimension nor a Load from a plain Level may add the
        // nether, so only the overworld key stays.
        EVENT_BUS.post(new ChunkEvent.Unload(nether, chunk));
        EVENT_BUS.post(new ChunkEvent.Load(new Level(nether.m_46472_()), chunk));
        assertEquals(1, ChunkTracker.getLoadedChunks().size());
        EVENT_BUS.post(new ChunkEvent.Load(nether, chunk));
        assertEquals(Set.of(chunk.m_7697_()), ChunkTracker.getLoadedChunks().get(nether.m_46472_()));
    }

    @Test
    void job5DesativarSavesFlagAndRemovesTicketAtOnce() throws Exception {
        // Sets the saved flag to false first, so a true in the file afterwards can only come from
        // desativar.
        run("spawnchunks ativar", 4);
        server.m_129783_().m_7726_().m_8387_(TicketType.f_9442_, new ChunkPos(0, 0), 11, Unit.INSTANCE);
        assertEquals(1, run("spawnchunks desativar", 4));
        assertEquals(List.of("Spawn chunks desativadas com sucesso!"), out);
        assertTrue(configFile().contains("disableSpawnChunks=true"));
        assertEquals(Set.of(), overworld());
    }

    @Test
    void job6AtivarKeepsSpawnChunksFromTheNextStart() throws Exception {
        assertEquals(1, run("spawnchunks ativar", 4));
        assertEquals(List.of("Spawn chunks reativadas! Reinicie o servidor para aplicar."), out);
        assertTrue(configFile().contains("disableSpawnChunks=false"));
        assertEquals(Set.of(), overworld());
        // The restart reads the flag back from the file.
        Config.DISABLE_SPAWN_CHUNKS.set(true);
        // start posts RegisterCommandsEvent to this new dispatcher, so later jobs run the commands
        // here.
        server = new MinecraftServer();
        server.start(world);
        // The same 100 ticks that cleared the ticket in job3 now leave all 529 chunks, because the
        // file said false; the new overworld's key is equal, so they join the old set.
        for (int i = 0; i < 100; i++) server.tick();
        assertEquals(529, overworld().size());
    }

    @Test
    void job7StatusShowsTheFlag() {
        assertEquals(1, run("spawnchunks status", 4));
        assertEquals("Spawn chunks: Ativadas", out.get(0));
        Config.DISABLE_SPAWN_CHUNKS.set(true);
        run("spawnchunks status", 4);
        Config.DISABLE_SPAWN_CHUNKS.set(false);
        assertEquals("Spawn chunks: Desativadas", out.get(0));
    }

    @Test
    void job8ListaShowsAtMost20ChunksPerDimension() {
        // 529 overworld chunks plus the nether chunk from job4 give 530; the overworld shows 20
        // and sums up 529 − 20 = 509.
        assertEquals(530, run("spawnchunks lista", 4));
        assertTrue(out.containsAll(List.of("minecraft:overworld: 529 chunk(s)", "  ... e mais 509",
            "minecraft:the_nether: 1 chunk(s)", "  [1, 2]", "TOTAL: 530 chunk(s) carregada(s)")));
    }

    @Test
    void job9NeedsPermissionLevel2() {
        // Level 1 is refused and 2 accepted, so the threshold is exactly 2.
        assertThrows(IllegalArgumentException.class, () -> run("spawnchunks status", 1));
        assertEquals(1, run("spawnchunks status", 2));
    }
}
