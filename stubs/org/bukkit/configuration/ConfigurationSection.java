// Stand-in of the Bukkit API's ConfigurationSection (not the real Bukkit).
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);
}
