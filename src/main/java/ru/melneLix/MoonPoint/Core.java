/*
 * Restricts a set of auction and shop commands to players standing near one saved point, unless
 * they hold the bypass permission. The command handler stores the sender's current position in the
 * config as a "world,x,y,z" string. On each matching command, the listener parses that string
 * back, checks the player's world and then their distance against the "distance" setting, and
 * cancels with the configured message when either check fails. onEnable must run before any static
 * method, since it sets the static instance they use. A Vault economy provider is also looked up
 * and kept in a static field.
 */
package ru.melneLix.MoonPoint;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable so the static writeLocationToConfig can reach the config; it is null before
	 * then.
	 */
	private static Core plugin;
	public static Economy econ = null;

	public void onEnable() {
		plugin = this;
		setupEconomy();
		saveDefaultConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	public void onDisable() {
	}

	@EventHandler
	public void checkLocation(PlayerCommandPreprocessEvent e) {
		// These commands are gated, with or without added arguments, as in "/ah sell 100".
		if (e.getMessage().toLowerCase().equalsIgnoreCase("/ah")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/shop")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auction")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auctionhouse")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auc")
				|| e.getMessage().toLowerCase().matches("/(ah|shop|auction|auctionhouse|auc) .*")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/ah sell")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/ah selling")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/ah expired")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auc sell")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auc selling")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auc expired")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auction sell")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auction selling")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auction expired")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auctionhouse sell")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auctionhouse selling")
				|| e.getMessage().toLowerCase().equalsIgnoreCase("/auctionhouse expired")) {
			// With no saved point, every matching command passes.
			if (getConfig().getString("location") != null) {
				Location loc = getLocation(getConfig().getString("location"));
				// A string that fails to parse lets the command through uncancelled. An unknown
				// world name instead gives a location with a null world, which never equals the
				// player's world, so the command is blocked.
				if (loc == null) {
					return;
				}
				// Example: with distance 50, a player 60 blocks from the point is refused; a
				// missing "distance" key reads as 0.
				if (!e.getPlayer().hasPermission("moonpoint.bypass")) {
					// Worlds are compared first because Location.distance throws when the two
					// locations are in different worlds.
					if (e.getPlayer().getWorld() != loc.getWorld()) {
						e.getPlayer().sendMessage(getConfig().getString("message.longDistance").replace("&", "§"));
						e.setCancelled(true);
					} else if (e.getPlayer().getLocation().distance(loc) > getConfig().getInt("distance")) {
						e.getPlayer().sendMessage(getConfig().getString("message.longDistance").replace("&", "§"));
						e.setCancelled(true);
					}
				} else {
					// Explicitly clears a cancellation set by any listener that ran earlier for
					// this event.
					e.setCancelled(false);
				}
			} else {
				e.setCancelled(false);
			}
		}
	}

	/**
	 * Any player with the setup permission overwrites the saved point. Others and the console get
	 * no reply, and returning true suppresses the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;
		if (p.hasPermission("moonpoint.setup")) {
			writeLocationToConfig(p.getLocation());
			p.sendMessage(getConfig().getString("message.success").replace("&", "§"));
			return true;
		}
		return true;
	}

	// Parses "world,x,y,z"; returns null if the string is malformed.
	public static Location getLocation(String locationString) {
		try {
			String[] parts = locationString.split(",");
			World world = Bukkit.getWorld(parts[0]);
			double x = Double.valueOf(parts[1]);
			double y = Double.valueOf(parts[2]);
			double z = Double.valueOf(parts[3]);
			return new Location(world, x, y, z);
		} catch (Exception exception) {
			return null;
		}
	}

	public static void writeLocationToConfig(Location location) {
		String x1 = String.valueOf(location.getX());
		String y1 = String.valueOf(location.getY());
		String z1 = String.valueOf(location.getZ());
		String world1 = location.getWorld().getName();
		// Uses the same comma-separated order that getLocation splits; yaw and pitch are not
		// stored.
		String toConfig = world1 + "," + x1 + "," + y1 + "," + z1;
		plugin.getConfig().set("location", toConfig);
		plugin.saveConfig();
	}

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			econ = economyProvider.getProvider();
		}
		// econ stays null when no economy provider is registered, and onEnable ignores this
		// result.
		return (econ != null);
	}

}
