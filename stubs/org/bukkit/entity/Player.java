// Bukkit API stand-in (not shipped).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender, Conversable {
    private final String name;
    private final Inventory inventory;
    private boolean op;
    private InventoryView view;
    private Conversation conversation;

    public Player(String name) {
        this.name = name;
        this.inventory = new Inventory(36, name + "'s inventory");
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Any permission is granted exactly when the player is op; Bukkit checks the named node.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        if (conversation == null || !conversation.isModal()) {
            sendRawMessage(message);
        }
    }

    @Override
    public void sendRawMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * With nothing open, this stub's top inventory is the player's own, not Bukkit's crafting
     * grid.
     */
    public InventoryView getOpenInventory() {
        return view != null ? view : new InventoryView(inventory);
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        System.out.println("[" + name + "] opens " + inventory);
        return view;
    }

    public void closeInventory() {
        view = null;
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * An empty body: no sound plays in this stub.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public boolean isConversing() {
        return conversation != null;
    }

    public void acceptConversationInput(String input) {
        conversation.acceptInput(input);
    }

    @Override
    public boolean beginConversation(Conversation conversation) {
        this.conversation = conversation;
        return true;
    }

    @Override
    public void abandonConversation(Conversation conversation) {
        this.conversation = null;
    }
}
