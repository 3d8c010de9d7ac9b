// Bukkit API stand-in (not shipped).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
