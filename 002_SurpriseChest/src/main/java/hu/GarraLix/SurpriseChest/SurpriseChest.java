package hu.GarraLix.SurpriseChest;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SurpriseChest extends JavaPlugin {
	
	//Initialize the logger
	Logger log = Logger.getLogger("Minecraft");
	//Initialize the prefix
	String prefix = "[SurpriseChest] ";
	File configFile = new File(getDataFolder(), "config.yml");
	
	/**
	 * What we do when the plugin will enabled
	 */
	@Override
	public void onEnable() {
		//If the config file doesn't exists
		if(!configFile.exists()) {
			//saves default config
			this.saveDefaultConfig();
		//The config file exists
		} else {
			//If the config file doesn't contains a path
			if(getConfig().get("respawn_delay") == null || 
					getConfig().get("max_items_in_chest") == null ||
					getConfig().get("use_custom_list") == null) {
				//deletes the config file
				configFile.delete();
				//saves to default config
				this.saveDefaultConfig();
			}
		}
		log.info(prefix + "Enabled successfully");
	}
	/**
	 * What we do when the plugin disabled
	 */
	@Override
	public void onDisable() {
		if(getConfig().get("players") != null) {
		getConfig().set("players", null);
		this.saveConfig();
		}
		log.info(prefix + "Disabled successfully");
	}
	
	/**
	 * What we do when the player wants to use a command
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		//if surpriseChest try claim a chest
		if(cmd.getName().equals("surprisechest")) {
			//If the arguments length is bigger than 3
			if(args.length > 3) {
				return false;
			}
			//If the arguments length is not 0
			if(args.length != 0) {
				//If the argument is spawn
				if(args[0].equals("spawn")) {
					//Check, if the player asked for a chest before and not yet elapsed the time
					if(this.getConfig().get("players." + sender.getName()) != null) { //The time didn't elapsed
						sender.sendMessage(ChatColor.RED + "Currently, you can not ask for chest had not yet elapsed time between the two chests fetch!");
						return true;
					} else { //The time elapsed
						//Creates a new chest manager
						ChestManager manager = new ChestManager();
						//Spawns the chest
						manager.spawn((Player)sender);
						//Success message
						sender.sendMessage(ChatColor.GREEN + "Successfully claimed a chest, next " + this.getConfig().getInt("respawn_delay") / 60 + " minutes later get another one!");
					}
				//If the argument is settings
				} else if(args[0].equals("settings")) {
					//Only operators may change the settings
					if(!sender.hasPermission("surprisechest.settings")) {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					} else if(args.length > 1) {
						//If the args is max_items
						if(args[1].equals("max_items")) {
							if(args.length == 3) {
								//Get the value
								int value = Integer.parseInt(args[2]);
								//sets the value
								this.getConfig().set("max_items_in_chest", value);
								this.saveConfig();
								//Success message to the player
								sender.sendMessage(ChatColor.GREEN + "The value has been changed successfully!");
							}
						} else if(args[1].equals("delay")) {
							//If the args length is 3
							if(args.length == 3) {
								//The value of the modification
								int value = Integer.parseInt(args[2]);
								//sets the config
								this.getConfig().set("respawn_delay", value);
								//saves the config
								this.saveConfig();
								//sends a success message to the player
								sender.sendMessage(ChatColor.GREEN + "The value has been changed successfully!");
							}
						} else if(args[1].equals("custom_list")) {
							if(args.length == 2) {
								sender.sendMessage(ChatColor.RED + "Usage: /surprisechest settings custom_list <enable/disable>!");
							} else if(args[2].equals("enable")) {
								this.getConfig().set("use_custom_list", true);
								this.saveConfig();
								sender.sendMessage(ChatColor.GREEN + "The value has been changed successfully!");
							} else if(args[2].equals("disable")) {
								this.getConfig().set("use_custom_list", false);
								this.saveConfig();
								sender.sendMessage(ChatColor.GREEN + "The value has been changed successfully!");
							}
						}
					} else if(args.length == 1){
						sender.sendMessage(ChatColor.RED + "Usage: /surprisechest settigs <delay/max_items/custom_list>");
					}
				}
			//If the arguments length is 0
			} else {
				//Sends the usage message to the player
				sender.sendMessage(ChatColor.RED + "Usage: /sursprisechest <spawn/settings> <delay/custom_list/max_items>!");
			}
			return true;
		}
		return true;
	}
	
}
