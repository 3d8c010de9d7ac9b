package advent.advent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * Asks the player of /advent reset NAME to confirm; only "yes" deletes that player's calendar.
 */
public class ApprovalPlayer extends Approval {
    private final Player target;

    public ApprovalPlayer(Player target) {
        this.target = target;
    }

    @Override
    String reset(Connection connection) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement("DELETE FROM playerAdvent WHERE player_id = ?")) {
            ps.setString(1, target.getUniqueId().toString());
            ps.executeUpdate();
        }
        return "§aThe advent calendar of §6" + target.getName() + "§a was reset.";
    }
}
