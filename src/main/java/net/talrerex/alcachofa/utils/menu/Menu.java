/*
 * Builds a chest inventory from a subclass's slot-to-button map and records, in a static map
 * shared with MenuListener, which menu each player has open. openMenu fetches the buttons again,
 * sizes the inventory from the highest slot, then either redraws the inventory already shown or
 * opens a new one and records it. MenuListener later routes clicks through getButton and drops the
 * record on close or quit.
 */
package net.talrerex.alcachofa.utils.menu;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Menu {
    @Getter private static final Map<UUID, Menu> openMenus = Maps.newHashMap();

    /**
     * Buttons from the last openMenu call. openMenu assigns this before getSize reads it, and it
     * stays empty until the menu is first opened.
     */
    private Map<Integer, Button> buttons = Collections.emptyMap();
    @Getter @Setter private boolean autoUpdate, updateAfterClick;
    /**
     * When set, every slot without a button gets the placeholder item, a glass pane with a blank
     * name by default.
     */
    @Setter private boolean placeholder;
    @Setter private Button placeholderButton = new Button() {
        @Override
        public ItemStack getButtonItem(Player player) {
            return new ItemBuilder(Material.STAINED_GLASS_PANE).durability(15).name(" ").build();
        }
    };

    public abstract String getTitle(Player player);

    public abstract Map<Integer, Button> getButtons(Player player);

    public int getSize() {
        int highest = buttons.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
        // Rounds the highest slot up to whole rows of nine, capped at six rows: highest slot 10
        // gives (10/9+1)*9 = 18, slot 53 gives 54, and no buttons gives 9.
        return Math.min(54, (highest / 9 + 1) * 9);
    }

    public void openMenu(Player player) {
        buttons = getButtons(player);
        int size = getSize();
        String title = CC.translate(getTitle(player));
        // Truncated before the redraw check, because the open inventory was created from the
        // truncated title and would otherwise never match.
        if (title.length() > 32) title = title.substring(0, 32);

        Inventory inventory = player.getOpenInventory().getTopInventory();
        // The shown inventory is reused only when this same menu is recorded for the player and
        // both size and title are unchanged; anything else gets a new inventory.
        boolean redraw = openMenus.get(player.getUniqueId()) == this
                && inventory.getSize() == size && inventory.getTitle().equals(title);
        if (!redraw) inventory = Bukkit.createInventory(player, size, title);

        ItemStack[] contents = new ItemStack[size];
        buttons.forEach((slot, button) -> {
            // Slots outside 0 to size-1 are skipped, so buttons at 54 or above are dropped by the
            // six-row cap.
            if (slot >= 0 && slot < size) contents[slot] = button.getButtonItem(player);
        });
        if (placeholder) {
            for (int slot = 0; slot < size; slot++) {
                // Only slots with no button get the placeholder. A button whose item is null still
                // leaves its slot empty.
                if (!buttons.containsKey(slot)) contents[slot] = placeholderButton.getButtonItem(player);
            }
        }
        inventory.setContents(contents);

        if (redraw) {
            player.updateInventory();
        } else {
            player.openInventory(inventory);
            // Recorded after openInventory because opening can fire a close event for the previous
            // inventory, and MenuListener's close handler removes the player's record.
            openMenus.put(player.getUniqueId(), this);
        }
    }

    Button getButton(int slot) {
        return buttons.get(slot);
    }
}
