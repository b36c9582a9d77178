/*
 * Menu that splits a long slot list into pages of 45. It puts previous and next arrows at slots 45
 * and 53 and adds fixed slots on every page. The page number lives in the menu instance, and each
 * rebuild through getSlots recounts and clamps it.
 */
package net.talrerex.alcachofa.utils.aquamenu.menu;

import com.google.common.collect.Lists;

import java.util.List;

import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.aquamenu.slots.Slot;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public abstract class SwitchableMenu extends AquaMenu {
    private static final int SLOTS_PER_PAGE = 45;

    /**
     * Page state belongs to this menu object, so viewers sharing one instance also share the
     * current page.
     */
    private int page = 1, pages = 1;

    public abstract String getPagesTitle(Player player);

    public abstract List<Slot> getSwitchableSlots(Player player);

    public abstract List<Slot> getEveryMenuSlots(Player player);

    @Override
    public String getName(Player player) {
        // The "(page/pages)" suffix uses the pages value from the last getSlots call.
        return pages > 1 ? getPagesTitle(player) + " (" + page + "/" + pages + ")" : getPagesTitle(player);
    }

    @Override
    public List<Slot> getSlots(Player player) {
        List<Slot> switchable = getSwitchableSlots(player);
        // Ceiling division with at least one page: 46 slots give 2 pages, and 0 slots give 1.
        pages = Math.max(1, (switchable.size() + SLOTS_PER_PAGE - 1) / SLOTS_PER_PAGE);
        // Pulls the page back if the list shrank since the last build.
        page = Math.min(page, pages);

        List<Slot> slots = Lists.newArrayList();
        int first = (page - 1) * SLOTS_PER_PAGE;
        for (int i = first; i < Math.min(first + SLOTS_PER_PAGE, switchable.size()); i++) {
            // Items are moved to positions 0–44 on whatever page they are on; slot 50 in the list
            // shows at position 5 on page 2.
            slots.add(new PageSlot(switchable.get(i), i - first));
        }
        if (page > 1) slots.add(new PageTurnSlot(45, -1, "&ePrevious page"));
        if (page < pages) slots.add(new PageTurnSlot(53, 1, "&eNext page"));
        // Fixed slots are added last, so in AquaMenu.getButtons one at 45 or 53 replaces the arrow
        // there.
        slots.addAll(getEveryMenuSlots(player));
        return slots;
    }

    /**
     * Wrapper that changes only the position and passes item building and clicks to the wrapped
     * slot.
     */
    private static class PageSlot extends Slot {
        private final Slot slot;
        private final int position;

        PageSlot(Slot slot, int position) {
            this.slot = slot;
            this.position = position;
        }

        @Override
        public ItemStack getItem(Player player) {
            return slot.getItem(player);
        }

        @Override
        public int getSlot() {
            return position;
        }

        @Override
        public void onClick(Player player, int clicked, ClickType clickType) {
            slot.onClick(player, clicked, clickType);
        }
    }

    /**
     * Inner, not static, so clicking can change the outer menu's page before it reopens.
     */
    private class PageTurnSlot extends Slot {
        private final int position, turn;
        private final String name;

        PageTurnSlot(int position, int turn, String name) {
            this.position = position;
            this.turn = turn;
            this.name = name;
        }

        @Override
        public ItemStack getItem(Player player) {
            return new ItemBuilder(Material.ARROW).name(name).build();
        }

        @Override
        public int getSlot() {
            return position;
        }

        @Override
        public void onClick(Player player, int clicked, ClickType clickType) {
            // Reopening rebuilds through getSlots, which clamps the new page to the page count.
            page += turn;
            openMenu(player);
        }
    }
}
