/*
 * Bukkit event with no payload, fired as a signal; the static handler list gets the static
 * getHandlerList() that Bukkit needs via Lombok.
 */
package net.talrerex.alcachofa.managers.events;

import lombok.Getter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameStartEvent extends Event {

    @Getter private static final HandlerList handlerList = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }
}
