// Stand-in for Minecraft's dedicated server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.Scanner;
import java.util.concurrent.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.util.Unit;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoadingContext;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Only this overworld exists; the real server also creates the nether and the end at start.
     */
    private final ServerLevel overworld = new ServerLevel(new ResourceKey<>("minecraft:overworld"));

    public ServerLevel m_129783_() {
        return overworld;
    }

    public void start(Path world) {
        ModLoadingContext.loadConfigs(world.resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        overworld.m_7726_().m_8387_(TicketType.f_9442_, new ChunkPos(overworld.m_220360_()), 11, Unit.INSTANCE);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tick() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, this));
        }
    }

    public static void main(String[] args) throws Exception {
        ModLoadingContext.load(args[0]);
        MinecraftServer server = new MinecraftServer();
        server.start(Path.of("world"));
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        CommandSourceStack console = new CommandSourceStack(4, server, message -> System.out.println(message.getString()));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String command = input.nextLine().replaceFirst("^/", "");
            thread.submit(() -> {
                try {
                    server.dispatcher.execute(command, console);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            });
        }
        thread.shutdown();
    }
}
