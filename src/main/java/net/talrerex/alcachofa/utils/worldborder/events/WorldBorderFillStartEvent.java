/*
 * Bukkit event with no data, fired when a border fill begins. Both getters return the one shared
 * HandlerList, as Bukkit event registration requires.
 */
package net.talrerex.alcachofa.utils.worldborder.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class WorldBorderFillStartEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
