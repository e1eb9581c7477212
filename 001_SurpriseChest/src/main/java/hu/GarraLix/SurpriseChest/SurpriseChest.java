/*
 * Plugin entry point whose "/surprisechest spawn" command gives the sender a chest through
 * ChestManager, unless the config already holds any value under their name. Disabling the plugin
 * wipes every such entry.
 */
package hu.GarraLix.SurpriseChest;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SurpriseChest extends JavaPlugin{
	Logger log = Logger.getLogger("Minecraft");
	String prefix = "[SurpriseChest] ";
	
	@Override
	public void onEnable(){
		log.info(prefix + "Enabled successfully");
	}
	@Override
	public void onDisable(){
		// Dropping the whole "players" section lets every player claim again after a restart.
		getConfig().set("players", null);
		saveConfig();
		log.info(prefix + "Disabled successfully");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(cmd.getName().equals("surprisechest")){
			if(args.length != 1){
				return false;
			}
			if(args[0].equals("spawn")){
				// Only a missing entry allows a spawn; ChestManager.spawn then writes one.
				if(getConfig().get("players." + sender.getName()) == null){
					ChestManager manager = new ChestManager();
					manager.spawn((Player) sender);
					sender.sendMessage(ChatColor.GREEN + "Successfully claimed a chest, next 5 minutes later get another one!");
				}else{
					sender.sendMessage(ChatColor.RED + "Currently, you can not ask for chest had not yet elapsed time between the two chests fetch!");
					return true;
				}
				
			}
		}
		return true;
		
	}
	
}
