// Stand-in for Minecraft's TicketType.
package net.minecraft.server.level;

import net.minecraft.util.Unit;

public class TicketType<T> {
    public static final TicketType<Unit> f_9442_ = new TicketType<>();
}
