/*
 * Menu with three top-N lists: elo, wins and kills. Each button sorts every profile in the profile
 * map by its stat, keeps the first TOP entries and puts one line per entry into its lore.
 */
package net.talrerex.alcachofa.menus;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.utils.menu.Button;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LeaderboardsMenu extends ConfigMenu {
    public LeaderboardsMenu() {
        super("LEADERBOARDS");
    }

    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        // Each button gets the stat getter used both for sorting and for the value printed.
        buttons.put(cursor.getInt("ELO.SLOT"), top("ELO", Profile::getElo));
        buttons.put(cursor.getInt("WINS.SLOT"), top("WINS", Profile::getWins));
        buttons.put(cursor.getInt("KILLS.SLOT"), top("KILLS", Profile::getKills));
        return buttons;
    }

    private Button top(String key, ToIntFunction<Profile> value) {
        return new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                // Sorted descending, so the highest value comes first. This runs over all profiles
                // in the map, not only online players, and again each time the item is built.
                List<Profile> profiles = Profile.getProfiles().values().stream()
                        .sorted(Comparator.comparingInt(value).reversed())
                        .limit(cursor.getInt("TOP"))
                        .collect(Collectors.toList());
                List<String> lore = Lists.newArrayList();
                for (String line : cursor.getStringList(key + ".LORE")) {
                    // Lines without <top> are copied as they are; a line containing <top> is
                    // replaced entirely by the ranked entries.
                    if (!line.contains("<top>")) {
                        lore.add(line);
                        continue;
                    }
                    // Positions start at 1; with TOP 3 and only two profiles, just positions 1 and
                    // 2 are listed.
                    for (int i = 0; i < profiles.size(); i++) {
                        lore.add(cursor.getString("FORMAT")
                                .replace("<position>", String.valueOf(i + 1))
                                .replace("<player>", profiles.get(i).getName())
                                .replace("<value>", String.valueOf(value.applyAsInt(profiles.get(i)))));
                    }
                }
                return item(key, cursor.getString(key + ".NAME"), lore);
            }
        };
    }
}
