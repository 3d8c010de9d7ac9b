package advent.advent;

/**
 * One door of a player's calendar, as a row of playerAdvent holds it.
 */
public class Day {
    int day;
    int inventoryPlace;
    int adventIndex;
    int gotClaimed;

    public Day(int day, int adventIndex, int inventoryPlace) {
        this(day, inventoryPlace, adventIndex, 0);
    }

    public Day(int day, int inventoryPlace, int adventIndex, int gotClaimed) {
        this.day = day;
        this.inventoryPlace = inventoryPlace;
        this.adventIndex = adventIndex;
        this.gotClaimed = gotClaimed;
    }
}
