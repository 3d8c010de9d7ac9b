// Bukkit API stand-in (not shipped).
package org.bukkit.event;

public abstract class Event {
}
