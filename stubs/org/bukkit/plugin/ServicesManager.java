// Stand-in of the Bukkit API's ServicesManager (not the real Bukkit).
package org.bukkit.plugin;

public interface ServicesManager {

	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
