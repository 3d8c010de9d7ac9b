/*
 * Hands out one shared JDBC connection to an SQLite file and creates the one table the plugin
 * stores calendars in. getSQLConnection opens the file lazily and reopens it once it is closed, so
 * callers share one Connection, and one that closes it only makes the next call open another.
 */
package sqlitedb;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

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
            // IF NOT EXISTS lets this run on every enable; a table that already exists keeps its
            // rows and its columns as they are.
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS playerAdvent (player_id VARCHAR(36), day INT, position INT, advent INT, claimed INT)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
