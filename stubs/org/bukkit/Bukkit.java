// Bukkit API and server stand-in (not shipped): a console host for one plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final Map<String, Player> players = new HashMap<>();
    private static PluginManager pluginManager;
    private static JavaPlugin plugin;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Names match case-sensitively in this stub, while Bukkit's getPlayerExact ignores case.
     */
    public static Player getPlayerExact(String name) {
        return players.get(name);
    }

    public static ConsoleCommandSender getConsoleSender() {
        return System.out::println;
    }

    /**
     * Only prints the line and returns nothing; Bukkit runs the command and returns whether it was
     * found.
     */
    public static void dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println("CONSOLE issued: " + commandLine);
    }

    /**
     * The owner is dropped here, while Bukkit makes it the inventory's holder.
     */
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static JavaPlugin load() throws ReflectiveOperationException {
        new File("plugins").mkdirs();
        players.clear();
        pluginManager = new PluginManager();
        String main = new PluginDescriptionFile(Bukkit.class.getResourceAsStream("/plugin.yml")).getMain();
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /** Carries out one console line, as the README lists them. */
    public static void run(String line) {
        String[] words = line.trim().split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        Player player = words[0].equals("join") ? new Player(words[1]) : players.get(words[0].equals("op") ? words[1] : words[0]);
        InventoryInteractEvent event = null;
        if (words[0].equals("join")) {
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (words[1].startsWith("/")) {
            String label = words[1].substring(1);
            plugin.onCommand(player, new Command(label), label, rest.isEmpty() ? new String[0] : rest.split(" "));
        } else if (words[1].equals("click")) {
            event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(rest));
        } else if (words[1].equals("drag")) {
            event = new InventoryDragEvent(player, player.getOpenInventory());
        } else if (words[1].equals("close")) {
            player.closeInventory();
        } else if (words[1].equals("chat") && player.isConversing()) {
            player.acceptConversationInput(rest);
        } else if (words[1].equals("inventory")) {
            System.out.println("[" + words[0] + "] " + player.getInventory());
        }
        if (event != null) {
            pluginManager.callEvent(event);
            System.out.println("[" + words[0] + "] " + words[1] + (event.isCancelled() ? " cancelled" : " allowed"));
        }
    }

    public static void main(String[] args) throws Exception {
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot do \"" + line + "\": " + e);
            }
        }
        plugin.onDisable();
    }
}
