/*
 * Maps an Elo rating onto a fixed ladder of 30 tiers with ids 0 to 29. Each tier has a display
 * name, a colour-coded prefix, a chat colour, a half-open Elo range [min, max) and an icon item.
 * Lookups by Elo or by id scan the tiers in declaration order, take the first match and otherwise
 * fall back to BRONZE_IV.
 */
package net.talrerex.alcachofa.utils.elo.rank;

import net.talrerex.alcachofa.utils.CC;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Dye;

public class RankManager {

    public enum Rank {

        /**
         * NONE covers [-2, 0), so an Elo of -1 maps to NONE. An Elo below -2 matches nothing and
         * gets the fallback.
         */
        NONE("Not Placed", "&a(Not Placed)", 0, ChatColor.BLACK, -2, 0, new ItemStack(Material.STONE)),
        /**
         * Each max equals the next tier's min, so every Elo from -2 up to just under 20000 matches
         * exactly one tier.
         */
        BRONZE_IV("Bronze IV", "&8(Bronze IV)", 1, ChatColor.DARK_GRAY, 0, 800, new ItemStack(Material.COAL)),
        BRONZE_III("Bronze III", "&8(Bronze III)", 2, ChatColor.DARK_GRAY, 800, 850, new ItemStack(Material.COAL)),
        BRONZE_II("Bronze II", "&8(Bronze II)", 3, ChatColor.DARK_GRAY, 850, 900, new ItemStack(Material.COAL)),
        BRONZE_I("Bronze I", "&8(Bronze I)", 4, ChatColor.DARK_GRAY, 900, 950, new ItemStack(Material.COAL)),
        SILVER_IV("Silver IV", "&7(Silver IV)", 5, ChatColor.GRAY, 950, 1000, new ItemStack(Material.IRON_INGOT)),
        SILVER_III("Silver III", "&7(Silver III)", 6, ChatColor.GRAY, 1000, 1050, new ItemStack(Material.IRON_INGOT)),
        SILVER_II("Silver II", "&7(Silver II)", 7, ChatColor.GRAY, 1050, 1100, new ItemStack(Material.IRON_INGOT)),
        SILVER_I("Silver I", "&7(Silver I)", 8, ChatColor.GRAY, 1100, 1150, new ItemStack(Material.IRON_INGOT)),
        PLATINUM_IV("Platinum IV", "&f(Platinum IV)", 9, ChatColor.WHITE, 1150, 1200, new ItemStack(Material.IRON_INGOT)),
        PLATINUM_III("Platinum III", "&f(Platinum III)", 10, ChatColor.WHITE, 1200, 1250, new ItemStack(Material.IRON_INGOT)),
        PLATINUM_II("Platinum II", "&f(Platinum II)", 11, ChatColor.WHITE, 1250, 1300, new ItemStack(Material.IRON_INGOT)),
        PLATINUM_I("Platinum I", "&f(Platinum I)", 12, ChatColor.WHITE, 1300, 1350, new ItemStack(Material.IRON_INGOT)),
        GOLD_IV("Gold IV", "&6(Gold IV)", 13, ChatColor.GOLD, 1350, 1400, new ItemStack(Material.GOLD_INGOT)),
        GOLD_III("Gold III", "&6(Gold III)", 14, ChatColor.GOLD, 1400, 1450, new ItemStack(Material.GOLD_INGOT)),
        GOLD_II("Gold II", "&6(Gold II)", 15, ChatColor.GOLD, 1450, 1500, new ItemStack(Material.GOLD_INGOT)),
        GOLD_I("Gold I", "&6(Gold I)", 16, ChatColor.GOLD, 1500, 1550, new ItemStack(Material.GOLD_INGOT)),
        EMERALD_IV("Emerald IV", "&a(Emerald IV)", 17, ChatColor.GREEN, 1550, 1600, new ItemStack(Material.EMERALD)),
        EMERALD_III("Emerald III", "&a(Emerald III)", 18, ChatColor.GREEN, 1600, 1650, new ItemStack(Material.EMERALD)),
        EMERALD_II("Emerald II", "&a(Emerald II)", 19, ChatColor.GREEN, 1650, 1700, new ItemStack(Material.EMERALD)),
        EMERALD_I("Emerald I", "&a(Emerald I)", 20, ChatColor.GREEN, 1700, 1750, new ItemStack(Material.EMERALD)),
        /**
         * These constants call the static getLapisItem during enum initialisation to build a blue
         * dye icon.
         */
        SAPPHIRE_IV("Sapphire IV", "&9(Sapphire IV)", 21, ChatColor.BLUE, 1750, 1825, getLapisItem()),
        SAPPHIRE_III("Sapphire III", "&9(Sapphire III)", 22, ChatColor.BLUE, 1825, 1900, getLapisItem()),
        SAPPHIRE_II("Sapphire II", "&9(Sapphire II)", 23, ChatColor.BLUE, 1900, 1975, getLapisItem()),
        SAPPHIRE_I("Sapphire I", "&9(Sapphire I)", 24, ChatColor.BLUE, 1975, 2050, getLapisItem()),
        /**
         * Range widths grow up the ladder: 50 per step through Emerald, 75 for Sapphire, 100 for
         * Diamond, and 150 for Diamond I.
         */
        DIAMOND_IV("Diamond IV", "&b(Diamond IV)", 25, ChatColor.AQUA, 2050, 2150, new ItemStack(Material.DIAMOND)),
        DIAMOND_III("Diamond III", "&b(Diamond III)", 26, ChatColor.AQUA, 2150, 2250, new ItemStack(Material.DIAMOND)),
        DIAMOND_II("Diamond II", "&b(Diamond II)", 27, ChatColor.AQUA, 2250, 2350, new ItemStack(Material.DIAMOND)),
        DIAMOND_I("Diamond I", "&b(Diamond I)", 28, ChatColor.AQUA, 2350, 2500, new ItemStack(Material.DIAMOND)),
        /**
         * An Elo of 20000 or more matches no range and takes the fallback in getRankByElo.
         */
        MASTERS("Masters", "&d(Masters)", 29, ChatColor.LIGHT_PURPLE, 2500, 20000, new ItemStack(Material.NETHER_STAR));

