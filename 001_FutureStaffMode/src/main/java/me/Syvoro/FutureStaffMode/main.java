/*
 * A Bukkit plugin that puts permitted players into a staff mode in which they are hidden from
 * others and cannot drop, pick up, interact, take or deal damage, or run commands outside a
 * configured allow list. The staffmode list is the shared state: the staffmode/sm command adds and
 * removes players, and every listener checks membership before cancelling an event. Notices go
 * through the nomessage list so that a blocked player hears about it at most once per 200 ticks.
 * Messages, allowed commands, teleport flags and the stored staff spawn all come from the plugin
 * config, and "setspawn" writes that spawn. Shutdown and quitting both take players out of staff
 * mode again.
 */
package me.Syvoro.FutureStaffMode;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	/**
	 * Live Player objects currently in staff mode; each listener and most subcommands test
	 * membership here, and enableStaffMode and disableStaffMode are the usual places it changes.
	 */
	final ArrayList<Player> staffmode = new ArrayList<Player>();
	// Players who were recently told an action is blocked; cleared again after 200 ticks
	final ArrayList<Player> nomessage = new ArrayList<Player>();

	public void onEnable() {
		// The plugin registers itself as the listener, so the @EventHandler methods below only
		// fire after this line runs.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Copying defaults and then saving writes any keys missing from the data-folder config, so
		// the getConfigurationSection lookups below find their sections.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void onDisable() {
		// Iterates a copy because disableStaffMode removes the player from staffmode, which would
		// otherwise change the list during the loop.
		for (Player all : new ArrayList<Player>(this.staffmode)) {
			disableStaffMode(all);
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("ReloadDisableStaffMode");
			all.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			this.staffmode.remove(all);
		}
	}

	/**
	 * With ignoreCancelled, commands that an earlier handler already cancelled are skipped
	 * entirely.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		if (this.staffmode.contains(player)) {
			// The message still holds its leading slash, so allow-list entries must be written as
			// "/msg" and in lower case, since only the typed text is lowercased.
			String command = e.getMessage().toLowerCase();
			for (String AllowedCommand : getConfig().getConfigurationSection("Configuration")
					.getStringList("AllowedCommands")) {
				// This is a plain prefix test: the entry "/msg" lets "/msg bob hi" through, and
				// also any longer command that starts with the same letters.
				if (command.startsWith(AllowedCommand)) {
					return;
				}
			}

			// Reached only when no allow-list entry matched; unlike the other blocks, this notice
			// is not throttled by nomessage.
			e.setCancelled(true);
			String nonColoredText = getConfig().getConfigurationSection("Messages")
					.getString("DisabledCommandInStaffMode");
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
		}
	}

	/**
	 * Unhides the player first and then drops them from staffmode; flight is switched off even if
	 * it was on before staff mode began.
	 */
	public void disableStaffMode(Player player) {
		showPeople(player);
		this.staffmode.remove(player);
		player.setAllowFlight(false);
		player.setFlying(false);

		// The teleport happens only if TeleportWhenLeavingStaffMode is true;
		// TeleportToStaffModeSpawn then chooses between the stored spawn and the spawn of the
		// player's current world.
		if (getConfig().getConfigurationSection("Configuration").getBoolean("TeleportWhenLeavingStaffMode")) {
			if (getConfig().getConfigurationSection("Configuration").getBoolean("TeleportToStaffModeSpawn")) {
				World w = Bukkit.getServer().getWorld(getConfig().getConfigurationSection("Storage").getString("World"));
				double x = getConfig().getConfigurationSection("Storage").getDouble("X");
				double y = getConfig().getConfigurationSection("Storage").getDouble("Y");
				double z = getConfig().getConfigurationSection("Storage").getDouble("Z");
				// The stored world name resolves to null when "setspawn" was never used or that
				// world is not loaded; the player then stays where they are and gets SpawnNotSet.
				if (w != null) {
					player.teleport(new Location(w, x, y, z));
				} else {
					String nonColoredText = getConfig().getConfigurationSection("Messages").getString("SpawnNotSet");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				}

			} else {
				player.teleport(player.getWorld().getSpawnLocation());
			}
		}
	}

	/**
	 * Hides the player before adding them, so they are invisible from the first tick of staff
	 * mode.
	 */
	public void enableStaffMode(Player player) {
		hidePeople(player);
		this.staffmode.add(player);
	}

	public void hidePeople(Player player) {
		// Covers only players online right now; anyone who joins later is handled by onPlayerJoin.
		for (Player all : Bukkit.getServer().getOnlinePlayers()) {
			all.hidePlayer(player);
		}
	}

	public void showPeople(Player player) {
		for (Player all : Bukkit.getServer().getOnlinePlayers()) {
			all.showPlayer(player);
		}
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		if (this.staffmode.contains(e.getPlayer())) {
			e.setCancelled(true);
			// One nomessage entry silences every kind of notice, not just drops: a drop at tick 0
			// sends a message, a pickup at tick 50 is blocked silently, and an interaction at tick
			// 210 sends a message again.
			if (!this.nomessage.contains(e.getPlayer())) {
				String nonColoredText = getConfig().getConfigurationSection("Messages")
						.getString("DisabledItemDroppingInStaffMode");
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				this.nomessage.add(e.getPlayer());
				// After 200 ticks, which is about ten seconds at 20 ticks per second, the player
				// comes off nomessage and can be told again.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					@Override
					public void run() {
						main.this.nomessage.remove(e.getPlayer());
					}
				}, 200L);
			}
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		// Damage that is already cancelled or zero is left alone, so no block message is sent for
		// it.
		if ((!e.isCancelled()) && (e.getDamage() != 0.0D)) {
			if (e.getEntity() instanceof Player) {
				final Player rcvr = (Player) e.getEntity();
				if (this.staffmode.contains(rcvr)) {
					// Cancelling here blocks every damage cause for a staff player, for example
					// falling or drowning, not only hits.
					e.setCancelled(true);
					if (!this.nomessage.contains(rcvr)) {
						String nonColoredText = getConfig().getConfigurationSection("Messages")
								.getString("DisabledReceivingDamageInStaffMode");
						rcvr.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						this.nomessage.add(rcvr);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							@Override
							public void run() {
								main.this.nomessage.remove(rcvr);
							}
						}, 200L);
					}
				}
			}
		}
	}

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		if (this.staffmode.contains(e.getPlayer())) {
			// Pickups are cancelled on every attempt, but the notice is throttled the same way as
			// for drops.
			e.setCancelled(true);
			if (!this.nomessage.contains(e.getPlayer())) {
				String nonColoredText = getConfig().getConfigurationSection("Messages")
						.getString("DisabledItemPickupInStaffMode");
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				this.nomessage.add(e.getPlayer());
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					@Override
					public void run() {
						main.this.nomessage.remove(e.getPlayer());
					}
				}, 200L);
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Hides every staff player from every online player, and that includes the player who just
		// joined. Without this, a newcomer would see staff players that hidePeople never reached.
		for (Player all : this.staffmode) {
			for (Player player : Bukkit.getServer().getOnlinePlayers()) {
				player.hidePlayer(all);
			}
		}
	}

	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		// Staff mode does not persist across a quit; the player leaves shown again, with flight off,
		// and is moved to their world spawn, without the configured staff spawn.
		if (this.staffmode.contains(e.getPlayer())) {
			showPeople(e.getPlayer());
			this.staffmode.remove(e.getPlayer());
			e.getPlayer().setAllowFlight(false);
			e.getPlayer().setFlying(false);
			e.getPlayer().teleport(e.getPlayer().getWorld().getSpawnLocation());
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (this.staffmode.contains(player)) {
			// Cancels every interaction event for a staff player, whether with air, a block or an
			// item in hand.
			e.setCancelled(true);
			if (!this.nomessage.contains(e.getPlayer())) {
				String nonColoredText = getConfig().getConfigurationSection("Messages")
						.getString("DisabledInteractInStaffMode");
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				this.nomessage.add(e.getPlayer());
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					@Override
					public void run() {
						main.this.nomessage.remove(e.getPlayer());
					}
				}, 200L);
			}
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent e) {
		// Receiver and damager are checked independently: when one staff player hits another, both
		// checks cancel the event and each player gets their own notice unless throttled.
		if ((!e.isCancelled()) && (e.getDamage() != 0.0D)) {
			if (e.getEntity() instanceof Player) {
				final Player rcvr = (Player) e.getEntity();
				if (this.staffmode.contains(rcvr)) {
					e.setCancelled(true);
					if (!this.nomessage.contains(rcvr)) {
						String nonColoredText = getConfig().getConfigurationSection("Messages")
								.getString("DisabledReceivingDamageInStaffMode");
						rcvr.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						this.nomessage.add(rcvr);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							@Override
							public void run() {
								main.this.nomessage.remove(rcvr);
							}
						}, 200L);
					}
				}
			}
			// Blocks a staff player from hurting any entity, not just players, because only the
			// damager's type is checked here.
			if (e.getDamager() instanceof Player) {
				final Player dmgr = (Player) e.getDamager();
				if (this.staffmode.contains(dmgr)) {
					e.setCancelled(true);
					if (!this.nomessage.contains(dmgr)) {
						String nonColoredText = getConfig().getConfigurationSection("Messages")
								.getString("DisabledDealingDamageInStaffMode");
						dmgr.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						this.nomessage.add(dmgr);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							@Override
							public void run() {
								main.this.nomessage.remove(dmgr);
							}
						}, 200L);
					}
				}
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only a player can be in staff mode; the console or a command block gets PlayersOnly.
		if (!(sender instanceof Player)) {
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("PlayersOnly");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			return true;
		}
		Player player = (Player) sender;
		// Matches the registered command name, so "staffmode" and "sm" reach the same handling;
		// any other command falls to the final return false.
		if ((cmd.getName().equalsIgnoreCase("staffmode")) || (cmd.getName().equalsIgnoreCase("sm"))) {
			// This one permission gates every subcommand; "setspawn" also needs a second
			// permission of its own.
			if (!player.hasPermission("FutureStaffMode.staffmode")) {
				String nonColoredText = getConfig().getConfigurationSection("Messages").getString("NoPermission");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				return true;
			}
			// With no arguments, each line of the Menu list is colour-translated and sent as its
			// own message.
			if (args.length == 0) {
				for (String menu : getConfig().getConfigurationSection("Messages").getStringList("Menu")) {
					menu = ChatColor.translateAlternateColorCodes('&', menu);
					player.sendMessage(menu);
				}
				return true;
			}
			String nonColoredText;
			if (args[0].equalsIgnoreCase("toggle")) {
				// The notice is sent before the state changes, so on leaving a player sees
				// DisabledStaffMode and only then may get SpawnNotSet from disableStaffMode.
				if (this.staffmode.contains(player)) {
					nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledStaffMode");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					disableStaffMode(player);
					return true;
				}
				nonColoredText = getConfig().getConfigurationSection("Messages").getString("EnabledStaffMode");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				enableStaffMode(player);
				return true;
			}
			if (args[0].equalsIgnoreCase("fly")) {
				if (this.staffmode.contains(player)) {
					// Flight state is judged by getAllowFlight alone, so a staff player who was
					// already allowed to fly gets DisabledFlyMode on their first "fly".
					if (!player.getAllowFlight()) {
						nonColoredText = getConfig().getConfigurationSection("Messages").getString("EnabledFlyMode");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						player.setAllowFlight(true);
						player.setFlying(true);
						return true;
					}
					nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledFlyMode");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					player.setAllowFlight(false);
					player.setFlying(false);
					return true;
				}
				nonColoredText = getConfig().getConfigurationSection("Messages").getString("CannotToggleFlyMode");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				return true;
			}
			if (args[0].equalsIgnoreCase("feed")) {
				if (this.staffmode.contains(player)) {
					// Sets the food bar to 20, its usual full value. A player who is not in staff
					// mode gets no message here, and the method goes on to return false.
					player.setFoodLevel(20);
					nonColoredText = getConfig().getConfigurationSection("Messages").getString("Feeding");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					return true;
				}
			} else {
				// Stores only the world name and the X, Y and Z coordinates, so a later teleport
				// to this spawn does not keep the player's facing. saveConfig writes the new
				// values to disk at once.
				if (args[0].equalsIgnoreCase("setspawn")) {
					if (player.hasPermission("FutureStaffMode.setspawn")) {
						getConfig().getConfigurationSection("Storage").set("World", player.getWorld().getName());
						getConfig().getConfigurationSection("Storage").set("X", player.getLocation().getX());
						getConfig().getConfigurationSection("Storage").set("Y", player.getLocation().getY());
						getConfig().getConfigurationSection("Storage").set("Z", player.getLocation().getZ());
						saveConfig();
						nonColoredText = getConfig().getConfigurationSection("Messages").getString("SpawnSet");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					} else {
						nonColoredText = getConfig().getConfigurationSection("Messages").getString("NoPermission");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					}
					return true;
				} else if (args[0].equalsIgnoreCase("tp")) {
					if (this.staffmode.contains(player)) {
						if (args.length == 1) {
							nonColoredText = getConfig().getConfigurationSection("Messages").getString("SpecifyAPlayer");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							return true;
						}
						// Looks up the target by the typed name; a null result means no matching
						// online player was found.
						Player target = Bukkit.getServer().getPlayer(args[1]);
						if (target == null) {
							nonColoredText = getConfig().getConfigurationSection("Messages").getString("CouldNotFindPlayer");
							// The [target] placeholder takes the name exactly as typed here, but
							// on success it takes the target's real name.
							nonColoredText = nonColoredText.replace("[target]", args[1]);
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							return true;
						}
						player.teleport(target.getLocation());
						nonColoredText = getConfig().getConfigurationSection("Messages").getString("TeleportToPlayer");
						nonColoredText = nonColoredText.replace("[target]", target.getName());
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						return true;
					} else {
						nonColoredText = getConfig().getConfigurationSection("Messages").getString("CannotTeleport");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						return true;
					}
				} else {
					// Any first argument other than toggle, fly, feed, setspawn or tp ends here.
					nonColoredText = getConfig().getConfigurationSection("Messages").getString("FalseSubCommand");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					return true;
				}
			}
		}
		// Returning false makes Bukkit send the command's usage text from plugin.yml.
		return false;
	}
}
