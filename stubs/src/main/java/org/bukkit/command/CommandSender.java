// Bukkit API stand-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

// Every message a sender gets is printed as [NAME] text and kept for reading back.
public class CommandSender {
	private final String name;
	private final List<String> messages = new ArrayList<>();
	private boolean op;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	// Undeclared permissions are operators' alone, as on the real server.
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public List<String> getMessages() {
		return messages;
	}
}
