// Stand-in of the Bukkit API's Player (not the real Bukkit): the members the plug-in calls, implemented by StandInPlayer.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends OfflinePlayer, CommandSender {

	boolean hasPermission(String name);

	boolean isOp();

	Location getLocation();

	World getWorld();

	void playSound(Location location, Sound sound, float volume, float pitch);

	ItemStack getItemInHand();

	PlayerInventory getInventory();
}
