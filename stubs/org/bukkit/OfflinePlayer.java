// Stand-in of the Bukkit API's OfflinePlayer (not the real Bukkit).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean isOnline();
}
