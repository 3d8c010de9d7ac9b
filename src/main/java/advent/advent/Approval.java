package advent.advent;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;

/**
 * Asks the player of /advent reset to confirm; only "yes" deletes every calendar in the database.
 */
public class Approval extends StringPrompt {
    @Override
    public String getPromptText(ConversationContext context) {
        return "§cyes or no?";
    }

    @Override
    public Prompt acceptInput(ConversationContext context, String input) {
        Conversable player = context.getForWhom();
        if (!"yes".equals(input)) {
            player.sendRawMessage("§aCancelled, nothing was reset.");
            return END_OF_CONVERSATION;
        }
        try {
            player.sendRawMessage(reset(((Advent) context.getPlugin()).sqLite.getSQLConnection()));
        } catch (SQLException e) {
            player.sendRawMessage("§4The reset failed: " + e.getMessage());
        }
        return END_OF_CONVERSATION;
    }

    /** Deletes what was asked for and returns the message that tells so. */
    String reset(Connection connection) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate("DELETE FROM playerAdvent");
        }
        return "§aThe advent calendar database was reset.";
    }
}
