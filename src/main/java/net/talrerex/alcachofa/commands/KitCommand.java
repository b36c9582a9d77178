/*
 * Handles the /kit command for a player who has the kit permission. The first argument picks a
 * subcommand: create, set, give, delete or list a numbered kit, or switch kit editor mode on the
 * player's profile. Kits are looked up by number in Kit's own registry. Only set copies the
 * player's current armor and inventory into the kit object and also writes them, serialized, under
 * kits.<number> in the kits config, then saves it. No arguments, the wrong argument count for a
 * numbered subcommand, or an unknown subcommand all print the help block. Non-player senders who
 * pass the permission check get no reply.
 */
package net.talrerex.alcachofa.commands;

import java.util.Arrays;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.kits.Kit;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.InventoryUtil;
import net.talrerex.alcachofa.utils.config.ConfigCursor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KitCommand extends Command {

    /**
     * Plugin singleton, fetched once when the command is built; it is used only to reach the kits
     * config.
     */
    private final Meetup meetup;

    public KitCommand() {
        super("kit");
        this.setPermission("alcachofa.commands.kit");
        this.setUsage("Usage: /kit help");
        this.meetup = Meetup.getInstance();
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // testPermission already sends the sender its refusal message, so returning true just
        // stops here.
        if (!testPermission(sender)) return true;
        if (sender instanceof Player) {
            Player player = (Player) sender;

            String[] usage = {
                    "&7&m-------------------------------",
                    "&6&lKits help",
                    " &7* &f/kit create <number>",
                    " &7* &f/kit set <number>",
                    " &7* &f/kit give <number>",
                    " &7* &f/kit delete <number>",
                    " &7* &f/kit list",
                    "&7&m-------------------------------"
            };

            if (args.length == 0) {
                Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                return true;
            }
            switch (args[0]) {
                case "create": {
                    if (args.length != 2) {
                        Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                        return true;
                    }
                    // Integer.parseInt throws NumberFormatException for a non-numeric argument
                    // such as "abc", and that exception leaves execute before any reply.
                    int number = Integer.parseInt(args[1]);
                    if (Kit.getKit(number) != null) {
                        player.sendMessage(CC.translate("&cKit with the number " + number + " already exists"));
                        return true;
                    }
                    // Only the constructor runs here. This branch writes nothing to the kits
                    // config itself.
                    new Kit(number);
                    player.sendMessage(CC.translate("&cSuccessfully kit number " + number + " created"));
                    break;
                }
                case "set": {
                    if (args.length != 2) {
                        Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                        return true;
                    }
                    int number = Integer.parseInt(args[1]);
                    Kit kit = Kit.getKit(number);
                    if (kit == null) {
                        player.sendMessage(CC.translate("&cKit with the number" + number + " does not exists"));
                        return true;
                    }
                    // Armor and contents are kept as separate arrays so that give can restore each
                    // one. The in-memory kit and the saved config receive the same two arrays.
                    kit.setArmor(player.getInventory().getArmorContents());
                    kit.setContents(player.getInventory().getContents());
                    // The cursor path is kits.<number>, so kit 3 writes kits.3.armor and
                    // kits.3.contents. save must come after both sets for them to be stored.
                    ConfigCursor configCursor = new ConfigCursor(meetup.getKitsConfig(), "kits." + kit.getNumber());
                    configCursor.set("armor", InventoryUtil.serializeInventory(player.getInventory().getArmorContents()));
                    configCursor.set("contents", InventoryUtil.serializeInventory(player.getInventory().getContents()));
                    configCursor.save();
                    player.sendMessage(CC.translate("&cKit contents successfully changed!"));
                    break;
                }
                case "give": {
                    if (args.length != 2) {
                        Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                        return true;
                    }
                    int number = Integer.parseInt(args[1]);
                    Kit kit = Kit.getKit(number);
                    if (kit == null) {
                        player.sendMessage(CC.translate("&cKit with the number" + number + " does not exists"));
                        return true;
                    }
                    // This replaces the player's current items rather than merging with them.
                    // updateInventory then resends the inventory to the client.
                    player.getInventory().setContents(kit.getContents());
                    player.getInventory().setArmorContents(kit.getArmor());
                    player.updateInventory();
                    player.sendMessage(CC.translate("&cKit given!"));
                    break;
                }
                case "delete": {
                    if (args.length != 2) {
                        Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                        return true;
                    }
                    int number = Integer.parseInt(args[1]);
                    Kit kit = Kit.getKit(number);
                    if (kit == null) {
                        player.sendMessage(CC.translate("&cKit with the number" + number + " does not exists"));
                        return true;
                    }
                    // Removal goes through Kit's registry by number. This branch does not touch
                    // the kits config directly.
                    Kit.deleteKit(kit.getNumber());
                    player.sendMessage(CC.translate("&cKit successfully deleted!"));
                    break;
                }
                case "list":
                    player.sendMessage(CC.translate("&7&m-------------------------------"));
                    player.sendMessage(CC.translate("&6&lKits"));
                    // Prints one line per kit in the registry's iteration order, or a single
                    // placeholder line when there are no kits.
                    if (!Kit.getKits().isEmpty()) {
                        for (Kit kit : Kit.getKits()) {
                            player.sendMessage(CC.translate(" &7* &fKit number&7: &e" + kit.getNumber()));
                        }
                    } else {
                        player.sendMessage(CC.translate(" &7* &fNo kits."));
                    }
                    player.sendMessage(CC.translate("&7&m-------------------------------"));
                    break;
                case "editor":
                    // The assert is checked only when assertions are enabled. Otherwise a missing
                    // profile throws NullPointerException at isEditor. Each call flips the editor
                    // flag.
                    Profile profile = Profile.getProfile(player);
                    assert profile != null;
                    if (profile.isEditor()) {
                        profile.setEditor(false);
                        player.sendMessage(CC.translate("&cYou disabled editor mode"));
                        break;
                    }
                    profile.setEditor(true);
                    player.sendMessage(CC.translate("&aYou enabled kit editor mode!"));
                    break;
                default:
                    Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                    break;
            }
        }
        // Reached after any completed subcommand and for non-player senders. Only the early exits
        // return true.
        return false;
    }
}
