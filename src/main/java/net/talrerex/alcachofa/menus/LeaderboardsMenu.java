package net.talrerex.alcachofa.menus;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.config.ConfigCursor;
import net.talrerex.alcachofa.utils.menu.Button;
import net.talrerex.alcachofa.utils.menu.Menu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LeaderboardsMenu extends Menu {
    private final ConfigCursor cursor;

    public LeaderboardsMenu() {
        this.cursor = new ConfigCursor(Meetup.getInstance().getMenuConfig(), "LEADERBOARDS");
        if (cursor.getBoolean("FILL-BUTTONS.ENABLED")) {
            setPlaceholder(true);
            setPlaceholderButton(new Button() {
                @Override
                public ItemStack getButtonItem(Player viewer) {
                    return new ItemBuilder(Material.STAINED_GLASS_PANE)
                            .durability(cursor.getInt("FILL-BUTTONS.DATA"))
                            .name(" ")
                            .build();
                }
            });
        }
    }

    @Override
    public int getSize() {
        return cursor.getInt("ROWS") * 9;
    }

    @Override
    public String getTitle(Player viewer) {
        return cursor.getString("TITLE");
    }

    @Override
    public Map<Integer, Button> getButtons(Player viewer) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        buttons.put(cursor.getInt("ELO.SLOT"), top("ELO", Profile::getElo));
        buttons.put(cursor.getInt("WINS.SLOT"), top("WINS", Profile::getWins));
        buttons.put(cursor.getInt("KILLS.SLOT"), top("KILLS", Profile::getKills));
        return buttons;
    }

    private Button top(String key, ToIntFunction<Profile> value) {
        return new Button() {
            @Override
            public ItemStack getButtonItem(Player viewer) {
                List<Profile> profiles = Profile.getProfiles().values().stream()
                        .sorted(Comparator.comparingInt(value).reversed())
                        .limit(cursor.getInt("TOP"))
                        .collect(Collectors.toList());
                List<String> lore = Lists.newArrayList();
                for (String line : cursor.getStringList(key + ".LORE")) {
                    if (!line.contains("<top>")) {
                        lore.add(line);
                        continue;
                    }
                    for (int i = 0; i < profiles.size(); i++) {
                        lore.add(cursor.getString("FORMAT")
                                .replace("<position>", String.valueOf(i + 1))
                                .replace("<player>", profiles.get(i).getName())
                                .replace("<value>", String.valueOf(value.applyAsInt(profiles.get(i)))));
                    }
                }
                return new ItemBuilder(Material.valueOf(cursor.getString(key + ".MATERIAL")))
                        .name(cursor.getString(key + ".NAME"))
                        .durability(cursor.getInt(key + ".DATA"))
                        .lore(lore)
                        .build();
            }
        };
    }
}
