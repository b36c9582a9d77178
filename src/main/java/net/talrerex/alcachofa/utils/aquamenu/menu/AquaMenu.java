/*
 * Adapter over Menu: subclasses supply a name and a list of Slots, which become the title and a
 * slot-to-button map.
 */
package net.talrerex.alcachofa.utils.aquamenu.menu;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.talrerex.alcachofa.utils.aquamenu.slots.Slot;
import net.talrerex.alcachofa.utils.menu.Button;
import net.talrerex.alcachofa.utils.menu.Menu;

import org.bukkit.entity.Player;

public abstract class AquaMenu extends Menu {

    public abstract String getName(Player player);

    public abstract List<Slot> getSlots(Player player);

    /**
     * Just another name for Menu's auto-update flag.
     */
    public void setUpdateInTask(boolean updateInTask) {
        setAutoUpdate(updateInTask);
    }

    public void open(Player player) {
        openMenu(player);
    }

    @Override
    public String getTitle(Player player) {
        return getName(player);
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        // Each Slot is a Button stored under its own getSlot index; if two slots share an index,
        // the later one wins.
        getSlots(player).forEach(slot -> buttons.put(slot.getSlot(), slot));
        return buttons;
    }
}
