// Bukkit API stand-in (not shipped).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int slot;

    public InventoryClickEvent(Player whoClicked, InventoryView view, int slot) {
        super(whoClicked, view);
        this.slot = slot;
    }

    public int getRawSlot() {
        return slot;
    }

    /**
     * Always reads the top inventory; Bukkit resolves the raw slot across both inventories.
     */
    public ItemStack getCurrentItem() {
        return getView().getTopInventory().getItem(slot);
    }
}
