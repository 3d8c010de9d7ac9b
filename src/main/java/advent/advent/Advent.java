/*
 * Runs the Advent calendar plugin. On enable it prepares the data folder, opens the SQLite store,
 * writes the default config and registers the calendar listener. The /advent command sends player
 * input to one of four paths: opening the calendar GUI, showing plugin info, reloading the config,
 * or starting a confirmation conversation before a whole-database or single-player reset. Both
 * reset paths build their conversation through createConversationFactory, so they share the chat
 * prefix and modal behaviour. The static plugin reference is set in onEnable, and onCommand and
 * onDisable rely on it.
 */
package advent.advent;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import sqlitedb.SQLite;

public final class Advent extends JavaPlugin {
    /**
     * Static self-reference assigned in onEnable; onCommand and onDisable call through it, so it
     * must be set before either runs.
     */
    private static Advent plugin;
    /**
     * Section-sign colour codes; every player-facing message in this class starts with this
     * prefix, and the conversation prefix reuses it.
     */
    private String prefix = "§2§l[§4§lADVENT§2§l] ";
    private String uc = prefix + "§4Unknown command!";
    private String noperm = prefix + "§4You have no permission to perform this command!";
    private String areyousure = prefix + "§cTo continue, type §c§lyes§r§c. To cancel, type §x§lno§r§c.";
    /**
     * Built once, at field initialisation, with an Approval prompt first; every full reset reuses
     * it, while the per-player reset builds a new factory each time because its prompt is bound to
     * the target player.
     */
    public final ConversationFactory allResetFactory = createConversationFactory(new Approval());
    public SQLite sqLite;

    @Override
    public void onEnable() {
        // The folder must exist before SQLite is constructed and before saveDefaultConfig writes
        // config.yml into it.
        if (!getDataFolder().exists())
            getDataFolder().mkdir();
        plugin = this;
        sqLite = new SQLite(this);
        sqLite.initialize();

        getConfig().options().copyDefaults();
        saveDefaultConfig();

        PluginManager pm = Bukkit.getPluginManager();

        // This one listener instance handles clicks, drags and joins for all players; the command
        // path below creates separate GuiNew objects only to open the inventory.
        pm.registerEvents(new GuiNew(this), this);
        plugin.getLogger().log(Level.INFO, "[Advent] Plugin enabled");
    }

    @Override
    public void onDisable() {
        plugin.getLogger().log(Level.INFO, "[Advent] Plugin disabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
        try {
            // Console and command blocks get no reply and a true result, so Bukkit shows no usage
            // text.
            if (!(sender instanceof Player)) {
                return true;
            }
            Player player = (Player) sender;

            if (cmd.getName().equalsIgnoreCase("advent")) {
                if (args.length == 0) {
                    // gui may throw SQL errors; they reach the outer catch.
                    GuiNew gui = new GuiNew(plugin);
                    gui.gui(player);
                } else if (args.length == 1) {
                    // Matched with equals, so only lowercase reset is recognised; any other case
                    // falls through to the unknown-command branch, unlike info and reload.
                    if (args[0].equals("reset")) {
                        if (player.hasPermission("advent.reset")) {
                            player.sendMessage(prefix + "§cCAUTION! This command will reset the entire advent calendar database. Use this command to prepare the calendar for the next advent only");
                            player.sendMessage(areyousure);

                            // The conversation takes over the player's chat until the Approval
                            // prompt ends it; the command itself returns at once.
                            allResetFactory.buildConversation(player).begin();
                        } else {
                            player.sendMessage(noperm);
                        }

                        return true;
                    }

                    if (args[0].equalsIgnoreCase("info")) {
                        PluginDescriptionFile pdf = this.getDescription();
                        player.sendMessage("§2§l~~~~~~~~~~§4§lAdvent§2§l~~~~~~~~~~");
                        player.sendMessage("§2Name: §6" + pdf.getName());
                        player.sendMessage("§2Version: §6" + pdf.getVersion());
                        player.sendMessage("§2Authors: §6" + pdf.getAuthors());
                        player.sendMessage("§2Description §6" + pdf.getDescription());
                        player.sendMessage("§2§l~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                        return true;
                    } else if (args[0].equalsIgnoreCase("reload") && player.hasPermission("advent.reload")) {
                        player.sendMessage(prefix + "§cReloading plugin");
                        plugin.reloadConfig();
                        player.sendMessage(prefix + "§aPlugin reloaded");
                    } else {
                        player.sendMessage(uc);
                        return true;
                    }
                }
                // After a one-argument command that did not return (only a successful reload),
                // this check is false. Argument counts above two match neither length check, so
                // the command returns true without a reply.
                if (args.length == 2) {
                    if (args[0].equals("reset")) {
                        if (!player.hasPermission("advent.reset")) {
                            player.sendMessage(noperm);
                            return true;
                        }
                        // getPlayerExact finds only an online player whose name matches exactly,
                        // so an offline name gets the usage message.
                        Player target_player = Bukkit.getPlayerExact(args[1]);
                        if (target_player == null) {
                            player.sendMessage(prefix + "§4Correct usage: /advent reset [Player name]");
                            return true;
                        }
                        player.sendMessage(prefix + "§cCAUTION! This command will reset the advent calendar for §6" + target_player.getName() +
                                "§c. Using this command allows the player to claim previously claimed rewards again!");
                        player.sendMessage(areyousure);

                        // A fresh factory per call, since the ApprovalPlayer prompt carries this
                        // target.
                        createConversationFactory(new ApprovalPlayer(target_player)).buildConversation(player).begin();
                    } else {
                        player.sendMessage(prefix + "§4Correct usage: /advent reset [Player name]");
                    }
                }
            } else {
                player.sendMessage(uc);
            }
        } catch (Exception e) {
            // Any exception, including SQL failures from the GUI, is printed, and false is
            // returned, which makes Bukkit show the command's usage text.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Modality keeps other chat away from the player during the confirmation, disabling local echo
     * stops the typed answer from being echoed back, and the prefix lambda puts the plugin prefix
     * before each prompt line.
     */
    private ConversationFactory createConversationFactory(Prompt prompt) {
        return new ConversationFactory(this)
                .withPrefix(context -> prefix)
                .withModality(true)
                .withLocalEcho(false)
                .withFirstPrompt(prompt);
    }
}
