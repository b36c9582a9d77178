/*
 * Bukkit event that carries a border change as two sizes, the new one and the current one, for
 * handlers to read.
 */
package net.talrerex.alcachofa.managers.events;

import lombok.Getter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Getter
public class BorderShrinkEvent extends Event {

    /**
     * Lombok on this static field generates the static getHandlerList() that Bukkit looks up, and
     * getHandlers returns the same list.
     */
    @Getter private static final HandlerList handlerList = new HandlerList();

    private final int newBorder;
    private final int currentBorder;

    public BorderShrinkEvent(int newBorder, int currentBorder) {
        this.newBorder = newBorder;
        this.currentBorder = currentBorder;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }
}
