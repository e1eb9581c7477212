/*
 * Drives the SurpriseChest plug-in through standin.Server, typing commands as players and checking
 * their newest chat message, the world's blocks and the saved config.yml. Each test deletes the
 * plugins folder and loads the plug-in into a fresh server. Cooldowns are advanced by ticking the
 * scheduler by hand.
 */
package hu.GarraLix.SurpriseChest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

public class SurpriseChestTest {
	static final String CLAIMED = ChatColor.GREEN + "Successfully claimed a chest, next 5 minutes later get another one!";

	private final List<String> logged = new ArrayList<>();
	private Server server;

	@Before
	public void start() throws Exception {
		// Walks in reverse order so that each file is deleted before its folder, since a folder
		// can only be deleted once it is empty.
		if (Files.exists(Path.of("plugins"))) {
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		// List.add returns true, so every record still passes while its text is kept for the
		// enable and disable check.
		Logger.getLogger("Minecraft").setFilter(record -> logged.add(record.getMessage()));
		server = new Server();
		server.load(new File("classes"));
	}

	/**
	 * Returns the player's newest message, so a command that answers nothing would give back an
	 * older one; the name must have joined first.
	 */
	private String type(String name, String line) {
		server.handle(name + " " + line);
		List<String> messages = server.getPlayer(name).getMessages();
		return messages.get(messages.size() - 1);
	}

	private Block block(int x, int z) {
		return server.getWorld().getBlockAt(x, 64, z);
	}

	@Test
	public void enableAndDisableAreLoggedAndStopFreesThePlayers() throws Exception {
		server.handle("join Alice 0 64 0 0");
		type("Alice", "/surprisechest spawn");
		server.handle("stop");
		assertEquals(List.of("[SurpriseChest] Enabled successfully", "[SurpriseChest] Disabled successfully"), logged);
		// The new server loads the plug-in over the same plugins folder with an unticked
		// scheduler, so the claim passes only because the stop released Alice.
		server = new Server();
		server.load(new File("classes"));
		server.handle("join Alice 0 64 0 0");
		assertEquals(CLAIMED, type("Alice", "/surprisechest spawn"));
	}

	@Test
	public void spawnFillsAChestTwoBlocksAheadAndMarksThePlayer() throws Exception {
		// yaw, chest's x and z offset; -200 is north
		int[][] cases = {{180, 0, -2}, {-90, 2, 0}, {0, 0, 2}, {90, -2, 0}, {-200, 0, -2}};
		for (int i = 0; i < cases.length; i++) {
			// Player i stands at x = 10·i so the chests never overlap; for example, case 1 puts P1
			// at 10,64,0 facing yaw -90 and expects the chest at 12,64,0.
			server.handle("join P" + i + " " + 10 * i + " 64 0 " + cases[i][0]);
			assertEquals(CLAIMED, type("P" + i, "/surprisechest spawn"));
			Chest chest = (Chest) block(10 * i + cases[i][1], cases[i][2]).getState();
			long items = Arrays.stream(chest.getInventory().getContents()).filter(Objects::nonNull).count();
			assertTrue("yaw " + cases[i][0], items >= 1 && items <= 10);
			assertTrue(Files.readString(Path.of("plugins/SurpriseChest/config.yml")).contains("P" + i + ": false"));
		}
		assertEquals(EnumSet.of(Material.CHEST, Material.DIAMOND, Material.IRON_INGOT, Material.GOLD_INGOT,
				Material.EMERALD), EnumSet.copyOf(new ChestManager().things));
	}

	@Test
	public void theCooldownHolds6000TicksForThatPlayerAlone() {
		server.handle("join Alice 0 64 0 0");
		server.handle("join Bob 10 64 10 0");
		type("Alice", "/surprisechest spawn");
		server.handle("join Alice 0 64 0 180");
		// Runs ticks 1 to 5999, one short of the 6000 ticks that 5 minutes make at the server's 20
		// ticks a second.
		for (int tick = 1; tick < 6000; tick++) {
			server.getScheduler().tick();
		}
		assertEquals(ChatColor.RED + "Currently, you can not ask for chest had not yet elapsed time between the two chests fetch!",
				type("Alice", "/surprisechest spawn"));
		// Alice now faces yaw 180, so a refused claim must leave 0,64,-2 untouched.
		assertEquals(null, block(0, -2).getType());
		assertEquals(CLAIMED, type("Bob", "/surprisechest spawn"));
		server.getScheduler().tick();
		assertEquals(CLAIMED, type("Alice", "/surprisechest spawn"));
	}

	@Test
	public void aWrongNumberOfArgumentsShowsTheUsage() {
		server.handle("join Alice 0 64 0 0");
		assertEquals("/surprisechest spawn", type("Alice", "/surprisechest"));
		assertEquals("/surprisechest spawn", type("Alice", "/surprisechest spawn now"));
	}
}
