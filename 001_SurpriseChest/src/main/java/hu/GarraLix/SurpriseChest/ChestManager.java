/*
 * Places a chest two blocks from a player on the side their yaw faces and fills it with random
 * materials from a filtered pool. It then records the player under "players.<name>" in the
 * SurpriseChest config and schedules a Tasks run for them. The constructor must fill the pool
 * before addItems draws from it.
 */
package hu.GarraLix.SurpriseChest;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ChestManager{
	Material chest = Material.CHEST;
	
	/**
	 * Candidate materials built once in the constructor; addItems picks from it uniformly, with
	 * repeats allowed.
	 */
	ArrayList<Material> things = new ArrayList<Material>();
	public ChestManager(){
		for(Material m : Material.values()){
			 // Every material except these ids can end up in the chest
			 if(!(m.getId() == Material.DOUBLE_STEP.getId())
					 && !(m.getId() == Material.ENCHANTED_BOOK.getId())
					 && !(m.getId() == Material.DOUBLE_STONE_SLAB2.getId())
					 && !(m.getId() == Material.COMMAND.getId())
					 && !(m.getId() == Material.COMMAND_MINECART.getId())
					 && !(m.getId() == 137)
					 && !(m.getId() == 147)
					 && !(m.getId() == 62)
					 && !(m.getId() == 171)
					 && !(m.getId() == 27)
					 && !(m.getId() == 364)
					 && !(m.getId() == 10)
					 && !(m.getId() == 11)
					 && !(m.getId() == 2257)
					 ){
				 things.add(m);
			 }
			 
		}
	}
	
	public void spawn(Player p){
		World w = p.getWorld();
		Location loc = null;
		
		// The offset follows the cardinal direction; for example, yaw 0 reads as S, so the chest
		// goes at z + 2.
		if(getCardinalDirection(p).equals("N")){
			loc = new Location(w,p.getLocation().getX(),p.getLocation().getY(),p.getLocation().getZ() - 2);
		}else if(getCardinalDirection(p).equals("E")){
			loc = new Location(w,p.getLocation().getX() + 2,p.getLocation().getY(),p.getLocation().getZ());
		}else if(getCardinalDirection(p).equals("W")){
			loc = new Location(w,p.getLocation().getX() - 2,p.getLocation().getY(),p.getLocation().getZ());
		}else if(getCardinalDirection(p).equals("S")){
			loc = new Location(w,p.getLocation().getX(),p.getLocation().getY(),p.getLocation().getZ() +2);
		}
		
		// The chest must be placed first, because addItems writes only when the block state is a
		// Chest.
		w.getBlockAt(loc).setType(chest);
		addItems(loc);
		Plugin plugin = Bukkit.getPluginManager().getPlugin("SurpriseChest");
		// Any non-null value here blocks another spawn in onCommand, so false still counts as
		// claimed.
		plugin.getConfig().set("players." + p.getName(), false);
		plugin.saveConfig();
		
		// 6000 ticks is five minutes at 20 ticks per second.
		Bukkit.getScheduler().runTaskLater(plugin, new Tasks(p), 6000);
	}
	
	public static String getCardinalDirection(Player player) {
		// Adding 180 and wrapping maps yaw into [0, 360); for example, yaw -90 gives 90, which
		// reads as E.
		double rotation = (player.getLocation().getYaw() + 180) % 360;
		if (rotation < 0) {
			rotation += 360.0;
		}
		if (0 <= rotation && rotation < 45) {
			return "N";
		} else if (45 <= rotation && rotation < 135) {
			return "E";
		} else if (135 <= rotation && rotation < 225) {
			return "S";
		} else if (225 <= rotation && rotation < 315) {
			return "W";
		} else if (315 <= rotation && rotation < 360.0) {
			return "N";
		}
		return null;
	}
	
	public void addItems(Location loc) {
	    Random r = new Random();
	    int num = 10;
	    int slots = 27;
	    // Each of the ten draws picks one of 27 slots on its own, so a repeated slot is
	    // overwritten and the chest may end up with fewer than ten single-item stacks.
	    for (int a = 1; a <= num; a++) {
	    	Material mat = things.get(r.nextInt(things.size()));
	        Block block = loc.getBlock();
	        if (block.getState() instanceof Chest) {
	            BlockState state = block.getState();
	            Inventory in = ((Chest) state).getInventory();
	            in.setItem(r.nextInt(slots), new ItemStack(mat));
	        }
	    }
	}
}
