// Stand-in of the Bukkit API's ItemMeta (not the real Bukkit).
package org.bukkit.inventory.meta;

public interface ItemMeta {

	String getDisplayName();
}
