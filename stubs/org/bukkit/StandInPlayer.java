// Stand-in of a Minecraft server's player (not the real server): online or not, op, granted permission nodes,
// the item in hand and the inventory; its messages are printed as "[NAME] text".
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {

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

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
		return new HashMap<>();
	}
}
