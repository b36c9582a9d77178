/*
 * Gold and yellow chat color codes as strings, ready to concatenate into messages.
 */
package net.talrerex.alcachofa.utils.chat;

import org.bukkit.ChatColor;

public class ChatUtil {

    public static final String GOLD = ChatColor.GOLD.toString();
    public static final String YELLOW = ChatColor.YELLOW.toString();
}
