// Bukkit API stand-in (not shipped).
package org.bukkit.conversations;

import org.bukkit.plugin.java.JavaPlugin;

public class ConversationContext {
    private final JavaPlugin plugin;
    private final Conversable forWhom;

    /**
     * Unlike Bukkit, this takes no session-data map.
     */
    public ConversationContext(JavaPlugin plugin, Conversable forWhom) {
        this.plugin = plugin;
        this.forWhom = forWhom;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Conversable getForWhom() {
        return forWhom;
    }
}
