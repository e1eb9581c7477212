package hu.GarraLix.SurpriseChest;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Class for the time elapsing
 *  
 */
public class Tasks extends BukkitRunnable {

	Player player = null;
	
	public Tasks(Player player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		enableSpawn(player);
	}

	//If the time elapsed, the player can get another chest
	public void enableSpawn(Player p) {
		//Gets the plugin
		Plugin plugin = Bukkit.getPluginManager().getPlugin("SurpriseChest");
		//Sets the value (Because here, the time elapsed for the given player)
		plugin.getConfig().set("players." + player.getName(), null);
		//saves the config file
		plugin.saveConfig();
	}
}
