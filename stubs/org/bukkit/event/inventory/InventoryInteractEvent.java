// Bukkit API stand-in (not shipped).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends Event {
    private final Player whoClicked;
    private final InventoryView view;
    private boolean cancelled;

    protected InventoryInteractEvent(Player whoClicked, InventoryView view) {
        this.whoClicked = whoClicked;
        this.view = view;
    }

    /**
     * Bukkit returns a HumanEntity from the view.
     */
    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
