// Bukkit API stand-in (not shipped).
package org.bukkit;

public class Location {
}
