/*
 * Plugin entry point that wires up the lottery plugin and keeps the state shared by the other
 * classes. onEnable registers the join listener and the command, sets the legacy flag, and hooks
 * the Vault chat, economy and permission services. It then copies the bundled files if absent and
 * loads, in order, the admin permission, the language texts and the lotteries. When any lottery is
 * running it starts the repeating end check. onDisable writes the lottery map back to lottery.yml.
 */
package de.LorsaTor.main;

import de.LorsaTor.commands.CommandLottery;
import de.LorsaTor.listener.JoinListener;
import de.LorsaTor.methods.ConfigManager;
import de.LorsaTor.methods.LanguageManager;
import de.LorsaTor.objects.NewLottery;

import java.io.File;
import java.util.HashMap;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set in onEnable; getMain and countdown both depend on it, so neither works before the plugin
	 * is enabled.
	 */
	static Main main;
	public static int taskid;

	public static Permission permission = null;
	public static Economy economy = null;
	public static Chat chat = null;

	/**
	 * Keyed by lower-case lottery name as filled by ConfigManager.loadLotteries, and read by the
	 * listener, the countdown and safeLottery.
	 */
	public static HashMap<String, NewLottery> lottery = new HashMap<String, NewLottery>();

	public static String adminpermission;
	
	/**
	 * True for every server whose version string lacks "1.14"; JoinListener plays the win sound
	 * only when this is false.
	 */
	public static boolean legacy = false; 

	public void onEnable() {

		main = this;

		initial();

		new Metrics(this);

		if(Bukkit.getServer().getVersion().contains("1.14")) {
			
			legacy = false; 
		} else {
			legacy = true; 
		}
		
		System.out.println(Bukkit.getServer().getVersion());
		System.out.println(legacy); 
		
		setupChat();
		setupEconomy();
		setupPermissions();

		// saveResource with false leaves existing files untouched. The language files must be on
		// disk before LanguageManager reads them below.
		if (!new File(getDataFolder(), "language/de_DE.yml").exists()) {
			saveResource("language/de_DE.yml", false);
		}

		if (!new File(getDataFolder(), "language/en_EN.yml").exists()) {
			saveResource("language/en_EN.yml", false);
		}

		if (!new File(getDataFolder(), "language/zh_CN.yml").exists()) {
			saveResource("language/zh_CN.yml", false);
		}

		if (!new File(getDataFolder(), "config.yml").exists()) {
			saveResource("config.yml", false);
		}
		if (!new File(getDataFolder(), "lottery.yml").exists()) {
			saveResource("lottery.yml", false);
		}

		// config.yml has been ensured above. A null here means the "permissions" key is absent
		// from it.
		adminpermission = ConfigManager.getAdminPermisison();
		if (adminpermission == null) {

			adminpermission = "lottery.admin";

			System.out.println(ChatColor.YELLOW + "Warning - " + getDescription().getName()
					+ " has set the admin permission to default (lottery.admin)");

		}

		// Must run before any message is sent, because until then every Language field is null.
		LanguageManager manager = new LanguageManager(ConfigManager.getLanguageFile());
		manager.loadLanguage();

		ConfigManager.lotteryFile();

		ConfigManager.loadLotteries();

		// Starts the end check at most once, on the first running lottery found. The single task
		// then covers all lotteries.
		if (Main.lottery.size() > 0) {

			for (NewLottery lottery : Main.lottery.values()) {

				if (lottery.getStart() != null) {
					countdown();
					break;
				}

			}

		}

		System.out.println("§1");
		System.out.println("§1");
		System.out.println(ChatColor.GREEN + "Enabled " + getDescription().getName() + " v."
				+ getDescription().getVersion() + " developed by SampleStudio");
		System.out.println("§1");
		System.out.println("§1");

	}

	public void onDisable() {

		ConfigManager.safeLottery();

		System.out.println("§1");
		System.out.println("§1");
		System.out.println(ChatColor.RED + "Disabled " + getDescription().getName() + " v."
				+ getDescription().getVersion() + " developed by SampleStudio");
		System.out.println("§1");
		System.out.println("§1");

	}

	private void initial() {

		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new JoinListener(), this);

		getCommand("lottery").setExecutor(new CommandLottery());

	}

	/**
	 * Each run ends a lottery once start time plus enddate, both in milliseconds, is at or before
	 * now. For example, start 1,000,000 and enddate 3,600,000 call getWinner on the first run at
	 * or after 4,600,000. Each call schedules a further task and overwrites taskid.
	 */
	public static void countdown() {

		taskid = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

			@Override
			public void run() {

				for (String name : Main.lottery.keySet()) {

					NewLottery lotter = Main.lottery.get(name);

					if (lotter.getStart() != null) {

						if (lotter.getStart().getTime() + lotter.getEnddate() <= System.currentTimeMillis()) {

							lotter.getWinner();

						}

					}

				}

			}

		}, 200, 60 * 20);
		// 10 Seconds., 1 Minute

	}

	/**
	 * Each setup method leaves its field null when no provider is registered with Bukkit's
	 * services manager, and reports that as false.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		if (rsp != null) {
			permission = rsp.getProvider();
		}
		return (permission != null);
	}

	private boolean setupChat() {
		RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
		if (rsp != null) {
			chat = rsp.getProvider();
		}
		return (chat != null);
	}

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp != null) {
			economy = rsp.getProvider();
		}
		return (economy != null);
	}

	public static Main getMain() {

		return main;

	}

}
