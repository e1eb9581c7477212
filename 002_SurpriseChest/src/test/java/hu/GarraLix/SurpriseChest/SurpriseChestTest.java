/*
 * Checks how the SurpriseChest plug-in writes and follows config.yml, through standin.Server. Each
 * test deletes the plugins folder and makes a server, and enable() then loads the plug-in and
 * joins Alice at 0,64,0 facing yaw 0, so a test can put its own config.yml in place first.
 * Commands come from players or, for a null name, from the console, which the server makes an
 * operator. Checks read the sender's newest message, a chest's items or the saved YAML.
 */
package hu.GarraLix.SurpriseChest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import standin.Server;

public class SurpriseChestTest {
	static final String CHANGED = ChatColor.GREEN + "The value has been changed successfully!";
	static final Path CONFIG = Path.of("plugins/SurpriseChest/config.yml");

	private Server server;

	@Before
	public void start() throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		server = new Server();
	}

	private void enable() throws Exception {
		server.load(new File("classes"));
		server.handle("join Alice 0 64 0 0");
	}

	// name null is the console
	private String type(String name, String line) {
		// The sender is taken before the line runs, since the reply lands in that sender's own
		// list; a console line is sent without a name so that the server dispatches it as the
		// console.
		CommandSender sender = name == null ? server.getConsole() : server.getPlayer(name);
		server.handle(name == null ? line : name + " " + line);
		return sender.getMessages().get(sender.getMessages().size() - 1);
	}

	/**
	 * As the tests use it, the minutes are the delay in seconds divided by 60 and rounded down: 60
	 * gives 1, 120 gives 2 and 2 gives 0.
	 */
	private static String claimed(int minutes) {
		return ChatColor.GREEN + "Successfully claimed a chest, next " + minutes + " minutes later get another one!";
	}

	private List<Material> items(int x, int z) {
		Chest chest = (Chest) server.getWorld().getBlockAt(x, 64, z).getState();
		return Arrays.stream(chest.getInventory().getContents()).filter(Objects::nonNull).map(ItemStack::getType)
				.collect(Collectors.toList());
	}

	/**
	 * SnakeYAML gives numbers as Integer and true or false as Boolean, and the equality checks
	 * below rely on that.
	 */
	private static Map<String, Object> saved() throws Exception {
		return new Yaml().load(Files.readString(CONFIG));
	}

	@Test
	public void enableWritesTheDefaultConfigOnlyWhenItIsMissing() throws Exception {
		enable();
		assertEquals(Files.readString(Path.of("classes/config.yml")), Files.readString(CONFIG));
		// Only the delay is written; the next enable must keep this file as it is and take its
		// other settings from the jar's defaults.
		Files.writeString(CONFIG, "respawn_delay: 60\n");
		server = new Server();
		enable();
		assertEquals("respawn_delay: 60\n", Files.readString(CONFIG));
		assertEquals(claimed(1), type("Alice", "/surprisechest spawn"));
	}

	@Test
	public void disableRemovesThePlayers() throws Exception {
		enable();
		type("Alice", "/surprisechest spawn");
		assertEquals(Map.of("Alice", false), saved().get("players"));
		server.handle("stop");
		assertFalse(saved().containsKey("players"));
	}

	@Test
	public void spawnFillsAChestTwoBlocksAheadFromTheCustomList() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// This is written before enable so the first spawn already uses it: each chest holds at
		// most 3 items, all from the one-item custom list.
		Files.writeString(CONFIG, "max_items_in_chest: 3\nuse_custom_list: true\nitems: [COOKED_BEEF]\n");
		enable();
		// yaw, chest's x and z offset; -200 is north
		int[][] cases = {{180, 0, -2}, {-90, 2, 0}, {0, 0, 2}, {90, -2, 0}, {-200, 0, -2}};
		for (int i = 0; i < cases.length; i++) {
			server.handle("join P" + i + " " + 10 * i + " 64 0 " + cases[i][0]);
			assertEquals(claimed(5), type("P" + i, "/surprisechest spawn"));
			List<Material> items = items(10 * i + cases[i][1], cases[i][2]);
			assertTrue("yaw " + cases[i][0], items.size() >= 1 && items.size() <= 3);
			assertEquals(EnumSet.of(Material.COOKED_BEEF), EnumSet.copyOf(items));
		}
		// The custom list leaves ChestManager's built-in materials as they were; EnumSet.copyOf
		// would throw if that list were empty.
		assertEquals(EnumSet.of(Material.CHEST, Material.DIAMOND, Material.IRON_INGOT, Material.GOLD_INGOT,
				Material.EMERALD), EnumSet.copyOf(new ChestManager().things));
	}

	@Test
	public void theCooldownHoldsTheDelayInTicksForThatPlayerAlone() throws Exception {
		enable();
		// A delay of 2 seconds makes 40 ticks: after ticks 1 to 39 Alice is still refused, while
		// Bob is never held, and the 40th tick frees her.
		type(null, "/surprisechest settings delay 2");
		server.handle("join Bob 10 64 10 0");
		type("Alice", "/surprisechest spawn");
		for (int tick = 1; tick < 40; tick++) {
			server.getScheduler().tick();
		}
		assertEquals(ChatColor.RED + "Currently, you can not ask for chest had not yet elapsed time between the two chests fetch!",
				type("Alice", "/surprisechest spawn"));
		assertEquals(claimed(0), type("Bob", "/surprisechest spawn"));
		server.getScheduler().tick();
		assertEquals(claimed(0), type("Alice", "/surprisechest spawn"));
	}

	@Test
	public void settingsAreSavedAndTheNextSpawnFollowsThem() throws Exception {
		enable();
		// Alice is not an operator, so settings refuses her; the console, an operator, changes
		// each setting.
		assertEquals(ChatColor.RED + "You don't have permission!", type("Alice", "/surprisechest settings max_items 1"));
		for (String setting : List.of("max_items 1", "delay 120", "custom_list enable")) {
			assertEquals(CHANGED, type(null, "/surprisechest settings " + setting));
		}
		Map<String, Object> saved = saved();
		// Each setting maps to its own key: max_items to max_items_in_chest, delay to
		// respawn_delay, and custom_list enable to use_custom_list true.
		assertEquals(List.of(1, 120, true), List.of(saved.get("max_items_in_chest"), saved.get("respawn_delay"),
				saved.get("use_custom_list")));
		// 120 seconds show as 2 minutes, and the chest two blocks ahead of Alice at 0,64,2 may
		// hold only 1 item.
		assertEquals(claimed(2), type("Alice", "/surprisechest spawn"));
		assertEquals(1, items(0, 2).size());
		assertEquals(CHANGED, type(null, "/surprisechest settings custom_list disable"));
		assertEquals(false, saved().get("use_custom_list"));
	}

	@Test
	public void wrongUseGetsAUsageLine() throws Exception {
		enable();
		assertEquals(ChatColor.RED + "Usage: /sursprisechest <spawn/settings> <delay/custom_list/max_items>!",
				type("Alice", "/surprisechest"));
		assertEquals(ChatColor.RED + "Usage: /surprisechest settigs <delay/max_items/custom_list>",
				type(null, "/surprisechest settings"));
		// Extra words after the value get an uncoloured usage line instead of either red one.
		assertEquals("/surprisechest <spawn|settings> [delay|max_items|custom_list] [value]",
				type("Alice", "/surprisechest settings delay 5 now"));
	}
}
