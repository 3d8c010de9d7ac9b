// Bukkit API stand-in (not shipped).
package org.bukkit.conversations;

public abstract class StringPrompt implements Prompt {
}
