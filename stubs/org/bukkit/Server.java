// Bukkit stand-in.
package org.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public World getWorld(String name) {
		// Any name makes a world here, unlike Bukkit, which returns null for a world that is not
		// loaded.
		return worlds.computeIfAbsent(name, n -> () -> n);
	}

	public Server getServicesManager() {
		return this;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return null;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					// Calls every handler with every event, unlike Bukkit, which matches the
					// handler's parameter type.
					method.invoke(listener, event);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(new File(args.length > 0 ? args[0] : "plugins", (String) yml.get("name")));
		Bukkit.server = new Server();
		plugin.onEnable();
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] entry = in.nextLine().split(" ", 6);
			if (entry.length < 6) {
				continue;
			}
			Player player = new Player(new Location(Bukkit.getWorld(entry[0]), Double.parseDouble(entry[1]),
					Double.parseDouble(entry[2]), Double.parseDouble(entry[3])), Set.of(entry[4].split(",")));
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, entry[5]);
			Bukkit.server.callEvent(event);
			if (!event.isCancelled()) {
				String[] words = entry[5].substring(1).split(" ");
				if (commands.containsKey(words[0])) {
					plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				} else {
					System.out.println("Ran " + entry[5]);
				}
			}
		}
	}
}
