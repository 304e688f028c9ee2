/*
 * Drives the LorsaTor lottery plug-in end to end through a StandInServer. Each test types console
 * lines (join, op, money, give, player commands) and ticks, then checks the chat, broadcast and
 * world lines the server printed and the YAML files under plugins/LorsaTor. The before-each step
 * wipes the plugins folder and usercache.yml, so every test begins with a first start. restart
 * stops the server, which makes the plug-in save, and starts a new one that loads the files again.
 * run and ticks return only the lines printed since they were called, so each assertion sees just
 * the output of its own steps.
 */
package de.LorsaTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.LorsaTor.objects.Lottery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

// Each job through the plug-in as the stand-in server loads it from plugin.yml; files land under target/.
class LotteryTest {

	/**
	 * Reassigned by restart(); the after-each step stops whichever server is current at the end.
	 */
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				// Deletes the deepest paths first, because reverse order puts each file before its
				// folder and File.delete removes only an empty folder; a plain walk order would
				// leave the folders behind.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// StandInServer reads usercache.yml when it is constructed, so a cache left by an earlier
		// test would let getOfflinePlayer find players that this test never joined.
		new File("usercache.yml").delete();
		server = new StandInServer();
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private List<String> run(String... lines) {
		// Marks where the output ends now. The copy below is needed because subList is only a view
		// of a list that later lines keep growing, and the view fails once that list changes
		// structurally.
		int from = server.output.size();
		for (String line : lines) {
			server.execute(line);
		}
		return new ArrayList<>(server.output.subList(from, server.output.size()));
	}

	/**
	 * Returns what the due tasks printed during these ticks. For example, ticks(199) being empty
	 * and ticks(1) holding a draw means the draw falls on the 200th tick.
	 */
	private List<String> ticks(int count) {
		int from = server.output.size();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return new ArrayList<>(server.output.subList(from, server.output.size()));
	}

	/**
	 * Stopping first lets the plug-in save its files. The new server holds a fresh copy of the
	 * plug-in and a new economy, so balances, ops and permissions are gone; that is why tests join
	 * and op again after a restart.
	 */
	private void restart() throws Exception {
		server.stop();
		server = new StandInServer();
		server.start();
	}

