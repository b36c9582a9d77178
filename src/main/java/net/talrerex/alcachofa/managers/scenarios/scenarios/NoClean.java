/*
 * Grants a killer a temporary invincibility window and ends it early if they attack someone.
 * onPlayerDeath stores a new Cooldown on the killer's Profile, shows it in their nametag and
 * schedules a delayed expiry. onEntityDamage cancels damage to a player whose cooldown is running
 * and strips the cooldown from an attacker who still holds one. The two handlers share state only
 * through the profile's No Clean cooldown, whose unique id lets the delayed task tell its own
 * cooldown from a later kill's.
 */
package net.talrerex.alcachofa.managers.scenarios.scenarios;

import java.util.Collections;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.scenarios.Scenario;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.ItemBuilder;
import net.talrerex.alcachofa.utils.NametagUtil;
import net.talrerex.alcachofa.utils.PlayerUtils;
import net.talrerex.alcachofa.utils.TimeUtil;
import net.talrerex.alcachofa.utils.task.TaskUtil;
import net.talrerex.alcachofa.utils.time.Cooldown;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class NoClean extends Scenario {

    private final Meetup meetup = Meetup.getInstance();

    public NoClean() {
        super("No Clean", new ItemBuilder(Material.POTION).durability(8193).lore(CC.translate(Collections.singletonList(" &f- Gets 20 seconds of invincibility when killing a player"))).build());
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {

        if (event.getEntity().getKiller() == null && !(event.getEntity().getKiller() instanceof Player)) {
            return;
        }

        Player player = event.getEntity().getKiller();
        Profile profile = Profile.getProfile(player);
        assert profile != null;

        // A fresh Cooldown on each kill replaces any running one, so a second kill restarts the
        // window.
        Cooldown cooldown = new Cooldown(20);
        profile.setNoCleanCooldown(cooldown);

        player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.NOCLEAN-GIVEN")));
        NametagUtil.updateNametag(player, meetup.getSettingsConfig().getConfig().getString("SETTINGS.NOCLEAN-NAMETAG")
                .replace("<seconds>", cooldown.getTimeLeft()));

        // Only expire if no newer cooldown has replaced this one in the meantime
        TaskUtil.runTaskLaterAsync(() -> {
            // This check runs 400 ticks after the kill, which is 20 seconds at the nominal 20
            // ticks per second.
            if (!profile.getNoCleanCooldown().isNotified() && player.isOnline()) {
                if (!cooldown.getUniqueId().equals(profile.getNoCleanCooldown().getUniqueId()))
                    return;

                player.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.NOCLEAN-EXPIRED")));
                // Expiry is stored as a zero-length Cooldown rather than null, so later hasExpired
                // calls in onEntityDamage need no null check.
                profile.setNoCleanCooldown(new Cooldown(0));
                NametagUtil.unregisterNametag(player);
            }
        }, 400L);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        final Entity entity = event.getEntity();

        if (!(entity instanceof Player))
            return;

        // Suicide damage returns before the cooldown check and is never cancelled by this
        // scenario.
        if (event.getCause().equals(EntityDamageEvent.DamageCause.SUICIDE))
            return;

        Player player = (Player) event.getEntity();
        Profile profile = Profile.getProfile(player);
        assert profile != null;

        Player attacker = PlayerUtils.getAttacker(event, true);

        // The victim's protection is checked first, and after cancelling the handler returns, so
        // an attacker who also has No Clean keeps it when hitting a protected player.
        if (!profile.getNoCleanCooldown().hasExpired()) {
            if (attacker != null) {
                String time = TimeUtil.millisToSeconds(profile.getNoCleanCooldown().getRemaining());
                // Pluralises by integer division: a remaining value of 150 gives 1 and "second",
                // while 250 gives 2 and "seconds".
                String context = "second" + (profile.getNoCleanCooldown().getRemaining() / 100L > 1L ? "s" : "");

                attacker.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.NOCLEAN-ACTIVE")
                        .replace("<player>", attacker.getName()).replace("<time>", time)
                        .replace("<context>", context)));
            }

            event.setCancelled(true);
            return;
        }

        // Damage with no attacker gets here only for unprotected victims and needs no further
        // handling.
        if (attacker == null)
            return;

        // An attacker with No Clean loses it by attacking
        Profile attackerProfile = Profile.getProfile(attacker);
        if (!attackerProfile.getNoCleanCooldown().hasExpired()) {
            attackerProfile.setNoCleanCooldown(new Cooldown(0));
            NametagUtil.unregisterNametag(attacker);
            attacker.sendMessage(CC.translate(meetup.getLangConfig().getConfig().getString("PLAYER.LOST-NOCLEAN")));
        }
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}
}