        private final String name;
        private final String prefix;
        /**
         * The numeric id follows declaration order and is what getById and getNextRank match on.
         */
        private final int rank;
        private final ChatColor chatColor;
        private final int minElo;
        private final int maxElo;
        /**
         * getType returns this stored instance itself.
         */
        private final ItemStack type;

        public String getDisplayName() {
            // ChatColor's string form is its colour code, so the name is shown in the tier colour.
            return this.chatColor + this.name;
        }

        public String getPrefix() {
            // The & codes are translated on every call rather than stored translated.
            return CC.translate(this.prefix);
        }

        public String getName() {
            return this.name;
        }

        public int getRank() {
            return this.rank;
        }

        public ChatColor getChatColor() {
            return this.chatColor;
        }

        public int getMinElo() {
            return this.minElo;
        }

        public int getMaxElo() {
            return this.maxElo;
        }

        public ItemStack getType() {
            return this.type;
        }

        Rank(final String name, final String prefix, final int rank, final ChatColor chatColor, final int minElo, final int maxElo, final ItemStack type) {
            this.name = name;
            this.prefix = prefix;
            this.rank = rank;
            this.chatColor = chatColor;
            this.minElo = minElo;
            this.maxElo = maxElo;
            this.type = type;
        }
    }

    public static Rank getRankByElo(final double elo) {
        for (Rank rank : Rank.values()) {
            // The double is compared against int bounds. For example, 949.5 satisfies 900 <= 949.5
            // < 950 and yields BRONZE_I.
            if (elo >= rank.minElo && elo < rank.maxElo)
                return rank;
        }
        return Rank.BRONZE_IV;
    }

    public static Rank getById(final int id) {
        for (Rank rank : Rank.values()) {
            if (rank.getRank() == id)
                return rank;
        }
        // Unknown ids also fall back to BRONZE_IV.
        return Rank.BRONZE_IV;
    }

    public static Rank getNextRank(final Rank rank) {
        // NONE (id 0) leads to BRONZE_IV. MASTERS asks for id 30, which does not exist, so the
        // fallback returns BRONZE_IV.
        return getById(rank.getRank() + 1);
    }

    public static ItemStack getLapisItem() {
        // Dye material data set to blue is turned into an item stack for the Sapphire icon.
        Dye dye = new Dye();
        dye.setColor(DyeColor.BLUE);
        return dye.toItemStack();
    }

}
