// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	private final String where;
	private Material type;
	private Inventory inventory;

	public Block(int x, int y, int z) {
		where = x + "," + y + "," + z;
	}

	/**
	 * An untouched block gives null here, where Bukkit gives AIR.
	 */
	public Material getType() {
		return type;
	}

	// A new chest gets an empty 27-slot inventory.
	public void setType(Material type) {
		if (type != this.type) {
			inventory = type == Material.CHEST ? new Inventory(where, 27) : null;
		}
		this.type = type;
		System.out.println("block " + where + " " + type);
	}

	public BlockState getState() {
		return inventory == null ? new BlockState() : new Chest(inventory);
	}
}
