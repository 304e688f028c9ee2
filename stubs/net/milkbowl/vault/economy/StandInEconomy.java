// Stand-in of an economy plug-in behind Vault (not a real one): balances by player, kept while the server runs.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	public void setBalance(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), amount);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		// Refuses an overdraft by moving 0, with no failure flag, unlike Vault, whose responses
		// carry a response type.
		if (getBalance(player) < amount) {
			return new EconomyResponse(0, getBalance(player));
		}
		setBalance(player, getBalance(player) - amount);
		return new EconomyResponse(amount, getBalance(player));
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		setBalance(player, getBalance(player) + amount);
		return new EconomyResponse(amount, getBalance(player));
	}
}
