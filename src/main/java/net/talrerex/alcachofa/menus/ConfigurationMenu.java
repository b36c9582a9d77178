/*
 * Auto-updating menu that shows the current game settings and scenario votes. Each of five config
 * sections gives a slot and a template. The templates' placeholders are filled from GameManager
 * and the scenario list each time an item is built.
 */
package net.talrerex.alcachofa.menus;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.scenarios.Scenario;
import net.talrerex.alcachofa.utils.menu.Button;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ConfigurationMenu extends ConfigMenu {
    private final GameManager gameManager;

    public ConfigurationMenu() {
        super("CONFIGURATION");
        this.gameManager = Meetup.getInstance().getGameManager();
        // Auto-update makes the lore re-read the live values from GameManager and the vote counts.
        setAutoUpdate(true);
    }

    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        // If two sections share a SLOT number, the later put replaces the earlier button.
        Map<Integer, Button> buttons = Maps.newHashMap();
        buttons.put(cursor.getInt("BORDER-SIZE.SLOT"), button("BORDER-SIZE"));
        buttons.put(cursor.getInt("SHRINKS.SLOT"), button("SHRINKS"));
        buttons.put(cursor.getInt("PLAYERS.SLOT"), button("PLAYERS"));
        buttons.put(cursor.getInt("VOTE-TIME.SLOT"), button("VOTE-TIME"));
        buttons.put(cursor.getInt("SCENARIOS.SLOT"), button("SCENARIOS"));
        return buttons;
    }

    /**
     * The key picks both the lore template and the NAME, MATERIAL and DATA used by
     * ConfigMenu.item.
     */
    private Button button(String key) {
        return new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                List<String> lore = Lists.newArrayList();
                for (String line : cursor.getStringList(key + ".LORE")) {
                    // A lore line that contains <scenarios> is dropped as a whole. It is replaced
                    // by one SCENARIOS.FORMAT line per scenario, so three scenarios turn that one
                    // line into three.
                    if (line.contains("<scenarios>")) {
                        Scenario.getScenarios().forEach(scenario -> lore.add(cursor.getString("SCENARIOS.FORMAT")
                                .replace("<scenario>", scenario.getName())
                                .replace("<votes>", String.valueOf(scenario.getVotes()))));
                        continue;
                    }
                    // Every placeholder is tried on every other line, so any section's lore may
                    // use any of them.
                    lore.add(line
                            .replace("<size>", String.valueOf(gameManager.getBorderSize()))
                            .replace("<shrinkEvery>", String.valueOf(gameManager.getTimePerShrink()))
                            .replace("<shrinks>", String.join(", ", gameManager.getBorderShrinks()))
                            .replace("<players>", String.valueOf(gameManager.getMinimumPlayersToStart()))
                            .replace("<voteTime>", String.valueOf(gameManager.getVoteTime())));
                }
                return item(key, cursor.getString(key + ".NAME"), lore);
            }
        };
    }
}
