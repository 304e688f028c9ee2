// Stand-in of the Bukkit API's Material (not the real Bukkit): a few item types for the console host's give line.
package org.bukkit;

public enum Material {
	AIR, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, DIAMOND_SWORD, NETHER_STAR
}
