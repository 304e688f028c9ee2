// Stand-in of the Bukkit API's BukkitTask (not the real Bukkit).
package org.bukkit.scheduler;

public interface BukkitTask {

	int getTaskId();
}
