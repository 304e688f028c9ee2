// Stand-in of the Bukkit API's World (not the real Bukkit): the console host has one world, implemented by StandInPlayer.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

	Item dropItemNaturally(Location location, ItemStack item);
}
