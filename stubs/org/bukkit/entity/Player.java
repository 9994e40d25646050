// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;

public record Player(Location getLocation, Set<String> permissions) implements CommandSender {
	public World getWorld() {
		return getLocation.getWorld();
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		// Prints to standard output instead of messaging the player.
		System.out.println(message);
	}
}
