// Stand-in of the Bukkit API's ItemStack (not the real Bukkit): a type, an amount and an optional display name.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final String displayName;

	public ItemStack(Material type, int amount, String displayName) {
		this.type = type;
		this.amount = amount;
		this.displayName = displayName;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.displayName);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Never null here, even for AIR, unlike Bukkit.
	 */
	public ItemMeta getItemMeta() {
		return () -> displayName;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (displayName == null ? "" : ", " + displayName) + "}";
	}
}