	private static String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File("plugins/LorsaTor/" + file).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Replaces every occurrence as plain text, not as a pattern. If from is absent, the file is
	 * written back unchanged, and only a later assertion shows it.
	 */
	private static void edit(String file, String from, String to) throws IOException {
		Files.write(new File("plugins/LorsaTor/" + file).toPath(), read(file).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Checks only that each line appears somewhere in out. Order and extra lines are not checked,
	 * and a line that is expected twice is met by a single occurrence.
	 */
	private static void assertSaid(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), line + " not in " + out);
		}
	}

	// alice, an op, sets up a lottery that is ready to start: jackpot 100, price 10, 50 percent, 1 minute, 2 tickets a player.
	private void ready(String name) {
		// Does not start the lottery, so a test can change settings such as time 0 M or
		// autorestart before starting it.
		run("join alice", "op alice", "alice /lottery create " + name, "alice /lottery " + name + " jackpot money 100",
				"alice /lottery " + name + " price 10", "alice /lottery " + name + " percent 50",
				"alice /lottery " + name + " time 1 M", "alice /lottery " + name + " entries 2");
	}

	@Test
	void firstStartWritesItsFiles() throws IOException {
		// These files already exist right after server.start() in the before-each step, with no
		// command run, so enabling the plug-in writes them.
		for (String file : new String[] { "config.yml", "lottery.yml", "language/en_EN.yml", "language/de_DE.yml", "language/zh_CN.yml" }) {
			assertTrue(new File("plugins/LorsaTor/" + file).isFile(), file);
		}
		assertTrue(read("config.yml").contains("permissions: lottery.admin"));
	}

	@Test
	void helpForPlayersAndAdmins() throws Exception {
		List<String> help = run("join alice", "alice /lottery");
		// The first command of the help is at index 1; a player without the admin node gets 5
		// lines, and an op gets 21.
		assertEquals("[alice] §6/lottery [name] enter - §7Buy a ticket for a lottery", help.get(1));
		assertEquals(5, help.size());
		assertEquals(21, run("op alice", "alice /lottery").size());
		// The admin node is read from config.yml at enable. After this edit and a restart,
		// lottery.admin no longer unlocks the 21-line help, and lotto.boss does.
		edit("config.yml", "permissions: lottery.admin", "permissions: lotto.boss");
		restart();
		assertEquals(5, run("join bob", "perm bob lottery.admin", "bob /lottery").size());
		assertEquals(21, run("perm bob lotto.boss", "bob /lottery").size());
		// Replacing the whole line removes the permissions key, and carol's 21 lines show that
		// lottery.admin applies again.
		edit("config.yml", "permissions: lotto.boss", "");
		restart();
		assertEquals(21, run("join carol", "perm carol lottery.admin", "carol /lottery").size());
	}

	@Test
	void listShowsStoppedLotteriesToAdminsOnly() {
		ready("Weekly");
		run("alice /lottery create Daily", "alice /lottery Weekly start", "join bob");
		// bob is not an admin, so he gets exactly the header and the running Weekly in green (§a).
		// The stopped Daily is left out for him, but alice sees it in red (§c).
		assertEquals(Arrays.asList("[bob] §7---- §6LorsaTor-List §7----", "[bob] §7• §aWeekly"), run("bob /lottery list"));
		assertSaid(run("alice /lottery list"), "[alice] §7• §aWeekly", "[alice] §7• §cDaily");
	}

	@Test
	void createSaveAndDelete() throws IOException {
		run("join alice", "op alice", "alice /lottery create Weekly");
		assertSaid(run("alice /lottery save"), "[alice] §aAll lotteries have been saved.");
		assertTrue(read("lottery.yml").contains("name: Weekly"));
		// The lowercase name still matches, and lottery.yml is rewritten at once, with no save
		// needed.
		assertSaid(run("alice /lottery delete weekly"), "[alice] §aThe lottery has been deleted.");
		assertFalse(read("lottery.yml").contains("Weekly"));
		// Only the list header remains.
		assertEquals(1, run("alice /lottery list").size());
		// Both commands may print the refusal; assertSaid needs it only once.
		assertSaid(run("alice /lottery Weekly info", "alice /lottery delete Weekly"),
				"[alice] §cThere is no lottery of that name.");
		run("alice /lottery create Daily", "alice /lottery save");
		// A later save writes only the lotteries that exist, so the deleted one does not come
		// back.
		assertFalse(read("lottery.yml").contains("Weekly"));
	}

	@Test
	void settingsOfAStoppedLottery() {
		run("join alice", "op alice", "alice /lottery create Weekly", "give alice diamond 3 Shiny Gem");
		// jackpot item takes the stack in alice's hand that give set: 3 diamonds named Shiny Gem.
		// The confirmation uses the name, while info below shows the material as 3x DIAMOND.
		assertSaid(run("alice /lottery Weekly jackpot item", "alice /lottery Weekly price 10", "alice /lottery Weekly entries 2",
				"alice /lottery Weekly percent 50", "alice /lottery Weekly autorestart", "alice /lottery Weekly time 600 H"),
				"[alice] §aThe jackpot is now 3x Shiny Gem.", "[alice] §aA ticket now costs 10.",
				"[alice] §aA player may now buy 2 tickets.", "[alice] §a50.0 percent of each price now goes to the jackpot.",
				"[alice] §aAutorestart: TRUE", "[alice] §aThe lottery now runs 600 hours.");
		// 600 hours shows as 25 days (600 / 24), percent 50 shows as a share of 0.5, and
		// autorestart, toggled once, shows as true.
		assertSaid(run("alice /lottery Weekly info"), "[alice] §7Ends in: §e25 days", "[alice] §7Ticket price: §e10.0",
				"[alice] §7Jackpot: §e3x DIAMOND", "[alice] §7Share of each price for the jackpot: §e0.5",
				"[alice] §7Tickets per player: §e2", "[alice] §7Autorestart: §etrue");
		assertSaid(run("alice /lottery Weekly time 30 D", "alice /lottery Weekly info"), "[alice] §7Ends in: §e30 days");
		// 90 minutes shows as 1 hours, so the half hour is dropped rather than rounded up.
		assertSaid(run("alice /lottery Weekly time 90 M", "alice /lottery Weekly info"), "[alice] §7Ends in: §e1 hours");
		// A second autorestart toggles it back to false, and a money jackpot replaces the item.
		assertSaid(run("alice /lottery Weekly autorestart", "alice /lottery Weekly jackpot money 100", "alice /lottery Weekly info"),
				"[alice] §aAutorestart: FALSE", "[alice] §aThe jackpot is now 100.", "[alice] §7Jackpot: §e100.0");
		run("alice /lottery Weekly start");
		for (String setting : new String[] { "price 5", "entries 3", "jackpot money 5", "jackpot item", "percent 5", "time 5 M" }) {
			// On a running lottery each setting command prints exactly one line, the refusal.
			assertEquals(Arrays.asList("[alice] §cStop the lottery before you change it."), run("alice /lottery Weekly " + setting));
		}
	}

	@Test
	void startIsRefusedForEachMissingSetting() throws IOException {
		run("join alice", "op alice", "alice /lottery create Weekly");
		// The refusals come in this fixed order. Each start names the first setting still missing,
		// and the loop then sets it, so the next start must name the next one.
		String[][] steps = { { "jackpot money 100", "§cSet the jackpot first." }, { "price 10", "§cSet the price first." },
				{ "percent 50", "§cSet the percentage first." }, { "time 1 M", "§cSet the time first." },
				{ "entries 2", "§cSet the maximum entries first." } };
		for (String[] step : steps) {
			assertSaid(run("alice /lottery Weekly start"), "[alice] " + step[1]);
			run("alice /lottery Weekly " + step[0]);
		}
		assertSaid(run("alice /lottery Weekly start"), "[broadcast] §6The lottery Weekly has started! Type §e/lottery Weekly enter",
				"[alice] §aThe lottery has been started.");
		// Starting writes lottery.yml by itself, with the start date, before any save or stop.
		assertTrue(read("lottery.yml").contains("startdate:"));
	}

	@Test
	void enterTakesThePriceAndGrowsTheJackpot() {
		ready("Weekly");
		run("alice /lottery Weekly start", "join bob", "money bob 100", "join carol", "money carol 5");
		// enter and join both buy a ticket: two tickets at 10 take bob from 100 to 80.
		assertSaid(run("bob /lottery Weekly enter", "bob /lottery Weekly join", "balance bob"),
				"[bob] §aYou have bought a ticket. Good luck!", "bob has 80.0");
		// A third ticket is refused at the limit of 2 and costs nothing.
		assertSaid(run("bob /lottery Weekly enter", "balance bob"), "[bob] §cYou already have the maximum of 2 tickets.", "bob has 80.0");
		// carol's 5 is below the price of 10, so her balance stays at 5.0.
		assertSaid(run("carol /lottery Weekly enter", "balance carol"), "[carol] §cYou do not have enough money.", "carol has 5.0");
		// The jackpot is 110 = 100 + 2 tickets × 10 × 50 percent.
		assertSaid(run("bob /lottery Weekly info"), "[bob] §7Ends in: §eless than a minute", "[bob] §7Ticket price: §e10.0",
				"[bob] §7Jackpot: §e110.0", "[bob] §7Share of each price for the jackpot: §e0.5",
				"[bob] §7Tickets per player: §e2", "[bob] §7Players: §e1");
		// After the stop, bob and carol (who are not admins) get "not running" for info and enter,
		// and bob is not charged. alice sees the jackpot back at 100 with no players, yet bob's 20
		// is not refunded.
		run("alice /lottery Weekly stop");
		assertSaid(run("carol /lottery Weekly info", "bob /lottery Weekly enter", "balance bob"),
				"[carol] §cThis lottery is not running.", "[bob] §cThis lottery is not running.", "bob has 80.0");
		assertSaid(run("alice /lottery Weekly info"), "[alice] §7Jackpot: §e100.0", "[alice] §7Players: §e0");
		// a money jackpot of 0 is shown and grows like any other
		run("alice /lottery Weekly jackpot money 0", "alice /lottery Weekly start", "bob /lottery Weekly enter");
		// 0 + 10 × 50 percent = 5.
		assertSaid(run("bob /lottery Weekly info"), "[bob] §7Jackpot: §e5.0");
	}

	@Test
	void restartDrawsTheWinnerNow() {
		ready("Weekly");
		// Drawing a lottery that has no tickets only broadcasts that nobody won.
		assertSaid(run("alice /lottery Weekly start", "alice /lottery Weekly restart"), "[broadcast] §cNobody took part, so nobody has won.");
		run("alice /lottery Weekly start", "join bob", "money bob 10", "bob /lottery Weekly enter");
		// bob spent his 10 on one ticket and wins 100 + 10 × 0.5 = 105.
		assertSaid(run("alice /lottery Weekly restart", "balance bob"), "[broadcast] §6bob has won the lottery Weekly!",
				"[bob] §6You have won the lottery Weekly!", "[alice] §aThe lottery has been drawn.", "bob has 105.0");
		// a money jackpot that stays 0 is paid as money, online and on the next join, not as an item
		run("alice /lottery Weekly jackpot money 0", "alice /lottery Weekly percent 0", "alice /lottery Weekly start",
				"bob /lottery Weekly enter", "alice /lottery Weekly restart", "alice /lottery Weekly start",
				"bob /lottery Weekly enter", "quit bob", "alice /lottery Weekly restart", "join bob");
		// The inventory is still empty after both wins of 0.
		assertSaid(run("inventory bob"), "bob holds []");
		run("alice /lottery create Gem", "give alice emerald 2", "alice /lottery Gem jackpot item", "alice /lottery Gem price 0",
				"alice /lottery Gem time 1 M", "alice /lottery Gem entries 1", "alice /lottery Gem start", "bob /lottery Gem enter");
		// bob is not an admin, so info works here only because Gem is running, with alice's 2
		// emeralds as its jackpot.
		assertSaid(run("bob /lottery Gem info"), "[bob] §7Jackpot: §e2x EMERALD");
		assertSaid(run("alice /lottery Gem restart", "inventory bob"), "bob holds [ItemStack{EMERALD x 2}]");
		// with a full inventory the item is dropped at the winner's feet, online and on the next join
		run("fill bob iron_ingot", "alice /lottery Gem start", "bob /lottery Gem enter");
		// fill adds 36 stacks, but the emeralds already take one slot, so 35 fit and all 36 slots
		// are full; the next prize cannot be added and is dropped.
		assertSaid(run("alice /lottery Gem restart"), "[world] ItemStack{EMERALD x 2} lies at bob's feet");
		run("alice /lottery Gem start", "bob /lottery Gem enter", "quit bob", "alice /lottery Gem restart");
		assertSaid(run("join bob"), "[world] ItemStack{EMERALD x 2} lies at bob's feet");
	}

	@Test
	void countdownDrawsWhenTheTimeIsUpAndAutorestartStartsAgain() {
		ready("Weekly");
		// With time 0 M and bob's ticket, nothing is printed for 199 ticks, and the draw comes on
		// the 200th.
		run("alice /lottery Weekly time 0 M", "alice /lottery Weekly autorestart", "alice /lottery Weekly start",
				"join bob", "money bob 10", "bob /lottery Weekly enter");
		assertEquals(0, ticks(199).size());
		assertSaid(ticks(1), "[broadcast] §6bob has won the lottery Weekly!");
		assertSaid(run("balance bob"), "bob has 105.0");
		assertEquals(0, ticks(199).size());
		// Autorestart starts the lottery again exactly 200 ticks after the draw, and that start is
		// the only line printed.
		assertEquals(Arrays.asList("[broadcast] §6The lottery Weekly has started! Type §e/lottery Weekly enter"), ticks(1));
	}

	@Test
	void offlineWinnerIsPaidOnTheNextJoin() {
		ready("Weekly");
		run("alice /lottery Weekly start", "join bob", "money bob 10", "bob /lottery Weekly enter", "quit bob");
		// bob is offline, so the draw is broadcast but pays nothing yet; his balance stays at 0
		// after his 10 went on the ticket.
		assertSaid(run("alice /lottery Weekly restart", "balance bob"), "[broadcast] §6bob has won the lottery Weekly!", "bob has 0.0");
		run("alice /lottery Weekly start");
		// paid the jackpot as it stands at the join: back at its start of 100 since the draw
		assertSaid(run("join bob", "balance bob"), "[bob] §6You have won the lottery Weekly!", "bob has 100.0");
		// Counting from the join, nothing is printed for 499 ticks, and on the 500th bob is
		// reminded that a lottery is running.
		assertEquals(0, ticks(499).size());
		assertSaid(ticks(1), "[bob] §6A lottery is running! Type §e/lottery list");
		// A second join prints nothing and pays nothing more, so the win is paid only once.
		assertEquals(Arrays.asList("bob has 100.0"), run("quit bob", "join bob", "balance bob"));
	}

	@Test
	void stopSavesEveryLotteryAndTheNextStartLoadsThem() throws Exception {
		ready("Weekly");
		run("alice /lottery Weekly time 0 M", "alice /lottery Weekly autorestart", "alice /lottery Weekly start",
				"join bob", "money bob 10", "bob /lottery Weekly enter", "alice /lottery create Gem",
				"give alice diamond 1 Shiny Gem", "alice /lottery Gem jackpot item", "alice /lottery Gem price 0",
				"alice /lottery Gem time 1 M", "alice /lottery Gem entries 1", "alice /lottery Gem start",
				"bob /lottery Gem enter", "quit bob", "alice /lottery Gem restart");
		// The stop saves both lotteries, bob's ticket and the Gem prize that has not been paid.
		// The new server knows no players or balances.
		restart();
		// Weekly comes back with its jackpot of 105 (100 + 10 × 0.5) and bob's ticket.
		assertSaid(run("join alice", "op alice", "alice /lottery Weekly info"), "[alice] §7Jackpot: §e105.0",
				"[alice] §7Ticket price: §e10.0", "[alice] §7Tickets per player: §e2", "[alice] §7Players: §e1");
		// The diamond keeps its name, Shiny Gem, through the save and the load.
		assertSaid(run("join bob", "inventory bob"), "[bob] §6You have won the lottery Gem!", "bob holds [ItemStack{DIAMOND x 1, Shiny Gem}]");
		// The countdown also resumes: within 200 ticks of the load, the reloaded Weekly draws.
		assertSaid(ticks(200), "[broadcast] §6bob has won the lottery Weekly!");
		// Gem was drawn before the restart and does not autorestart, yet it keeps its item
		// jackpot.
		assertSaid(run("alice /lottery Gem info"), "[alice] §7Jackpot: §e1x DIAMOND", "[alice] §7Autorestart: §efalse");
	}

	@Test
	void anOldFormatLotteryLoadsAsANewOne() throws Exception {
		// Builds a lottery with the plug-in's own class and stores it in Java serialization,
		// Base64-encoded under lottery.old, in place of the lottery.yml written at the first
		// start.
		Lottery old = new Lottery("Old");
		old.setMoneyentrie(7);
		old.setMaxentries(3);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(old);
		}
		Files.write(new File("plugins/LorsaTor/lottery.yml").toPath(),
				("lottery:\n  old: " + new String(Base64Coder.encode(bytes.toByteArray())) + "\n").getBytes(StandardCharsets.UTF_8));
		// The serialized value is read on load: the 7 from setMoneyentrie shows as the ticket
		// price, and the 3 from setMaxentries as tickets per player.
		restart();
		assertSaid(run("join alice", "op alice", "alice /lottery Old info"), "[alice] §7Ticket price: §e7.0",
				"[alice] §7Tickets per player: §e3");
		// The stop in this restart saves the lottery in the YAML form, with a name key.
		restart();
		assertTrue(read("lottery.yml").contains("name: Old"));
	}

	@Test
	void languageFromConfig() throws Exception {
		// config.yml names the language file. Removing one key from de_DE.yml shows that a missing
		// key prints MISSING TRANSLATION and the key, not the English text.
		edit("config.yml", "en_EN.yml", "de_DE.yml");
		edit("language/de_DE.yml", "cmd_lottery_info:", "removed:");
		restart();
		List<String> help = run("join alice", "alice /lottery");
		assertEquals("[alice] §6/lottery [name] enter - §7Kaufe ein Los für eine Lotterie", help.get(1));
		assertEquals("[alice] §6/lottery [name] info - MISSING TRANSLATION: cmd_lottery_info", help.get(2));
	}
}
