/*
 * Reads and writes the plugin's YAML files at fixed paths under plugins/LorsaTor. config.yml
 * supplies the language file name and admin permission, and lottery.yml stores each lottery under
 * "lottery.<name>". Every method loads the file fresh from disk, so nothing is cached between
 * calls. loadLotteries fills Main.lottery at enable, and safeLottery writes it back at disable.
 * lottery.yml may hold two formats: per-field sections, and older entries stored as one Base64
 * string of a serialized Lottery that gets converted through NewLottery's constructor.
 */
package de.LorsaTor.methods;

import de.LorsaTor.main.Main;
import de.LorsaTor.objects.Lottery;
import de.LorsaTor.objects.NewLottery;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class ConfigManager {

	public static void lotteryFile() {

		File file = new File("plugins//LorsaTor//lottery.yml");

		YamlConfiguration.loadConfiguration(file);

		// Creates an empty lottery.yml when absent; an IOException is only printed.
		if (!file.exists()) {

			try {
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}

	}

	public static String getLanguageFile() {

		File file = new File("plugins//LorsaTor//config.yml");

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// Null when config.yml has no "language" key.
		return cfg.getString("language");

	}

	public static String getAdminPermisison() {

		File file = new File("plugins//LorsaTor//config.yml");

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		return cfg.getString("permissions");

	}

	public static NewLottery loadNewLottery(String name) {

		File file = new File("plugins//LorsaTor//lottery.yml");

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// A section without a name field is treated as absent and yields null.
		if (cfg.getString("lottery." + name + ".name") == null) {
			return null;
		}

		NewLottery lottery = new NewLottery(cfg.getString("lottery." + name + ".name"));

		if (cfg.get("lottery." + name + ".jackpot.itemstack") != null) {

			lottery.setItemStack(cfg.getItemStack("lottery." + name + ".jackpot.itemstack"));

		}

		// Bukkit's getDouble, getLong, getInt and getBoolean return 0 or false for missing keys,
		// so unset numbers load as zero.
		lottery.setMoneyprice(cfg.getDouble("lottery." + name + ".jackpot.price"));
		lottery.setStartmoneyprice(cfg.getDouble("lottery." + name + ".jackpot.startprice"));
		lottery.setMoneyentrie(cfg.getDouble("lottery." + name + ".price"));
		lottery.setPercent(cfg.getDouble("lottery." + name + ".percentage"));

		HashMap<UUID, Integer> entries = new HashMap<>();

		if (cfg.getConfigurationSection("lottery." + name + ".entries") != null) {

			for (String key : cfg.getConfigurationSection("lottery." + name + ".entries").getKeys(false)) {

				// Each key is a player UUID mapped to an int count. A key that is not a UUID makes
				// UUID.fromString throw IllegalArgumentException, which the IOException catch in
				// loadLotteries does not handle.
				entries.put(UUID.fromString(key), cfg.getInt("lottery." + name + ".entries." + key));

			}

		}

		lottery.setEntries(entries);

		lottery.setEnddate(cfg.getLong("lottery." + name + ".enddate"));
		lottery.setMaxentries(cfg.getInt("lottery." + name + ".maxentries"));

		// startdate is stored as epoch milliseconds, and start is set only when it is present.
		if (cfg.get("lottery." + name + ".startdate") != null) {

			lottery.setStart(new Timestamp(cfg.getLong("lottery." + name + ".startdate")));

		}

		if (cfg.get("lottery." + name + ".lastwinner") != null) {

			lottery.setLastwinner(UUID.fromString(cfg.getString("lottery." + name + ".lastwinner")));

		}

		lottery.setAutorestart(cfg.getBoolean("lottery." + name + ".autorestart"));

		return lottery;

	}

	public static void safeLottery() {

		File file = new File("plugins//LorsaTor//lottery.yml");

		// Loads the existing file first, so sections and entry UUIDs missing from memory stay in
		// the file; only deleteLottery removes a lottery.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		for (String name : Main.lottery.keySet()) {

			NewLottery lottery = Main.lottery.get(name);

			cfg.set("lottery." + name + ".name", lottery.getName());
			cfg.set("lottery." + name + ".jackpot.itemstack", lottery.getItemStack());
			cfg.set("lottery." + name + ".jackpot.price", lottery.getMoneyprice());
			cfg.set("lottery." + name + ".jackpot.startprice", lottery.getStartmoneyprice());
			cfg.set("lottery." + name + ".price", lottery.getMoneyentrie());
			cfg.set("lottery." + name + ".percentage", lottery.getPercent());
			cfg.set("lottery." + name + ".enddate", lottery.getEnddate());
			cfg.set("lottery." + name + ".maxentries", lottery.getMaxentries());

			if (lottery.getStart() != null) {
				cfg.set("lottery." + name + ".startdate", lottery.getStart().getTime());
			} else {
				// Setting null removes the key, so a stopped lottery or one without a winner loads
				// back with those fields unset.
				cfg.set("lottery." + name + ".startdate", null);
			}

			if (lottery.getLastwinner() != null) {

				cfg.set("lottery." + name + ".lastwinner", lottery.getLastwinner().toString());

			} else {
				cfg.set("lottery." + name + ".lastwinner", null);
			}

			cfg.set("lottery." + name + ".autorestart", lottery.isAutorestart());

			for (UUID uuid : lottery.getEntries().keySet()) {

				cfg.set("lottery." + name + ".entries." + uuid, lottery.getEntries().get(uuid));
			}

		}

		try {
			cfg.save(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	public static void restartLottery(String name) {

		File file = new File("plugins//LorsaTor//lottery.yml");

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// Replacing the entries section with a plain string means getConfigurationSection returns
		// null for it on the next load, so entries load empty.
		cfg.set("lottery." + name + ".entries", " ");

		try {
			cfg.save(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	public static void deleteLottery(String name) {

		File file = new File("plugins//LorsaTor//lottery.yml");

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// Removing "lottery.<name>" drops the whole subtree for that lottery.
		cfg.set("lottery." + name, null);

		try {
			cfg.save(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	public static void loadLotteries() {

		File file = new File("plugins//LorsaTor//lottery.yml");

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		if (cfg.getConfigurationSection("lottery") == null) {

			return;

		}

		for (String name : cfg.getConfigurationSection("lottery").getKeys(false)) {

			try {

				// Entries without a name field are stored in the old serialized format
				if (cfg.getString("lottery." + name + ".name") == null) {
					Lottery oldlottery = fromBase64(cfg.getString("lottery." + name));

					NewLottery lottery = new NewLottery(oldlottery);
					// Map keys are lower-cased, while the file lookup uses the name as written.
					Main.lottery.put(name.toLowerCase(), lottery);

				} else {

					// Reads the file twice, once for the null check and once more for the value
					// stored.
					if (loadNewLottery(name) != null) {

						Main.lottery.put(name.toLowerCase(), loadNewLottery(name));

					}

				}

			} catch (IOException ex) {
				// A lottery that fails to decode is skipped, and the rest still load.
				ex.printStackTrace();
			}

		}

	}

	private static Lottery fromBase64(String data) throws IOException {

		Lottery oldLottery;

		try {
			// decodeLines turns the Base64 text back into bytes, and BukkitObjectInputStream reads
			// the serialized Lottery from them.
			ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(data));
			BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);

			oldLottery = (Lottery) dataInput.readObject();

			dataInput.close();

		} catch (ClassNotFoundException ex) {
			// Wrapped as IOException so loadLotteries' single catch covers an unknown class too.
			throw new IOException("Unable to decode lotteryfile", ex);

		}

		return oldLottery;

	}

}
