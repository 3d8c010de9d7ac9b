// Bukkit API stand-in (not shipped).
package org.bukkit.conversations;

public interface ConversationPrefix {
    String getPrefix(ConversationContext context);
}
