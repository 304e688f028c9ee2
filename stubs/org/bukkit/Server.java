// Stand-in of the Bukkit API's Server (not the real Bukkit): the members the plug-in calls, implemented by StandInServer.
package org.bukkit;

import java.util.UUID;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	String getVersion();

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	int broadcastMessage(String message);

	OfflinePlayer getOfflinePlayer(UUID id);
}
