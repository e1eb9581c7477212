// Bukkit API stand-in.
package org.bukkit.inventory;

public class Inventory {
	private final String holder;
	private final ItemStack[] contents;

	public Inventory(String holder, int size) {
		this.holder = holder;
		contents = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
		// Unlike Bukkit, which clears the slot, a null item throws here because its type is
		// printed.
		System.out.println("item " + holder + " slot " + slot + " " + item.getType());
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}
}
