// Bukkit API stand-in (not shipped).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
