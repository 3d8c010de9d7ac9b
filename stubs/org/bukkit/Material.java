// Bukkit API stand-in (not shipped).
package org.bukkit;

public enum Material {
    CAKE, CHEST, COOKIE, DIAMOND, EMERALD, ENDER_CHEST, GOLD_INGOT, GRAY_STAINED_GLASS_PANE, IRON_INGOT
}
