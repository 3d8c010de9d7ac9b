// Bukkit API stand-in (not shipped).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {
    /**
     * Bukkit also passes cursor and slots.
     */
    public InventoryDragEvent(Player whoClicked, InventoryView view) {
        super(whoClicked, view);
    }
}
