// Bukkit API stand-in (not shipped).
package org.bukkit;

public enum Sound {
    BLOCK_BAMBOO_BREAK
}
