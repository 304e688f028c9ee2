// Stand-in of the Bukkit API's PluginManager (not the real Bukkit).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	void registerEvents(Listener listener, Plugin plugin);
}
