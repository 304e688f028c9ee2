package de.LorsaTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job through the plug-in as the stand-in server loads it from plugin.yml; files land under target/.
class LotteryTest {

	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		new File("usercache.yml").delete();
		server = new StandInServer();
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	private List<String> run(String... lines) {
		int from = server.output.size();
		for (String line : lines) {
			server.execute(line);
		}
		return new ArrayList<>(server.output.subList(from, server.output.size()));
	}

	@Test
	void helpForPlayersAndAdmins() {
		List<String> help = run("join alice", "alice /lottery");
		assertEquals("[alice] §6/lottery [name] enter - §7Buy a ticket for a lottery", help.get(1));
		assertEquals(5, help.size());
	}
}
