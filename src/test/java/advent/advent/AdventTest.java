/*
 * Drives the plugin end to end through the console server in the Bukkit stubs. Each test deletes
 * the config and database, loads the plugin afresh, and feeds console lines such as "join Steve"
 * or "Steve /advent" through run. Everything players are told is printed, and System.out is
 * captured into out, so assertions read that text or query playerAdvent through the plugin's own
 * shared connection. Date-dependent tests read the real clock, so some branches only check
 * anything in December.
 */
package advent.advent;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdventTest {
    /**
     * Relative to the working directory; enable deletes it and advent.db so each test starts with
     * defaults and no rows.
     */
    private static final Path CONFIG = Path.of("plugins/Advent/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit makes a new instance per test, so one test may move now without changing today or any
     * other test.
     */
    private final Calendar now = Calendar.getInstance();
    private final int today = now.get(Calendar.DATE);
    private Advent advent;

    @BeforeEach
    void enable() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(Path.of("plugins/Advent/advent.db"));
        // Set before load, so messages printed while the plugin enables are captured too.
        System.setOut(new PrintStream(out, true, UTF_8));
        advent = (Advent) Bukkit.load();
    }

    private String run(String... lines) {
        // Only the output of these lines is returned; anything printed before is dropped.
        out.reset();
        for (String line : lines) {
            Bukkit.run(line);
        }
        return out.toString(UTF_8);
    }

    private int query(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = advent.sqLite.getSQLConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are numbered from 1.
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            // Only the first column of the first row is read, so callers select a single value.
            rs.next();
            return rs.getInt(1);
        }
    }

    private int rows(String name) throws Exception {
        // getPlayerExact gives null for a name that never joined, so the player must have joined
        // first.
        return query("SELECT count(*) FROM playerAdvent WHERE player_id = ?", Bukkit.getPlayerExact(name).getUniqueId().toString());
    }

    private int slot(int day) throws Exception {
        // No player filter, so it is only called while a single calendar exists.
        return query("SELECT position FROM playerAdvent WHERE day = ?", day);
    }

    private boolean staysCancelled(InventoryInteractEvent event) {
        // Cancelled beforehand, so the result shows whether a listener un-cancels an event it
        // should leave alone.
        event.setCancelled(true);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void enablingCreatesTheDataAndListensToTheCalendar() {
        assertTrue(Files.exists(CONFIG) && Files.exists(Path.of("plugins/Advent/advent.db")));
        // Slot 0 of the open calendar: the listener has to cancel this click.
        assertTrue(run("join Steve", "Steve /advent", "Steve click 0").endsWith("[Steve] click cancelled\n"));
    }

    @Test
    void calendarShowsEachDayInItsStoredSlotAndKeepsIt() throws Exception {
        run("join Steve");
        String shown = run("Steve /advent");
        // The second open printing the same layout shows the positions come back from the table.
        assertEquals(shown, run("Steve /advent"));
        int advent = 4;
        // Counts down from 4 at each Sunday met: if December 22 is a Sunday it is 4. Advent, then
        // December 15 is 3. Advent, December 8 is 2., December 1 is 1.
        for (int day = 24; day > 0; day--) {
            now.set(now.get(Calendar.YEAR), Calendar.DECEMBER, day);
            boolean sunday = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            // Day 24 is the cake even on a Sunday, and such a Sunday still lowers advent
            // afterwards.
            String item = day == 24 ? "CAKE x1 §6§l24 (Christmas Eve)"
                    : sunday ? "ENDER_CHEST x1 §4§l" + day + " (" + advent + ". Advent)" : "CHEST x1 §7§l" + day;
            assertTrue(shown.contains("\n  " + slot(day) + " " + item + "\n"), item);
            advent -= sunday ? 1 : 0;
        }
        // Split gives one more part than there are matches: 31 parts means 30 glass panes, filling
        // 54 slots beside the 24 doors.
        assertEquals(31, shown.split("GRAY_STAINED_GLASS_PANE").length);
    }

    @Test
    void todaysDoorGivesItsRewardOnceAndOnlyInDecember() throws Exception {
        run("join Steve", "Steve /advent");
        // (slot + 1) % 54 is a neighbouring slot, so a door in slot 53 tries slot 0; after the
        // 24th, slot 0 is used.
        String other = run("Steve click " + (today <= 24 ? slot(today) + 1 : 0) % 54);
        if (now.get(Calendar.MONTH) != Calendar.DECEMBER) {
            assertTrue(other.contains("[Steve] §4The advent calendar only opens in December."));
            return;
        }
        // From the 25th there is no door for today, so the rest is skipped instead of failed.
        assumeTrue(today <= 24);
        assertTrue(other.contains("[Steve] §4Today is December " + today + ". Open that door!"));
        assertEquals(today == 24, run("Steve click " + slot(today)).contains("Merry Christmas"));
        String reward = advent.getConfig().getString("rew_day" + today) + " x" + advent.getConfig().getInt("rew_day" + today + "_val");
        // The reward lands in slot 0 because the player's own inventory starts empty; its type and
        // amount come from rew_dayN and rew_dayN_val.
        assertTrue(run("Steve inventory").contains("\n  0 " + reward + "\n"));
        assertTrue(run("Steve click " + slot(today)).contains("already opened"));
        // Once the calendar is closed, a click in the player's own inventory is left alone.
        assertTrue(run("Steve close", "Steve click 0").endsWith("click allowed\n"));
        assertTrue(staysCancelled(new InventoryClickEvent(Bukkit.getPlayerExact("Steve"), Bukkit.getPlayerExact("Steve").getOpenInventory(), 0)));

        // The file now holds only use_cmds: true, so the next reward runs as a console command
        // instead of an item.
        Files.writeString(CONFIG, "use_cmds: true\n");
        advent.reloadConfig();
        run("join Alex", "Alex /advent");
        // claimed = 0 selects Alex's row, because Steve's door for today was just claimed.
        String claim = run("Alex click " + query("SELECT position FROM playerAdvent WHERE day = ? AND claimed = 0", today));
        assertTrue(claim.contains("CONSOLE issued: " + advent.getConfig().getString("cmd_day" + today).replace("[player]", "Alex")));
        // Only the title line is printed, so Alex received no item.
        assertTrue(run("Alex inventory").endsWith("inventory\n"));
    }

    @Test
    void dragIsCancelledOnlyInTheCalendar() {
        assertTrue(run("join Steve", "Steve /advent", "Steve drag").endsWith("drag cancelled\n"));
        assertTrue(run("Steve close", "Steve drag").endsWith("drag allowed\n"));
        assertTrue(staysCancelled(new InventoryDragEvent(Bukkit.getPlayerExact("Steve"), Bukkit.getPlayerExact("Steve").getOpenInventory())));
    }

    @Test
    void joiningOpensTheCalendarWhileTodaysDoorIsUnclaimed() throws Exception {
        assertTrue(run("join Steve").contains("No data found"));
        run("Steve /advent");
        // Rejoining builds a new Player, but the stub derives the UUID from the name, so the
        // stored rows still match.
        assertEquals(today <= 24, run("join Steve").contains("opens"));
        advent.sqLite.getSQLConnection().createStatement().executeUpdate("UPDATE playerAdvent SET claimed = 1");
        // With every door claimed the join prints nothing; after the 24th the check passes
        // regardless.
        assertTrue(run("join Steve").isEmpty() || today > 24);
    }

    @Test
    void resetDeletesEveryCalendarOnlyOnYes() throws Exception {
        // Answering no must delete nothing, so both 24-row calendars remain: 48 rows.
        run("join Steve", "op Steve", "Steve /advent", "join Alex", "Alex /advent", "Steve /advent reset", "Steve chat no");
        assertEquals(48, query("SELECT count(*) FROM playerAdvent"));
        assertTrue(run("Steve /advent reset", "Steve chat yes").contains("database was reset"));
        assertEquals(0, query("SELECT count(*) FROM playerAdvent"));
        run("Steve /advent");
        // Opening again builds a fresh calendar of 24 rows.
        assertEquals(24, rows("Steve"));
    }

    @Test
    void resetOfOnePlayerDeletesOnlyTheirs() throws Exception {
        run("join Steve", "op Steve", "Steve /advent", "join Alex", "Alex /advent", "Steve /advent reset Alex", "Steve chat yes");
        assertEquals(0, rows("Alex"));
        assertEquals(24, rows("Steve"));
        // Bob never joined, so no player is found and the usage line is printed.
        assertTrue(run("Steve /advent reset Bob").contains("Correct usage: /advent reset [Player name]"));
    }

    @Test
    void resetNeedsThePermission() throws Exception {
        run("join Alex", "Alex /advent");
        assertTrue(run("Alex /advent reset").contains("no permission"));
        // Without permission no conversation starts, so the console ignores chat yes and the rows
        // survive.
        assertTrue(run("Alex /advent reset Alex", "Alex chat yes").contains("no permission"));
        assertEquals(24, rows("Alex"));
    }

    @Test
    void infoShowsPluginYml() {
        // Authors shows [] because the stub falls back to an empty list when plugin.yml has none.
        assertTrue(run("join Steve", "Steve /advent info").contains(
                "[Steve] §2Name: §6Advent\n[Steve] §2Version: §61.0\n[Steve] §2Authors: §6[]\n[Steve] §2Description §6An advent"));
    }

    @Test
    void reloadReadsTheConfigAgainAndOtherWordsAreUnknown() throws Exception {
        Files.writeString(CONFIG, "adv_name: Edited\n");
        // adv_name becomes the calendar title, which is the text right after opens and ends where
        // the first slot line begins.
        assertTrue(run("join Steve", "op Steve", "Steve /advent reload", "Steve /advent").contains("opens Edited\n"));
        assertTrue(run("Steve /advent foo").contains("Unknown command"));
        // A non-op asking for reload gets the unknown-command reply, not a permission message.
        assertTrue(run("join Alex", "Alex /advent reload").contains("Unknown command"));
    }
}
