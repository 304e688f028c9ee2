// Stand-in of the Bukkit API's World (not the real Bukkit): implemented by StandInPlayer, which prints what is dropped at its feet.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

	Item dropItemNaturally(Location location, ItemStack item);
}
