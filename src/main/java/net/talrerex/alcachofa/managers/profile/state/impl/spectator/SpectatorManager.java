/*
 * Moves players into and out of spectating and builds the menus spectators use during a game.
 * addSpectator puts a profile in the SPECTATING state, hides the player from everyone online and
 * gives the spectator hotbar. removeSpectator resets the inventory, fly speed and visibility, then
 * returns the profile to LOBBY. openAlivePlayerInventory lists the alive players so a spectator
 * can teleport to them, and openPlayerInventory shows one player's inventory, armour, health,
 * hunger, effects and stats in a chest menu.
 */
package net.talrerex.alcachofa.managers.profile.state.impl.spectator;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.ItemUtil;
import net.talrerex.alcachofa.utils.MathUtil;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.aquamenu.menu.AquaMenu;
import net.talrerex.alcachofa.utils.aquamenu.menu.SwitchableMenu;
import net.talrerex.alcachofa.utils.aquamenu.slots.Slot;
import net.talrerex.alcachofa.utils.chat.ChatUtil;
import net.talrerex.alcachofa.utils.task.TaskUtil;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpectatorManager {
    private final Meetup meetup;
    private final SpectatorHotbar spectatorHotbar;

    public SpectatorManager(Meetup meetup) {
        this.meetup = meetup;
        this.spectatorHotbar = meetup.getSpectatorHotbar();
    }

    public void addSpectator(Player player) {
        // Creative mode together with allowFlight lets the spectator fly.
        player.setGameMode(GameMode.CREATIVE);
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.setAllowFlight(true);
        // A duration of Integer.MAX_VALUE ticks keeps night vision on indefinitely; amplifier 0 is
        // level I.
        player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
        Profile profile = Profile.getProfile(player); assert profile != null;
        profile.setProfileState(ProfileState.SPECTATING);
        // Every online player, the spectator included, is told to hide this player.
        TaskUtil.run(() -> Utils.getOnlinePlayers().forEach(online -> online.hidePlayer(player)));

        // 0.4 is four times the default fly speed of 0.1, which removeSpectator restores.
        player.setFlySpeed(0.4f);

        spectatorHotbar.giveToPlayer(player);
    }

    public void removeSpectator(Player player) {
        Profile profile = Profile.getProfile(player); assert profile != null;
        // Calls for players not in SPECTATING are ignored, so lobby and playing profiles are left
        // unchanged.
        if (!profile.getProfileState().equals(ProfileState.SPECTATING)) return;
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.setFlySpeed(0.1f);
        // Only viewers who cannot currently see the player are told to show them again.
        TaskUtil.run(() -> Utils.getOnlinePlayers()
                .stream().filter(online -> !online.canSee(player))
                .forEach(online -> online.showPlayer(player)));
        profile.setProfileState(ProfileState.LOBBY);
    }

    public void openAlivePlayerInventory(Player player) {
        // With nobody alive there is nothing to list. During ENDING the viewer first gets the
        // game-finished message with the winner's name. In every case the viewer then gets the
        // no-alive-players message, and no menu opens.
        if (meetup.getGameManager().getAlivePlayers().isEmpty()) {
            if (meetup.getGameStateManager().getCurrentGameState().equals(GameState.ENDING)) {
                player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.GAME-FINISHED")
                        .replace("<winner>", meetup.getGameManager().getWinner().getName())));
            }
            player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.NO-ALIVE-PLAYERS")));
            return;
        }
        SwitchableMenu menu = new SwitchableMenu() {
            private final Meetup meetup = Meetup.getInstance();

            {
                // The initializer block runs when the anonymous menu is constructed, so the update
                // flag is set before open is called.
                setUpdateInTask(true);
            }

            @Override
            public String getPagesTitle(Player player) {
                return meetup.getMenuConfig().getConfig().getString("ALIVE-PLAYERS.TITLE");
            }

            @Override
            public List<Slot> getSwitchableSlots(Player player) {
                List<Slot> slots = Lists.newArrayList();
                // Adds one slot per alive player, in the order getAlivePlayers gives. Each time
                // the item is drawn, its material, name, durability and lore are read from the
                // menu config, with the alive player's name substituted.
                Meetup.getInstance().getGameManager().getAlivePlayers().forEach(alive -> slots.add(new Slot() {
                    @Override
                    public ItemStack getItem(Player player) {
                        return new ItemBuilder(Material.valueOf(meetup.getMenuConfig().getConfig().getString("ALIVE-PLAYERS.ITEM.MATERIAL")))
                                .name(meetup.getMenuConfig().getConfig().getString("ALIVE-PLAYERS.ITEM.NAME").replace("<player>", alive.getName()))
                                .durability(meetup.getMenuConfig().getConfig().getInt("ALIVE-PLAYERS.ITEM.DURABILITY"))
                                .lore(meetup.getMenuConfig().getConfig().getStringList("ALIVE-PLAYERS.ITEM.LORE"))
                                .build();
                    }

                    @Override
                    public int getSlot() {
                        return 0;
                    }

                    @Override
                    public void onClick(Player player, int slot, ClickType clickType) {
                        // Teleports the clicking spectator to where the alive player stands at
                        // click time, not where they stood when the menu opened.
                        player.teleport(alive.getLocation());
                    }
                }));
                return slots;
            }

            @Override
            public List<Slot> getEveryMenuSlots(Player player) {
                return Collections.emptyList();
            }
        };
        menu.open(player);
    }

    public void openPlayerInventory(Player spectator, Player player) {
        AquaMenu menu = new AquaMenu() {
            private final Meetup meetup = Meetup.getInstance();

            {
                setUpdateInTask(true);
            }

            @Override
            public String getName(Player viewer) {
                return meetup.getMenuConfig().getConfig().getString("PLAYER-INVENTORY").replace("<player>", player.getName());
            }

            @Override
            public List<Slot> getSlots(Player viewer) {
                List<Slot> slots = Lists.newArrayList();
                // Everything is read from the target on each call, so each rebuild shows their
                // current inventory, health, food and effects.
                ItemStack[] contents = player.getInventory().getContents();
                ItemStack[] armor = player.getInventory().getArmorContents();
                double health = player.getHealth();
                double food = player.getFoodLevel();
                List<String> potionEffectStrings = Lists.newArrayList();
                // Each line shows the lower-case effect name, the amplifier plus one as a Roman
                // numeral (amplifier 0 gives I) and the remaining duration converted from ticks.
                player.getActivePotionEffects().forEach(potionEffect -> potionEffectStrings.add(ChatUtil.GOLD
                        + potionEffect.getType().getName().toLowerCase() + " " + MathUtil.convertToRomanNumeral(potionEffect.getAmplifier() + 1)
                        + ChatUtil.YELLOW + " (" + MathUtil.convertTicksToMinutes(potionEffect.getDuration()) + ")"));
                // Rows follow the player's own inventory screen. Menu rows 0 to 2 show storage
                // indices 9 to 35, and menu row 3 (slots 27 to 35) shows hotbar indices 0 to 8.
                // For i = 2, hotbar index 2 goes to slot 29 and storage index 11 goes to slot 2.
                for (int i = 0; i < 9; i++) {
                    slots.add(createSlotByItem(i + 27, contents[i]));
                    slots.add(createSlotByItem(i + 18, contents[i + 27]));
                    slots.add(createSlotByItem(i + 9, contents[i + 18]));
                    slots.add(createSlotByItem(i, contents[i + 9]));
                }
                // Null entries are empty slots and are filtered out. The stack sizes of every
                // golden apple stack are then summed, so stacks of 3 and 5 give 8.
                int gapples = Arrays.stream(contents).filter(Objects::nonNull).filter(item -> item.getType() == Material.GOLDEN_APPLE).mapToInt(ItemStack::getAmount).sum();
                slots.add(createSlotByItem(47, new ItemBuilder(Material.GOLDEN_APPLE).amount(gapples).name(ChatUtil.YELLOW + "Golden Apples: " + ChatUtil.GOLD + gapples).build()));
                // Health points are halved into hearts: 15 health shows as 7.5 / 10, and
                // Math.round(7.5) passes 8 as the third createItem argument. Hunger below halves
                // the 0 to 20 food level the same way.
                slots.add(createSlotByItem(48, ItemUtil.createItem(Material.SKULL_ITEM, ChatUtil.YELLOW + "Hearts: " + ChatUtil.GOLD + MathUtil.roundToHalves(health / 2) + " / " + 10 + " \u2764", (int) Math.round(health / 2))));
                slots.add(createSlotByItem(49, ItemUtil.createItem(Material.COOKED_BEEF, ChatUtil.YELLOW + "Hunger: " + ChatUtil.GOLD + MathUtil.roundToHalves(food / 2) + " / " + 10 + " \u2764", (int) Math.round(food / 2))));
                // The brewing stand's count argument is the number of active effects, and its lore
                // lists those effects.
                slots.add(createSlotByItem(50, ItemUtil.reloreItem(ItemUtil.createItem(Material.BREWING_STAND_ITEM, ChatUtil.YELLOW + "Potion Effects", potionEffectStrings.size()), potionEffectStrings.toArray(new String[0]))));
                Profile profile = Profile.getProfile(player); assert profile != null;
                slots.add(createSlotByItem(51, new ItemBuilder(Material.SKULL_ITEM).name(ChatUtil.YELLOW + "Stats").lore(Arrays.asList("", ChatUtil.GOLD + "Wins: " + ChatUtil.YELLOW + profile.getWins(), ChatUtil.GOLD + "Game Kills: " + ChatUtil.YELLOW + profile.getGameKills(), ChatUtil.GOLD + "Games Played: " + ChatUtil.YELLOW + profile.getPlayedGames(), "")).build()));
                slots.add(createSlotByItem(45, new ItemBuilder(Material.PAPER).name(ChatUtil.YELLOW + "Close Preview").build()));
                slots.add(createSlotByItem(53, new ItemBuilder(Material.PAPER).name(ChatUtil.YELLOW + "Close Preview").build()));
                // getArmorContents is ordered boots, leggings, chestplate, helmet, so armor[39 -
                // i] puts the helmet in slot 36 and the boots in slot 39.
                for (int i = 36; i < 40; i++) {
                    slots.add(createSlotByItem(i, armor[39 - i]));
                }
                return slots;
            }

            // Wraps a fixed item and position into a Slot; a null item is passed through
            // unchanged.
            public Slot createSlotByItem(int slot, ItemStack itemStack) {
                return new Slot() {
                    @Override
                    public ItemStack getItem(Player player) {
                        return itemStack;
                    }

                    @Override
                    public int getSlot() {
                        return slot;
                    }
                };
            }
        };
        menu.open(spectator);
    }
}
