// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

// plugin.yml is read on construction, for getDataFolder() in field initialisers.
public abstract class JavaPlugin implements Plugin {
	private final Map<String, Object> description = new Yaml().load(resource("plugin.yml"));
	private final File dataFolder = new File("plugins", getName());
	private final File configFile = new File(dataFolder, "config.yml");
	private FileConfiguration config;

	private interface Io<T> {
		T run() throws IOException;
	}

	private static <T> T io(Io<T> action) {
		try {
			return action.run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// A file of the plug-in's jar as text, or null.
	private String resource(String name) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		return in == null ? null : io(() -> {
			try (in) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		});
	}

	public String getName() {
		return (String) description.get("name");
	}

	public File getDataFolder() {
		return dataFolder;
	}

	// The command as plugin.yml declares it, or null.
	public Command getCommand(String name) {
		// The name must match plugin.yml exactly; Bukkit lower-cases it first.
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		Map<?, ?> command = commands == null ? null : (Map<?, ?>) commands.get(name);
		// A command declared without usage gets the text null here, where Bukkit gives a slash and
		// the name.
		return command == null ? null : new Command(name, String.valueOf(command.get("usage")));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	// The data folder's config.yml over the jar's, loaded once.
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			String saved = configFile.exists() ? io(() -> Files.readString(configFile.toPath())) : null;
			config = new FileConfiguration(saved, resource("config.yml"));
		}
		return config;
	}

	@Override
	public void saveConfig() {
		// A failed write throws here, where Bukkit logs it and goes on.
		write(getConfig().saveToString());
	}

	public void saveDefaultConfig() {
		String defaults = configFile.exists() ? null : resource("config.yml");
		if (defaults != null) {
			write(defaults);
		}
	}

	private void write(String text) {
		io(() -> Files.writeString(Files.createDirectories(dataFolder.toPath()).resolve("config.yml"), text));
	}
}
