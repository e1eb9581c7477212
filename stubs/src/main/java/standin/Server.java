// Stand-in of the game server: loads plug-in jars, reads players' commands, ticks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final Map<String, Player> players = new HashMap<>();

	public Server() {
		Bukkit.setServer(this);
		console.setOp(true);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) {
			server.load(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime();
		while (true) {
			String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line == null) {
				server.scheduler.tick();
				nextTick += 50_000_000;
			} else if (!server.handle(line)) {
				return;
			}
		}
	}

	public void load(File file) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		pluginManager.register(plugin);
		plugin.onEnable();
	}

	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			// Plugins are disabled in load order; Bukkit disables the last-loaded first.
			pluginManager.getPlugins().forEach(JavaPlugin::onDisable);
			return false;
		} else if (words[0].equals("join") && words.length == 6) {
			players.put(words[1], new Player(words[1], new Location(world, Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]))));
		} else if (words[0].equals("op") && words.length == 2 && players.containsKey(words[1])) {
			players.get(words[1]).setOp(true);
		} else if (words[0].startsWith("/")) {
			dispatch(console, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
			dispatch(players.get(words[0]), words, 1);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String[] words, int first) {
		String label = words[first].substring(1);
		String[] args = Arrays.copyOfRange(words, first + 1, words.length);
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(label);
			if (command != null) {
				try {
					// No plugin.yml permission is tested before the call, unlike Bukkit, and a
					// false result sends the usage unchanged, without Bukkit's <command> swap or
					// line split.
					if (!plugin.onCommand(sender, command, label, args)) {
						sender.sendMessage(command.getUsage());
					}
				} catch (RuntimeException e) {
					sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
					System.err.println(e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: /" + label);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public CommandSender getConsole() {
		return console;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}
}
