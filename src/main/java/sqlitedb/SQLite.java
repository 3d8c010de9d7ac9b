package sqlitedb;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * advent.db in the data folder; GuiNew reads playerAdvent's columns by index.
 */
public class SQLite {
    private final JavaPlugin plugin;
    private Connection connection;

    public SQLite(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public Connection getSQLConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "advent.db"));
        }
        return connection;
    }

    public void initialize() {
        try (Statement statement = getSQLConnection().createStatement()) {
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS playerAdvent (player_id VARCHAR(36) NOT NULL, "
                    + "day INT NOT NULL, position INT NOT NULL, advent INT NOT NULL, claimed INT NOT NULL DEFAULT 0)");
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "[Advent] Cannot create the table playerAdvent", e);
        }
    }
}
