// Stand-in of a Minecraft server's player (not the real server): online or not, op, granted permission nodes,
// the item in hand and the inventory of 36 slots, a stack a slot; its messages are printed as "[NAME] text", and a stack
// dropped at its feet as "[world] ...".
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory, World {

	private final StandInServer server;
	private final String name;
	private final UUID id;
	boolean online;
	boolean op;
	final Set<String> permissions = new HashSet<>();
	ItemStack hand = new ItemStack(Material.AIR, 0, null);
	final List<ItemStack> items = new ArrayList<>();

	StandInPlayer(StandInServer server, String name, UUID id) {
		this.server = server;
		this.name = name;
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public Location getLocation() {
		return new Location();
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	@Override
	public ItemStack getItemInHand() {
		return hand;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	/**
	 * Each stack takes a slot of its own; unlike Bukkit, no stack is merged into a like one.
	 */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			if (items.size() < 36) {
				items.add(stacks[i]);
			} else {
				left.put(i, stacks[i]);
			}
		}
		return left;
	}

	@Override
	public World getWorld() {
		return this;
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		server.print("[world] " + item + " lies at " + name + "'s feet");
		return new Item() {
		};
	}
}
