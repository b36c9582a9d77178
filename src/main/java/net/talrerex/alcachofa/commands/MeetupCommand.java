/*
 * Registers /meetup with the aliases uhc, uhcsimulator and uhcmeetup under the alcachofa.admin
 * permission. A player who runs it without arguments gets a colored info block. Console senders
 * are told that only players can use it, and a player who passes any argument gets no message.
 */
package net.talrerex.alcachofa.commands;

import java.util.Arrays;

import net.talrerex.alcachofa.utils.CC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MeetupCommand extends Command {
    public MeetupCommand() {
        super("meetup");
        this.setPermission("alcachofa.admin");
        this.setAliases(Arrays.asList("uhc", "uhcsimulator", "uhcmeetup"));
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            String[] usage = {
                    "&7&m---------------------------------",
                    "&6&lAlcachfa Meetup &7- &fMC-MARKET",
                    " &7* &fAuthor&7: &eDevOne, DevTwo",
                    "&7&m---------------------------------"
            };

            if (args.length == 0) {
                Arrays.stream(usage).forEach(s -> player.sendMessage(CC.translate(s)));
                return true;
            }
        } else sender.sendMessage("Only players can execute this command");
        // Returned for console senders and for players who passed arguments.
        return false;
    }
}
