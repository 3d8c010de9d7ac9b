// Bukkit API stand-in (not shipped).
package org.bukkit.conversations;

public interface Conversable {
    boolean beginConversation(Conversation conversation);

    void abandonConversation(Conversation conversation);

    void sendRawMessage(String message);
}
