// Bukkit API stand-in (not shipped).
package org.bukkit.conversations;

import org.bukkit.plugin.java.JavaPlugin;

public class ConversationFactory {
    final JavaPlugin plugin;
    ConversationPrefix prefix = context -> "";
    boolean modal = true;
    boolean localEcho = true;
    Prompt firstPrompt;

    public ConversationFactory(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public ConversationFactory withPrefix(ConversationPrefix prefix) {
        this.prefix = prefix;
        return this;
    }

    public ConversationFactory withModality(boolean modal) {
        this.modal = modal;
        return this;
    }

    public ConversationFactory withLocalEcho(boolean localEcho) {
        this.localEcho = localEcho;
        return this;
    }

    public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
        this.firstPrompt = firstPrompt;
        return this;
    }

    public Conversation buildConversation(Conversable forWhom) {
        return new Conversation(this, forWhom);
    }
}
