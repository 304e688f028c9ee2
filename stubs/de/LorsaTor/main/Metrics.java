// Stand-in of bStats' Metrics client (not the real bStats): the real one sends server statistics to bStats; this one sends nothing.
package de.LorsaTor.main;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
