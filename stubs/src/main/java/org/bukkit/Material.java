// Bukkit API stand-in.
package org.bukkit;

// Only the materials this project names, with the game's ids.
public enum Material {
	LAVA(10), STATIONARY_LAVA(11), POWERED_RAIL(27), DOUBLE_STEP(43), CHEST(54), BURNING_FURNACE(62),
	COMMAND(137), GOLD_PLATE(147), CARPET(171), DOUBLE_STONE_SLAB2(181), DIAMOND(264), IRON_INGOT(265),
	GOLD_INGOT(266), COOKED_BEEF(364), EMERALD(388), ENCHANTED_BOOK(403), COMMAND_MINECART(422),
	GREEN_RECORD(2257);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
