// Stand-in of the Bukkit API's PlayerInventory (not the real Bukkit).
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
