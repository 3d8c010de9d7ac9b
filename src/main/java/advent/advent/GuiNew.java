/*
 * Builds and drives each player's December door calendar on a 54-slot chest inventory backed by
 * the playerAdvent table. gui loads the player's rows; on first use, generateDays creates 24 doors
 * at random distinct slots, which are inserted and then read back. buildInventory then renders
 * doors and filler by slot. advGUIClick handles clicks in any view titled with the configured
 * adv_name: it finds today's row, requires the click to be on that row's slot, pays the reward by
 * item or console command and marks the row claimed. Drags in that view are cancelled, and
 * onPlayerJoin opens the calendar when today's door exists and is unclaimed.
 */
package advent.advent;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiNew implements Listener {
    Advent plugin;
    File recp = new File("plugins/Advent", "recp.yml");
    FileConfiguration recpcfg = YamlConfiguration.loadConfiguration(recp);
    /**
     * Six chest rows of nine; slots 0 to 53 are both the inventory indexes and the pool of door
     * positions.
     */
    private final int inventorySize = 6 * 9;

    public GuiNew(Advent plugin) {
        this.plugin = plugin;
    }

    public void gui(Player player) throws Exception {
        // Result rows are read by column position 2 to 5 below, so every reader here depends on
        // the column order of playerAdvent.
        PreparedStatement ps = plugin.sqLite.getSQLConnection().prepareStatement("SELECT * FROM playerAdvent WHERE player_id = ?");
        ps.setString(1, player.getUniqueId().toString());

        ResultSet rs = ps.executeQuery();

        // isBeforeFirst is false for an empty result, meaning the player has never opened the
        // calendar; this is the only place where doors are created.
        if (!rs.isBeforeFirst()) { // if the player has no days stored yet
            List<Day> days = generateDays();

            for (Day day : days) {
                // One insert per generated door, each with claimed set to 0, giving 24 rows for
                // the player.
                PreparedStatement psinsert = plugin.sqLite.getSQLConnection().prepareStatement("INSERT INTO playerAdvent (player_id, day, position, advent, claimed) VALUES (?,?,?,?,?)");
                psinsert.setString(1, player.getUniqueId().toString());
                psinsert.setInt(2, day.day);
                psinsert.setInt(3, day.inventoryPlace);
                psinsert.setInt(4, day.adventIndex);
                psinsert.setInt(5, 0);

                psinsert.execute();
                psinsert.close();
            }

            rs.close();
            // Re-executing the same prepared statement returns the freshly inserted rows, so new
            // and existing players go through the same rendering path below.
            rs = ps.executeQuery(); // run the query again to read the newly inserted days
        }

        ArrayList<Day> dbDays = new ArrayList<>();
        while (rs.next()) {
            // Columns 2 to 5 are passed in order to the four-argument Day constructor, the same
            // mapping the click handler uses.
            dbDays.add(new Day(rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getInt(5)));
        }

        rs.close();
        ps.close();

        player.openInventory(buildInventory(player, dbDays));
    }

    public Inventory buildInventory(Player player, List<Day> days) {
        String adventname = plugin.getConfig().getString("adv_name");
        // Material.valueOf throws IllegalArgumentException when a configured item name is not a
        // Material constant; the same holds for adv_item, chr_item and def_item below.
        ItemStack filler = generateItemStack(Material.valueOf(plugin.getConfig().getString("fill_item")), "§8§l⊹ ˚ ˖ ♡ ˖ ˚ ⊹");

        ArrayList<ItemStack> itemStacks = new ArrayList<ItemStack>();
        // For each slot, a linear search over the days finds the door stored there; with 24 doors,
        // the other 30 slots get the shared filler stack.
        for (int i = 0; i < inventorySize; i++) {
            Day selected = null;
            for (Day day : days) {
                if (day.inventoryPlace == i) {
                    selected = day;
                    break;
                }
            }

            if (selected == null) {
                itemStacks.add(filler);
                continue;
            }

            // An advent index takes priority, then day 24 as the Christmas door, then a plain
            // numbered door; for example, day 17 with index 3 is labelled "17 (3. Advent)".
            if (selected.adventIndex != -1) {
                itemStacks.add(generateItemStack(Material.valueOf(plugin.getConfig().getString("adv_item")), String.format("§4§l%d (%d. Advent)", selected.day, selected.adventIndex)));
            } else if (selected.day == 24) {
                itemStacks.add(generateItemStack(Material.valueOf(plugin.getConfig().getString("chr_item")), plugin.getConfig().getString("chr_item_name")));
            } else {
                itemStacks.add(generateItemStack(Material.valueOf(plugin.getConfig().getString("def_item")), String.format("§7§l%d", selected.day)));
            }
        }

        // The title is adv_name, and the click and drag handlers recognise the calendar only by
        // that title.
        Inventory inventory = Bukkit.createInventory(player, inventorySize, adventname);
        for (int i = 0; i < itemStacks.size(); i++) {
            inventory.setItem(i, itemStacks.get(i));
        }

        return inventory;
    }

    /**
     * Walks from the 24th down to the 1st, giving each day a distinct random slot; Sundays get
     * advent indexes counting down from 4, and the 24th always gets -1.
     */
    public List<Day> generateDays() {
        Calendar calendar = Calendar.getInstance();
        ArrayList<Day> days = new ArrayList<>();
        ArrayList<Integer> toTake = new ArrayList<>();
        Random random = new Random();

        // The pool holds every slot once; each removal below takes one out, so no two doors share
        // a slot.
        for (int r = 0; r < inventorySize; r++) {
            toTake.add(r);
        }

        // adventDay drops on every Sunday, including a Sunday 24th, which uses up an index without
        // showing it.
        int day = 24;
        int adventDay = 4;
        while (day > 0) {
            // Sets the date to December of the current year, so the weekday reflects this year. If
            // the 24th is a Tuesday, Sundays 22, 15, 8 and 1 get 4, 3, 2 and 1; if the 24th is a
            // Sunday, it stays -1 and the 17th, 10th and 3rd get 3, 2 and 1.
            calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, day);
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                // random.nextInt returns an int, so remove(int) takes the slot out by index
                // and no slot is handed out twice. A Sunday 24th stays the Christmas door.
                days.add(new Day(day, day == 24 ? -1 : adventDay, toTake.remove(random.nextInt(toTake.size()))));
                day--;
                adventDay--;

                continue;
            }


            if (day == 24) {
                days.add(new Day(day, -1, toTake.remove(random.nextInt(toTake.size()))));
                day--;

                continue;
            }

            days.add(new Day(day, -1, toTake.remove(random.nextInt(toTake.size()))));
            day--;
        }

        // Shuffling changes only the list order used for inserts; each Day keeps the slot it drew
        // above.
        Collections.shuffle(days);

        return days;
    }

    public ItemStack generateItemStack(Material material, String displayName) {
        ItemStack item = new ItemStack(material);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(displayName);
        item.setItemMeta(itemMeta);

        return item;
    }

    @EventHandler
    public void advGUIClick(InventoryClickEvent event) throws Exception {
        // general allocations
        String adventname = plugin.getConfig().getString("adv_name");
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        Calendar calendar = Calendar.getInstance();
        Player player = (Player) event.getWhoClicked();
        // these always trigger
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        if (event.getCurrentItem() == null) {
            return;
        }

        // Matched by title only; cancelling here stops items from being taken from or placed into
        // the calendar, whether or not a reward follows.
        if (!event.getView().getTitle().equals(adventname)) {
            return;
        } else {
            event.setCancelled(true);
        }

        // Outside December no door opens; the lookup below uses only the day of the month.
        if (calendar.get(Calendar.MONTH) != Calendar.DECEMBER) {
            player.sendMessage(plugin.getConfig().getString("not_dec"));
            return;
        }
        // Allocations for following events
        String ao = plugin.getConfig().getString("already_used");
        String wd1 = plugin.getConfig().getString("wrong_day_p1");
        String wd2 = plugin.getConfig().getString("wrong_day_p2");

        // Raw slots 0 to 53 belong to the calendar; clicks in the player's own inventory have
        // higher raw slots and never match a stored position.
        int slot = event.getRawSlot();
        Day day;

        PreparedStatement ps = plugin.sqLite.getSQLConnection().prepareStatement("SELECT * FROM playerAdvent WHERE player_id = ? AND day = ?");
        ps.setString(1, player.getUniqueId().toString());
        // Only today's door is fetched; a click on any other door still runs this query and ends
        // in the wrong-day message.
        ps.setInt(2, calendar.get(Calendar.DATE));

        ResultSet resultSet = ps.executeQuery();
        // No row for today's date, for example because the player has no rows yet; the click is
        // logged and ignored.
        if (!resultSet.isBeforeFirst()) {
            System.out.println("No data found");
            ps.close();
            return;
        }

        resultSet.next();
        day = new Day(resultSet.getInt(2), resultSet.getInt(3), resultSet.getInt(4), resultSet.getInt(5));

        ps.close();
        resultSet.close();


        // The sound plays for every click that gets this far, before the slot and claimed checks.
        player.playSound(player.getLocation(), Sound.BLOCK_BAMBOO_BREAK, 5, 1);

        if(day.inventoryPlace != slot) {
            // The message is two config parts with today's date between them, for example
            // wrong_day_p1, then 5, then wrong_day_p2 on the 5th.
            player.sendMessage(wd1 + calendar.get(Calendar.DATE) + wd2);
            return;
        }

        // A claimed value of 1 means today's reward was already paid, so it is not handed out
        // again.
        if (day.gotClaimed == 1) {
            player.sendMessage(ao);
            return;
        }

        // use_cmds selects exactly one reward path; the item path reads the material from rew_dayN
        // and the amount from rew_dayN_val, for example rew_day5 and rew_day5_val on the 5th.
        if (!plugin.getConfig().getBoolean("use_cmds")) {
            Inventory inv = player.getInventory();
            ItemStack item = new ItemStack(Material.valueOf(plugin.getConfig().getString("rew_day" + day.day)), plugin.getConfig().getInt("rew_day" + day.day + "_val"));

            inv.addItem(item);
            System.out.println("[Advent] " + event.getWhoClicked().getName() + " claimed todays reward: " + plugin.getConfig().getString("rew_day" + day.day) + "x" + plugin.getConfig().getString("rew_day" + day.day + "_val"));
        }

        if (plugin.getConfig().getBoolean("use_cmds")) {
            // The command comes from cmd_dayN with each [player] replaced by the clicker's name,
            // and it runs as the console, not as the player.
            String cmd = plugin.getConfig().getString("cmd_day" + day.day).replace("[player]", player.getName());
            System.out.println("[Advent] Following command is performed by the advent calendar:");
            Bukkit.dispatchCommand(console, cmd);
        }

        // The row is marked claimed only after the reward step; if that step throws, the row stays
        // unclaimed.
        PreparedStatement update = plugin.sqLite.getSQLConnection().prepareStatement("UPDATE playerAdvent SET claimed = 1 WHERE player_id = ? AND day = ?");
        update.setString(1, player.getUniqueId().toString());
        update.setInt(2, day.day);

        update.execute();
        update.close();

        // The Christmas door also sends chr_message, which defaults to an empty string.
        if (day.day == 24) {
            player.sendMessage(plugin.getConfig().getString("chr_message", ""));
        }
    }
    // To prevent players from putting items inside the inventory
    @EventHandler
    public void advGUIdrag(InventoryDragEvent event) {
        // Drags are cancelled by the same title test as clicks.
        String adventname = plugin.getConfig().getString("adv_name");
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        if (event.getView().getTitle().equals(adventname)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Calendar calendar = Calendar.getInstance();

        // Nothing happens on join unless open_on_join is true.
        if (plugin.getConfig().getBoolean("open_on_join")) {
            try {
                PreparedStatement ps = plugin.sqLite.getSQLConnection().prepareStatement("SELECT * FROM playerAdvent WHERE player_id = ? AND day = ?");
                ps.setString(1, player.getUniqueId().toString());
                ps.setInt(2, calendar.get(Calendar.DATE));

                ResultSet resultSet = ps.executeQuery();
                // A player without rows is not shown the calendar here; rows are created only when
                // gui runs.
                if (!resultSet.isBeforeFirst()) {
                    System.out.println("No data found");
                    ps.close();
                    return;
                }

                resultSet.next();
                // Column 5 is the claimed flag, so a player who already opened today's door is not
                // shown the calendar again.
                if (resultSet.getInt(5) == 1) { // claimed == true
                    ps.close();
                    return;
                }
            try {
                // Exceptions from opening the GUI are printed here, so the statement and result
                // set below are still closed.
                GuiNew gui = new GuiNew(plugin);
                gui.gui(player);

            } catch (Exception e) {
                e.printStackTrace();
            }

                ps.close();
                resultSet.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {
            return;
        }
    }
}
