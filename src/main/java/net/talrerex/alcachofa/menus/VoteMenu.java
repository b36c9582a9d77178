/*
 * Lists every registered scenario as a clickable item and accepts one vote per player across all
 * instances of the menu. Scenario buttons fill consecutive slots from 0 in the order
 * Scenario.getScenarios() yields them. A click first checks a static list of players who have
 * voted: a first click adds a vote to the scenario, closes the inventory, records the player and
 * sends a success message, while any later click only closes the inventory and sends the
 * already-voted message. Titles, names and messages come from the menu and language configs and
 * are colour-translated through CC.
 */
package net.talrerex.alcachofa.menus;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.scenarios.Scenario;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.menu.Button;
import net.talrerex.alcachofa.utils.menu.Menu;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class VoteMenu extends Menu {
    private final FileConfiguration menuConfig;
    /**
     * Static, so one list is shared by every VoteMenu and every ScenarioButton; this class only
     * ever adds players to it.
     */
    private static final List<Player> alreadyVoted = Lists.newArrayList();
    public VoteMenu() {
        Meetup meetup = Meetup.getInstance();
        this.menuConfig = meetup.getMenuConfig().getConfig();
        setAutoUpdate(true);
        setUpdateAfterClick(true);
        setPlaceholder(true);
        // The DATA value is used as the glass pane durability, which picks its colour.
        if (menuConfig.getBoolean("VOTE.FILL-BUTTON.ENABLED")) {
            setPlaceholder(true);
            setPlaceholderButton(new Button() {
                @Override
                public ItemStack getButtonItem(Player viewer) {
                    return new ItemBuilder(Material.STAINED_GLASS_PANE)
                            .durability(menuConfig.getInt("VOTE.FILL-BUTTON.DATA"))
                            .build();
                }
            });
        }
    }

    @Override
    public String getTitle(Player viewer) {
        return CC.translate(menuConfig.getString("VOTE.TITLE"));
    }
    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        // The counter doubles as the slot index: the first scenario goes to slot 0, the third to
        // slot 2.
        int i = 0;
        for (Scenario scenario : Scenario.getScenarios()) {
            buttons.put(i++, new ScenarioButton(scenario));
        }

        return buttons;
    }

    private static class ScenarioButton extends Button {
        private final Meetup meetup = Meetup.getInstance();
        private final Scenario scenario;
        @Override
        public ItemStack getButtonItem(Player viewer) {
            // Only the material and lore are taken from the scenario's own item; the display name
            // comes from config with <scenarioName> replaced.
            return new ItemBuilder(scenario.getItemStack().getType())
                    .name(meetup.getMenuConfig()
                            .getConfig()
                            .getString("VOTE.SCENARIO-ITEM.NAME")
                            .replace("<scenarioName>", scenario.getName()))
                    .lore(scenario.getItemStack().getItemMeta().getLore())
                    .build();
        }

        @Override
        public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
            // Rejecting a repeat voter before addVote keeps each player to a single counted vote.
            if (alreadyVoted.contains(player)) {
                player.closeInventory();
                player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.SCENARIO.ALREADY-VOTED")));
                return;
            }
            // The vote is counted before the player is recorded, and the inventory is closed
            // either way so the menu cannot be clicked again.
            scenario.addVote();
            player.closeInventory();
            alreadyVoted.add(player);
            player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.SCENARIO.VOTE-SUCCESSFULLY")));
        }

        public ScenarioButton(Scenario scenario) {
            this.scenario = scenario;
        }
    }

}
