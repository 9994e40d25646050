// Bukkit stand-in.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ) {
	/**
	 * Ignores worlds, unlike Bukkit, which throws when the two worlds differ.
	 */
	public double distance(Location o) {
		return Math.sqrt(Math.pow(getX - o.getX, 2) + Math.pow(getY - o.getY, 2) + Math.pow(getZ - o.getZ, 2));
	}
}
