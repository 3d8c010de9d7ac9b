// Bukkit API stand-in (not shipped).
package org.bukkit.conversations;

public class Conversation {
    private final ConversationFactory factory;
    private final ConversationContext context;
    private Prompt prompt;

    Conversation(ConversationFactory factory, Conversable forWhom) {
        this.factory = factory;
        context = new ConversationContext(factory.plugin, forWhom);
        prompt = factory.firstPrompt;
    }

    public boolean isModal() {
        return factory.modal;
    }

    public void begin() {
        if (context.getForWhom().beginConversation(this)) {
            show(prompt.getPromptText(context));
        }
    }

    /**
     * No canceller or escape sequence is tested before the prompt here, unlike Bukkit's
     * Conversation.
     */
    public void acceptInput(String input) {
        if (factory.localEcho) {
            show(input);
        }
        prompt = prompt.acceptInput(context, input);
        if (prompt == Prompt.END_OF_CONVERSATION) {
            context.getForWhom().abandonConversation(this);
        } else {
            show(prompt.getPromptText(context));
        }
    }

    private void show(String text) {
        context.getForWhom().sendRawMessage(factory.prefix.getPrefix(context) + text);
    }
}
