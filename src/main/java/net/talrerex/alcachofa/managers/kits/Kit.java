/*
 * Keeps every kit in one static list. Each kit is numbered and holds 36 inventory slots and 4
 * armor slots. Because the constructor registers each kit, loadKits fills the list from the kits
 * config section, and saveKits writes each kit back as serialized strings under its number.
 * Deleting a kit removes it from the list and from the config, then saves the file.
 */
package net.talrerex.alcachofa.managers.kits;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.utils.InventoryUtil;
import net.talrerex.alcachofa.utils.config.ConfigCursor;

import org.bukkit.inventory.ItemStack;

@Getter @Setter
public class Kit {

    @Getter private static final List<Kit> kits = Lists.newArrayList();

    private final int number;
    private ItemStack[] contents;
    private ItemStack[] armor;

    public Kit(int number) {
        this.number = number;
        this.contents = new ItemStack[36];
        this.armor = new ItemStack[4];
        // loadKits adds to the list and does not replace it, so loading twice or reusing a number
        // leaves two kits with one number, and getKit returns the earlier one.
        kits.add(this);
    }

    public static void saveKits() {
        final ConfigCursor configCursor = new ConfigCursor(Meetup.getInstance().getKitsConfig(), "kits");
        kits.forEach(kit -> {
            configCursor.setPath("kits." + kit.getNumber());
            configCursor.set("contents", InventoryUtil.serializeInventory(kit.getContents()));
            configCursor.set("armor", InventoryUtil.serializeInventory(kit.getArmor()));
            configCursor.save();
        });
    }

    public static void loadKits() {
        final ConfigCursor configCursor = new ConfigCursor(Meetup.getInstance().getKitsConfig(), "kits");
        for (String key : configCursor.getKeys()) {
            configCursor.setPath("kits." + key);
            // A key that is not an integer makes parseInt throw, which ends the load part way
            // through.
            final Kit kit = new Kit(Integer.parseInt(key));
            kit.setContents(InventoryUtil.deserializeInventory(configCursor.getString("contents")));
            kit.setArmor(InventoryUtil.deserializeInventory(configCursor.getString("armor")));
        }
    }

    public static Kit getKit(int number) {
        return kits.stream().filter(kit -> kit.getNumber() == number).findFirst().orElse(null);
    }

    public static void deleteKit(int number) {
        // With no matching kit, getKit gives null and nothing is removed from the list, but the
        // config entry is still cleared and saved.
        kits.remove(getKit(number));
        Meetup.getInstance().getKitsConfig().getConfig().set("kits." + number, null);
        Meetup.getInstance().getKitsConfig().save();
    }
}
