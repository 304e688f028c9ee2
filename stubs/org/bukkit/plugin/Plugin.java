// Stand-in of the Bukkit API's Plugin (not the real Bukkit).
package org.bukkit.plugin;

public interface Plugin {
}
