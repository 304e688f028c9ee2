/*
 * Pays out pending lottery prizes to a joining player and, if any lottery is running, sends that
 * player a notice a little later. Every lottery whose stored last winner equals the player's UUID
 * gets its prize paid, and then its last winner is reset.
 */
package de.LorsaTor.listener;

import de.LorsaTor.main.Language;
import de.LorsaTor.main.Main;
import de.LorsaTor.objects.NewLottery;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class JoinListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {

		boolean active = false;

		for (NewLottery lottery : Main.lottery.values()) {

			if (lottery.getLastwinner() != null) {
				if (event.getPlayer().getUniqueId().equals(lottery.getLastwinner())) {
					event.getPlayer()
							.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_winnig_player)
									.replace("%NAME%", lottery.getName()));

					if (!Main.legacy) {
						event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 3, 5);
					}
					// A money price of 0 or more selects a money prize; a price of -1 or below
					// makes the lottery's item the prize instead.
					if (lottery.getMoneyprice() > -1) {

						Main.economy.depositPlayer(event.getPlayer(), lottery.getMoneyprice());
					} else {
						// addItem returns the stacks that did not fit in the inventory, and each
						// of them is dropped at the player's location.
						for (ItemStack rest : event.getPlayer().getInventory().addItem(lottery.getItemStack()).values()) {
							event.getPlayer().getWorld().dropItemNaturally(event.getPlayer().getLocation(), rest);
						}
					}
					lottery.resetLastwinner();
				}
			}

			if (lottery.getStart() != null) {
				active = true;
			}

		}

		if (active) {

			// The delay is 10 * 50 = 500 ticks, about 25 seconds at 20 ticks per second, and the
			// message is framed by two lines that hold only a color code.
			Bukkit.getScheduler().runTaskLater(Main.getMain(), new Runnable() {

				@Override
				public void run() {

					event.getPlayer().sendMessage("§c");
					event.getPlayer().sendMessage("§c");
					event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Language.message_join_running));
					event.getPlayer().sendMessage("§c");
					event.getPlayer().sendMessage("§c");

				}
			}, 10 * 50);

		}

	}

}
