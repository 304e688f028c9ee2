// Stand-in of a Minecraft server with Vault and an economy plug-in (not the real server): it loads the plug-in that
// plugin.yml names, runs its commands, join events and scheduled tasks, and serves the economy through Vault.
// Its main method is the console host: it ticks 20 times a second and runs the lines that standard input gives.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

	private static final File USERCACHE = new File("usercache.yml");

	public final List<String> output = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final TreeMap<Integer, Task> tasks = new TreeMap<>();
	private final StandInEconomy economy = new StandInEconomy();
	private final YamlConfiguration usercache = YamlConfiguration.loadConfiguration(USERCACHE);
	private JavaPlugin plugin;
	private long currentTick;
	private int nextTaskId = 1;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				if (line.trim().equals("stop")) {
					server.stop();
					return;
				}
				try {
					server.execute(line);
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			}
			try {
				server.tick();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
			Thread.sleep(50);
		}
	}

	// Loads the plug-in in a class loader of its own, as Bukkit does, so that each start begins afresh.
	public void start() throws Exception {
		Bukkit.setServer(this);
		URL yml = StandInServer.class.getClassLoader().getResource("plugin.yml");
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(yml, ".") }, StandInServer.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null && !name.startsWith("org.bukkit.") && !name.startsWith("net.milkbowl.")) {
						try {
							loaded = findClass(name);
						} catch (ClassNotFoundException ex) {
							// not the plug-in's own class: the parent has it
						}
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public void stop() {
		// Only onDisable runs, so the plug-in's tasks and join handlers stay registered, unlike
		// Bukkit, which cancels a disabled plug-in's tasks and unregisters its listeners.
		plugin.onDisable();
	}

	public void execute(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			join(words[1]);
			break;
		case "quit":
			player(words[1]).online = false;
			break;
		case "op":
			player(words[1]).op = true;
			break;
		case "perm":
			player(words[1]).permissions.add(words[2]);
			break;
		case "money":
			economy.setBalance(player(words[1]), Double.parseDouble(words[2]));
			break;
		case "balance":
			print(words[1] + " has " + economy.getBalance(player(words[1])));
			break;
		case "give":
			player(words[1]).hand = new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]),
					words.length > 4 ? line.trim().split(" +", 5)[4] : null);
			break;
		case "fill":
			player(words[1]).addItem(Collections.nCopies(36, new ItemStack(Material.valueOf(words[2].toUpperCase()), 64, null)).toArray(new ItemStack[0]));
			break;
		case "inventory":
			print(words[1] + " holds " + player(words[1]).items);
			break;
		default:
			PluginCommand command = words.length > 1 && words[1].startsWith("/") ? plugin.getCommand(words[1].substring(1)) : null;
			if (command == null) {
				print("Unknown line: " + line);
				return;
			}
			command.execute(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks.values())) {
			if (tasks.get(task.id) == task && task.due <= currentTick) {
				// A repeating task with a period of 0 runs once and is then dropped, unlike
				// Bukkit, whose scheduler treats a period of 0 as 1 and runs the task every tick.
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(task.id);
				}
				task.runnable.run();
			}
		}
	}

	void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	StandInPlayer player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(this, name,
				UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
	}

	private void join(String name) {
		StandInPlayer player = player(name);
		player.online = true;
		usercache.set(player.getUniqueId().toString(), player.getName());
		try {
			usercache.save(USERCACHE);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (Object[] handler : handlers) {
			try {
				((Method) handler[1]).invoke(handler[0], event);
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Could not pass event PlayerJoinEvent", ex);
			}
		}
	}

	@Override
	public String getVersion() {
		// A fixed string, where Bukkit reports the running server's own version.
		return "git-StandIn (MC: 1.14.4)";
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return (int) players.values().stream().filter(StandInPlayer::isOnline).count();
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (StandInPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		String name = usercache.getString(id.toString());
		return name != null ? player(name) : new StandInPlayer(this, null, id);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only handlers that take a PlayerJoinEvent are kept, and priority and ignoreCancelled
			// are ignored; Bukkit registers every @EventHandler method for its own event.
			if (method.isAnnotationPresent(EventHandler.class)
					&& method.getParameterTypes()[0].isAssignableFrom(PlayerJoinEvent.class)) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// Only the economy is served and nothing can be registered, so any other service gives
		// null, while Bukkit returns whichever provider was registered with the highest priority.
		return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return schedule(runnable, delay, period).id;
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return schedule(runnable, delay, -1);
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	private Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(nextTaskId++, runnable, currentTick + Math.max(1, delay), period);
		tasks.put(task.id, task);
		return task;
	}

	private static final class Task implements BukkitTask {

		final int id;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Runnable runnable, long due, long period) {
			this.id = id;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}
	}
}
