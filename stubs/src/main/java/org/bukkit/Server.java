// Stand-in for the Bukkit server API and for the Minecraft server that hosts a plugin, not the real
// ones: it loads one plugin jar and plays the host's part from console lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World("world", 0, 64, 0);
	private final List<Player> players = new ArrayList<Player>();
	private final List<Command> commands = new ArrayList<Command>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	/** Every message the console got, in order. */
	public final List<String> consoleMessages = new ArrayList<String>();
	private final CommandSender console = message -> {
		consoleMessages.add(message);
		System.out.println("[CONSOLE] " + message);
	};
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Each new Server takes over Bukkit.getServer(); Bukkit.setServer refuses a second server.
		Bukkit.server = this;
	}

	/** java -jar bukkit-standin.jar PLUGIN.jar, then one console line after another; see console(). */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.enablePlugin(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.disablePlugin();
	}

	/** Reads plugin.yml from the loader, creates its main class, gives it plugins/NAME/ and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin enablePlugin(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			Object aliases = command.getValue().get("aliases");
			commands.add(new Command(command.getKey(), (String) command.getValue().get("usage"),
					aliases == null ? Collections.<String>emptyList() : (List<String>) aliases));
		}
		// onLoad is never called; Bukkit calls it before onEnable.
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name") + " " + description.get("version"));
		return plugin;
	}

	public void disablePlugin() {
		// Only calls onDisable; Bukkit also cancels the plugin's tasks and unregisters its
		// listeners.
		plugin.onDisable();
		System.out.println("Disabled the plugin");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/** An online player by exact name, else by name prefix, ignoring case; null if none. */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		// Takes the first prefix match in join order; Bukkit servers pick the shortest matching
		// name.
		for (Player player : players) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Runs one console line: join NAME, quit NAME, perm NAME NODE, wait TICKS, list, /command args
	 * typed at the console, or NAME followed by /command args, drop, pickup, interact, hurt AMOUNT,
	 * hit OTHER AMOUNT, goto X Y Z or food N. Returns whether the event the line fired was cancelled.
	 */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "":
			return false;
		case "join":
			Player joined = new Player(words[1], world.getSpawnLocation(), permissions(words[1]));
			players.add(joined);
			return call(new PlayerJoinEvent(joined));
		case "quit":
			Player quitting = getPlayer(words[1]);
			boolean cancelled = call(new PlayerQuitEvent(quitting));
			players.remove(quitting);
			return cancelled;
		case "perm":
			permissions(words[1]).add(words[2].toLowerCase());
			return false;
		case "wait":
			scheduler.tick(Long.parseLong(words[1]));
			return false;
		case "list":
			for (Player player : players) {
				List<String> unseen = new ArrayList<String>();
				for (Player other : players) {
					if (!player.canSee(other)) {
						unseen.add(other.getName());
					}
				}
				System.out.println(player.getName() + ": " + player.getLocation() + ", food " + player.getFoodLevel()
						+ ", allowFlight " + player.getAllowFlight() + ", flying " + player.isFlying()
						+ ", cannot see " + unseen);
			}
			return false;
		}
		if (words[0].startsWith("/")) {
			return dispatch(console, line.trim());
		}
		Player player = getPlayer(words[0]);
		if (player == null || words.length < 2) {
			throw new IllegalArgumentException("No online player or action in: " + line);
		}
		if (words[1].startsWith("/")) {
			return chat(player, line.substring(line.indexOf('/')));
		}
		switch (words[1]) {
		case "drop":
			return call(new PlayerDropItemEvent(player));
		case "pickup":
			return call(new PlayerPickupItemEvent(player));
		case "interact":
			return call(new PlayerInteractEvent(player));
		case "hurt":
			return call(new EntityDamageEvent(player, Double.parseDouble(words[2])));
		case "hit":
			return call(new EntityDamageByEntityEvent(player, getPlayer(words[2]), Double.parseDouble(words[3])));
		case "goto":
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4])));
			return false;
		case "food":
			player.setFoodLevel(Integer.parseInt(words[2]));
			return false;
		default:
			throw new IllegalArgumentException("Unknown action in: " + line);
		}
	}

	/**
	 * A command line typed by a player: PlayerCommandPreprocessEvent first, then, if that is not
	 * cancelled, the command is dispatched.
	 */
	private boolean chat(Player player, String line) {
		// Dispatches the line as typed; Bukkit dispatches the event's message, which listeners may
		// change.
		return call(new PlayerCommandPreprocessEvent(player, line)) || dispatch(player, line);
	}

	/** Runs the declared command under its main name, or sends its usage when onCommand returns false. */
	private boolean dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" +");
		for (Command command : commands) {
			if (command.isCalled(words[0])) {
				if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(command.getUsage().replace("<command>", words[0]));
				}
				return false;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/** The permissions granted to a player name, online or not, kept across joins. */
	private Set<String> permissions(String name) {
		return permissions.computeIfAbsent(name.toLowerCase(), key -> new HashSet<String>());
	}

	private boolean call(Event event) {
		pluginManager.callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}
}
