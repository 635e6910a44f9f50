/*
 * Registers a spawnchunks command tree gated on the source's m_6761_(2) check, with four
 * subcommands. desativar sets DISABLE_SPAWN_CHUNKS to true, saves it and calls removeSpawnTickets
 * at once. ativar sets it to false and saves it. status reports the setting, and lista prints the
 * positions ChunkTracker holds, grouped by dimension.
 */
package com.elvadex;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SpawnCommand {

    /**
     * Builds one literal text piece in a single colour; all replies are assembled from these.
     */
    private static MutableComponent text(String msg, ChatFormatting color) {
        return Component.m_237113_(msg).m_130940_(color);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("spawnchunks")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("desativar")
                    .executes(ctx -> {
                        // Saving makes the setting persist in the server config, so the periodic
                        // handler keeps acting after a restart.
                        Config.DISABLE_SPAWN_CHUNKS.set(true);
                        Config.DISABLE_SPAWN_CHUNKS.save();
                        SpawnChunkHandler.removeSpawnTickets(
                            ctx.getSource().m_81377_().m_129783_()
                        );
                        ctx.getSource().m_288197_(
                            () -> text("Spawn chunks desativadas com sucesso!", ChatFormatting.GREEN),
                            true
                        );
                        // Brigadier takes the returned int as the command result; 1 marks one
                        // success.
                        return 1;
                    })
                )
                .then(Commands.m_82127_("ativar")
                    .executes(ctx -> {
                        // No call here reverses earlier ticket calls; the handler only stops
                        // repeating them, so the reply asks for a restart.
                        Config.DISABLE_SPAWN_CHUNKS.set(false);
                        Config.DISABLE_SPAWN_CHUNKS.save();
                        ctx.getSource().m_288197_(
                            () -> text("Spawn chunks reativadas! Reinicie o servidor para aplicar.", ChatFormatting.GREEN),
                            true
                        );
                        return 1;
                    })
                )
                .then(Commands.m_82127_("status")
                    .executes(ctx -> {
                        // The setting is read at run time, so status follows the last desativar or
                        // ativar.
                        boolean disabled = Config.DISABLE_SPAWN_CHUNKS.get();
                        MutableComponent msg = text("Spawn chunks: ", ChatFormatting.WHITE)
                            .m_7220_(text(
                                disabled ? "Desativadas" : "Ativadas",
                                disabled ? ChatFormatting.RED : ChatFormatting.GREEN
                            ));
                        ctx.getSource().m_288197_(() -> msg, false);
                        return 1;
                    })
                )
                .then(Commands.m_82127_("lista")
                    .executes(ctx -> {
                        CommandSourceStack src = ctx.getSource();
                        src.m_288197_(
                            () -> text("=== Chunks Carregadas no Servidor ===", ChatFormatting.YELLOW),
                            false
                        );

                        int total = 0;
                        Map<ResourceKey<Level>, Set<ChunkPos>> allChunks = ChunkTracker.getLoadedChunks();

                        // The map is empty only until the first server chunk load, since dimension
                        // entries are never removed.
                        if (allChunks.isEmpty()) {
                            src.m_288197_(
                                () -> text("Nenhuma chunk rastreada ainda.", ChatFormatting.GRAY),
                                false
                            );
                        } else {
                            // ConcurrentHashMap iteration is weakly consistent, so chunks loading
                            // or unloading during the listing may or may not be reflected.
                            for (Map.Entry<ResourceKey<Level>, Set<ChunkPos>> entry : allChunks.entrySet()) {
                                String dimName = entry.getKey().m_135782_().toString();
                                Set<ChunkPos> chunks = entry.getValue();
                                int count = chunks.size();
                                total += count;

                                // For example, a dimension holding 25 chunks prints "25 chunk(s)",
                                // then 20 positions, then "  ... e mais 5".
                                MutableComponent dimLine = text(dimName, ChatFormatting.AQUA)
                                    .m_7220_(text(": ", ChatFormatting.WHITE))
                                    .m_7220_(text(count + " chunk(s)", ChatFormatting.GREEN));
                                src.m_288197_(() -> dimLine, false);

                                // Mostra as primeiras 20 chunks de cada dimensao
                                int shown = 0;
                                for (ChunkPos pos : chunks) {
                                    // The check runs before printing, so at most 20 positions
                                    // appear. With exactly 20 the loop ends on its own and no
                                    // remainder line is sent.
                                    if (shown >= 20) {
                                        // Copied into an effectively final local so the message
                                        // supplier lambda can capture it.
                                        int remaining = count - shown;
                                        src.m_288197_(
                                            () -> text("  ... e mais " + remaining, ChatFormatting.GRAY),
                                            false
                                        );
                                        break;
                                    }
                                    src.m_288197_(
                                        () -> text("  [" + pos.f_45578_ + ", " + pos.f_45579_ + "]", ChatFormatting.GRAY),
                                        false
                                    );
                                    shown++;
                                }
                            }
                        }

                        // total changes inside the loop, so the lambda needs this final copy.
                        int finalTotal = total;
                        src.m_288197_(
                            () -> text("TOTAL: ", ChatFormatting.YELLOW)
                                .m_7220_(text(finalTotal + " chunk(s) carregada(s)", ChatFormatting.WHITE)),
                            false
                        );

                        // The command result is the summed count, so an empty listing returns 0.
                        return finalTotal;
                    })
                )
        );
    }
}
