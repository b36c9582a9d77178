/*
 * Base for game scenarios that are also Bukkit listeners: each instance adds itself to a shared
 * static registry when constructed and carries a vote count and an icon ItemStack. enable
 * registers the scenario's event handlers with the plugin before calling the subclass hook
 * onEnable, and disable unregisters them before onDisable.
 */
package net.talrerex.alcachofa.managers.scenarios;

import com.google.common.collect.Lists;

import java.util.List;

import net.talrerex.alcachofa.Meetup;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public abstract class Scenario implements Listener {

    /**
     * Shared by all instances and filled only by the constructor; getScenarios hands out this same
     * list.
     */
    private static List<Scenario> scenarios = Lists.newArrayList();
    private String name;
    private int votes;
    private ItemStack itemStack;
    private boolean enabled;

    public Scenario(String name, ItemStack itemStack) {
        this.name = name;
        // The item is cloned here, so later edits to the caller's stack leave the icon unchanged,
        // whereas setItemStack stores its argument as given.
        this.itemStack = itemStack.clone();

        scenarios.add(this);
    }

    public String getName() {
        return name;
    }

    /**
     * Case-insensitive linear search in registration order: with duplicate names the first
     * registered wins, and an unknown name yields null.
     */
    public static Scenario getByName(String name) {
        for (Scenario scenario : scenarios) {
            if (scenario.getName().equalsIgnoreCase(name)) {
                return scenario;
            }
        }
        return null;
    }

    /**
     * Builds a fresh list on each call, so callers can change it without touching the registry.
     */
    public static List<Scenario> getEnabledScenarios() {
        List<Scenario> enabledScenarios = Lists.newArrayList();
        for (Scenario scenario : scenarios) {
            if (scenario.isEnabled()) {
                enabledScenarios.add(scenario);
            }
        }
        return enabledScenarios;
    }

    public void addVote() {
        setVotes(getVotes() + 1);
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public void disable() {
        this.enabled = false;

        HandlerList.unregisterAll(this);
        onDisable();
    }

    public void enable() {
        this.enabled = true;

        Bukkit.getPluginManager().registerEvents(this, Meetup.getInstance());
        onEnable();
    }

    public static List<Scenario> getScenarios() {
        return scenarios;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
