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

public class ChestManager {

	//The material for spawning the chests
	Material chest = Material.CHEST;
	//The items for the chests !NO CUSTOM LIST!
	ArrayList<Material> things = new ArrayList<Material>();
	
	//The plugin
	Plugin plugin = Bukkit.getPluginManager().getPlugin("SurpriseChest");
	
	/**
	 * Initialized the chest manager
	 * Loads All the items to an ArrayList
	 */
	public ChestManager() {	
		for(Material m : Material.values()) {
			if(m.getId() == Material.DOUBLE_STEP.getId() || 
					m.getId() == Material.ENCHANTED_BOOK.getId() ||
					m.getId() == Material.DOUBLE_STONE_SLAB2.getId() ||
					m.getId() == Material.COMMAND.getId() ||
					m.getId() == Material.COMMAND_MINECART.getId() ||
					m.getId() == 137 ||
					m.getId() == 147 ||
					m.getId() == 62 ||
					m.getId() == 171 ||
					m.getId() == 27 ||
					m.getId() == 364 ||
					m.getId() == 10 ||
					m.getId() == 11 ||
					m.getId() == 2257) {
				continue;
			}
			things.add(m);
		}
	}
	
	/**
	 * @param p THe player who wants to spawn a chest
	 */
	public void spawn(Player p) {
		//Get the world, where the player is
		World w = p.getWorld();
		//Sets the loc to null
		Location loc = null;
		//If the player looking to north
		if(ChestManager.getCardinalDirection(p).equals("N")) {
			//Set the loc
			loc = new Location(w, p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ()-2);
		//If the player looking to east
		} else if(ChestManager.getCardinalDirection(p).equals("E")) {
			//Set the loc
			loc = new Location(w, p.getLocation().getX()+2, p.getLocation().getY(), p.getLocation().getZ());
		//If the player looking to west
		} else if(ChestManager.getCardinalDirection(p).equals("W")) {
			//Set the loc
			loc = new Location(w, p.getLocation().getX()-2, p.getLocation().getY(), p.getLocation().getZ());
		//If the player looking to south
		} else if(ChestManager.getCardinalDirection(p).equals("S")) {
			//Set the loc
			loc = new Location(w, p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ()+2);
		}
		//Sets the block to chest block
		w.getBlockAt(loc).setType(chest);
		//Adds all the stuff to the chest
		addItems(loc);
		//Marks the player as waiting for the next chest
		plugin.getConfig().set("players." + p.getName(), false);
		//saves the config
		plugin.saveConfig();
		//Sets the schedule task, which run after the given timelapse in the config file
		Bukkit.getScheduler().runTaskLater(plugin, new Tasks(p), plugin.getConfig().getInt("respawn_delay")*20);
	}
	
	/**
	 * Returns the direction, where the player looking
	 */
	public static String getCardinalDirection(Player player)
	{
	        double rotation = (player.getLocation().getYaw() + 180) % 360;
	        if (rotation < 0) {
	            rotation += 360.0;
	        }
	         if      (0 <= rotation && rotation < 45) {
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

	/**
	 * Adds items to the spawned chest
	 * @param loc
	 */
	public void addItems(Location loc) {
		//new Random
    	Random r = new Random();
    	//Gets the maximum items in the chest
    	int num = plugin.getConfig().getInt("max_items_in_chest");
    	//The number of slots in the chest
    	int slots = 27;
    	//Loops for the number of maximum items
    	for(int i = 1; i <= num; i++) {
    		//Sets the material to null
    		Material mat = null;
    		//If the custom list system is used
    		if(plugin.getConfig().getBoolean("use_custom_list")) {
    			//Create an arraylist
    			ArrayList<Material> items = new ArrayList<Material>();
    			//Loop for the item names in the config file
    			for(String s : plugin.getConfig().getStringList("items")) {
    				//Gets the materials
    				Material m = Material.getMaterial(s);
    				//Adds to the arraylist
    				if(m != null) {
    					items.add(m);
    				}
    			}
    			//Overwrites the mat with a new item
    			mat = items.get(r.nextInt(items.size()));
    		//If the custom list is not used (Because it is not enabled)
    		} else {
    			//Gets a random item from the things arraylist
    			mat = things.get(r.nextInt(things.size()));
    		}
    		//Gets the block by location
    		Block block = loc.getBlock();
    		//If the block is chest
    		if (block.getState() instanceof Chest) { 
	            //Gets the state
    			BlockState state = block.getState();
	            //The inventory
	            Inventory in = ((Chest) state).getInventory();
	    		//Adds the item to a random slot
	            in.setItem(r.nextInt(slots), new ItemStack(mat));
    		}
    	}
	}
	
}
