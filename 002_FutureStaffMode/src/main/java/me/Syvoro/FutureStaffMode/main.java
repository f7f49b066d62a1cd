/*
 * Runs a Bukkit plugin that lets permitted players enter a staff mode through the staffmode or sm
 * command, then restricts and assists them according to config.yml. Three player lists hold the
 * shared state: staffmode for who is in the mode, ishidden for who is vanished, and nomessage for
 * who was just sent a blocked-action notice. onCommand adds and removes players through
 * enableStaffMode and disableStaffMode, which keep visibility and the lists in step. The event
 * handlers read the lists to cancel drops, pickups, interactions, damage and commands, or to tell
 * staff about watched commands. Every text sent comes from the Messages section, with & color
 * codes translated.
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

/**
 * Acts as both plugin and listener and is registered on itself in onEnable, so every handler
 * shares the fields below.
 */
public class main extends JavaPlugin implements Listener {

	/**
	 * Players currently in staff mode, and the membership check made by every handler and
	 * subcommand. enableStaffMode adds players and disableStaffMode removes them; toggle checks
	 * membership first, so a player appears at most once.
	 */
	final ArrayList<Player> staffmode = new ArrayList<Player>();
	// players that were just told about a blocked action; cleared again after 200 ticks
	final ArrayList<Player> nomessage =  new ArrayList<Player>();
	/**
	 * Players vanished from others. enableStaffMode and the vanish subcommand add to it only while
	 * the player is in staff mode, and leaving staff mode removes the player, so it stays a subset
	 * of staffmode. onPlayerJoin reads it to hide these players from newcomers.
	 */
	final ArrayList<Player> ishidden = new ArrayList<Player>();
	
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// copyDefaults fills keys missing from the saved file with those from the bundled default
		// config, and saveConfig writes them out. The handlers read the Messages, Configuration
		// and Storage sections without null checks, so these sections must exist.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	public void onDisable(){
		// Loops over a copy because disableStaffMode removes the player from staffmode, and
		// iterating the live list while it changes would throw ConcurrentModificationException.
		// Each player leaves staff mode, and so becomes visible again, before the plugin stops.
		for (Player all : new ArrayList<Player>(staffmode)){
			disableStaffMode(all);
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("ReloadDisableStaffMode");
			all.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			staffmode.remove(all);
			ishidden.remove(all);
		}
		
	}
	
	/**
	 * MONITOR with ignoreCancelled means this runs after the other listeners, and not at all when
	 * one of them already cancelled the command.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		if (staffmode.contains(player)){
			if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockCommandsInStaffMode")){
				// Lowercased so lowercase config entries match any capitalisation typed; the
				// message keeps its leading slash, so entries need it too. Example: "/MSG bob hi"
				// becomes "/msg bob hi" and matches the entry "/msg".
				String command = e.getMessage().toLowerCase();
				for (String AllowedCommand : getConfig().getConfigurationSection("Configuration").getStringList("AllowedCommands")){
					
					// A prefix match, so an entry like "/tp" also lets "/tpall" through; the first
					// matching entry ends the handler and the command goes ahead.
					if (command.startsWith(AllowedCommand)) {
						
						return;
					}
					
				}
				// No entry matched. Unlike the other blocked actions, this notice is not limited
				// by nomessage and is sent on every attempt.
				e.setCancelled(true);
				String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledCommandInStaffMode");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			}
		}else{
			// Commands from players in staff mode never reach this branch, and players with the
			// exclude permission are not watched.
			if (!player.hasPermission("FutureStaffMode.exclude")){
				if (getConfig().getConfigurationSection("Configuration").getBoolean("WatchCommands")){
					String command = e.getMessage().toLowerCase();
					for (String WatchedCommand : getConfig().getConfigurationSection("Configuration").getStringList("WatchedCommands")){
						
						// Each staff-mode player gets a notice with [player] replaced by the
						// sender's name and [command] by the message as typed, not the lowercased
						// copy; the command itself is not cancelled.
						if (command.startsWith(WatchedCommand)) {
							for (Player all: staffmode){
								String nonColoredText = getConfig().getConfigurationSection("Messages").getString("WatchedCommandNotification");
								nonColoredText = nonColoredText.replace("[player]", player.getName());
								nonColoredText = nonColoredText.replace("[command]", e.getMessage());
								all.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							}
							// Returning after the first matching entry sends one notice per staff
							// member even when several entries match.
							return;
						}
						
					}
				}
			}
			
		}
		
	}
	/**
	 * Reverses enableStaffMode: the player is shown to everyone before the lists drop them, and
	 * flight is switched off whether or not the fly subcommand turned it on. It is also called on
	 * quit and in onDisable, so any configured teleport happens there as well.
	 */
	public void disableStaffMode(Player player){
		showPeople(player);
		ishidden.remove(player);
		staffmode.remove(player);
		player.setAllowFlight(false);
		player.setFlying(false);
		// With TeleportWhenLeavingStaffMode on, the player goes either to the spawn saved by
		// setspawn or to the spawn of the world they are standing in.
		if (getConfig().getConfigurationSection("Configuration").getBoolean("TeleportWhenLeavingStaffMode")){
			if(getConfig().getConfigurationSection("Configuration").getBoolean("TeleportToStaffModeSpawn")){
				// Storage holds what setspawn wrote; if the world name does not resolve to a
				// loaded world, there is no teleport and SpawnNotSet is sent instead.
				World w = Bukkit.getServer().getWorld(getConfig().getConfigurationSection("Storage").getString("World"));
				double x = getConfig().getConfigurationSection("Storage").getDouble("X");
				double y = getConfig().getConfigurationSection("Storage").getDouble("Y");
				double z = getConfig().getConfigurationSection("Storage").getDouble("Z");
				if (w != null){
					// This four-argument Location has yaw and pitch of zero, so the player arrives
					// facing that fixed direction.
					player.teleport(new Location(w, x, y, z));
				}else{
					String nonColoredText = getConfig().getConfigurationSection("Messages").getString("SpawnNotSet");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				}
			}else{
				player.teleport(player.getWorld().getSpawnLocation());
			}
		}
	}
	
	/**
	 * Adds to ishidden and hides first, then marks staff mode. It does not check membership
	 * itself; toggle only calls it for a player not in staffmode, which keeps the lists free of
	 * duplicates.
	 */
	public void enableStaffMode(Player player){
		ishidden.add(player);
		hidePeople(player);
		staffmode.add(player);
		
	}
	/**
	 * Hides the given player from each online player lacking the seevanished permission, so staff
	 * who hold it still see vanished players. It covers only players online now; onPlayerJoin
	 * handles later arrivals.
	 */
	public void hidePeople(Player player){
		for (Player all : Bukkit.getServer().getOnlinePlayers()){
			if (!all.hasPermission("FutureStaffMode.seevanished"))
				all.hidePlayer(player);
			
		}
	}
	/**
	 * Shows the player to every online player with no permission check, undoing hidePeople.
	 */
	public void showPeople(Player player){
		for (Player all : Bukkit.getServer().getOnlinePlayers())
			all.showPlayer(player);
	}
	/**
	 * Cancels drops in staff mode when BlockItemDroppingInStaffMode is set. The notice pattern
	 * here is shared by every blocked-action handler: notify only if the player is not in
	 * nomessage, add them, then remove them 200 ticks later (10 seconds at the normal 20 ticks per
	 * second). Because the list is shared, one notice silences every kind: after a drop notice at
	 * tick 0, a pickup at tick 50 is cancelled quietly, and the next notice can come from tick
	 * 200.
	 */
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e){
		if (staffmode.contains(e.getPlayer())){
			if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockItemDroppingInStaffMode")) {
			e.setCancelled(true);
			if (!(nomessage.contains(e.getPlayer()))){
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledItemDroppingInStaffMode");
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				
				nomessage.add(e.getPlayer());
				// The delayed task runs on the main server thread, so nomessage is changed on the
				// same thread as the handlers.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					public void run() {
						nomessage.remove(e.getPlayer());
						
					}}, 200);
				}
			}
		}
	}
	/**
	 * Blocks all damage to staff-mode players when BlockReceivingDamageInStaffModeFromAllSources
	 * is set. Damage from an entity also arrives here as an EntityDamageEvent, so whichever damage
	 * handler cancels first makes the other skip at its isCancelled check.
	 */
	@EventHandler
	public void onEntityDamage(final EntityDamageEvent e){
		if (!e.isCancelled()){
			// Zero-damage events are left alone and cause no notice.
			if (e.getDamage() != 0){
				if (e.getEntity() instanceof Player){
					final Player rcvr = (Player)e.getEntity();
					if (staffmode.contains(rcvr)){
						if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockReceivingDamageInStaffModeFromAllSources")) {
						e.setCancelled(true);
						if (!(nomessage.contains(rcvr))){
						String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledReceivingDamageInStaffMode");
						rcvr.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						
							nomessage.add(rcvr);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

								public void run() {
									nomessage.remove(rcvr);
									
								}}, 200);
							}
						}
					}
				}
			}
		}
		
	}
	/**
	 * Same cancel-and-notice pattern as onItemDrop, gated by BlockItemPickupInStaffMode.
	 */
	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e){
		if (staffmode.contains(e.getPlayer())){
			if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockItemPickupInStaffMode")) {
			e.setCancelled(true);
			if (!(nomessage.contains(e.getPlayer()))){
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledItemPickupInStaffMode");
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				
				nomessage.add(e.getPlayer());
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					public void run() {
						nomessage.remove(e.getPlayer());
						
					}}, 200);
				}
			}
		}
	}
	/**
	 * A joining player without seevanished is made unable to see each vanished player, covering
	 * what hidePeople could not reach.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		for (Player all : ishidden)
			if (!e.getPlayer().hasPermission("FutureStaffMode.seevanished"))
				e.getPlayer().hidePlayer(all);
	}
	/**
	 * A player who leaves while in staff mode is taken out of it, so the lists keep no stale entry
	 * and the player rejoins visible; any configured teleport still runs.
	 */
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e){
		if (staffmode.contains(e.getPlayer())){
			disableStaffMode(e.getPlayer());
		}
	}
	/**
	 * Cancels any interaction in staff mode when BlockPlayerInteractionInStaffMode is set, with
	 * the shared nomessage limit on notices.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		Player player = e.getPlayer();
		if (staffmode.contains(player)){
			if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockPlayerInteractionInStaffMode")) {
			e.setCancelled(true);
			if (!(nomessage.contains(e.getPlayer()))){
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledInteractInStaffMode");
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				
				nomessage.add(e.getPlayer());
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					public void run() {
						nomessage.remove(e.getPlayer());
						
					}}, 200);
				}
			}
		}
	}
	/**
	 * Makes two independent checks, one for a staff-mode player being hit by an entity and one for
	 * a staff-mode player hitting something. Both can cancel and notify for the same event, for
	 * example when one staff-mode player hits another.
	 */
	@EventHandler
	public void onEntityDamage(final EntityDamageByEntityEvent e){
		if (!e.isCancelled()){
			if (e.getDamage() != 0){
				if (e.getEntity() instanceof Player){
					final Player rcvr = (Player)e.getEntity();
					if (staffmode.contains(rcvr)){
						if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockReceivingDamageByEntitiesInStaffMode")) {
						e.setCancelled(true);
						if (!(nomessage.contains(rcvr))){
						String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledReceivingDamageInStaffMode");
						rcvr.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							nomessage.add(rcvr);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

								public void run() {
									nomessage.remove(rcvr);
									
								}}, 200);
							}
						}
					}
				}
				// Runs even when the receiver check already cancelled the event, since isCancelled
				// is not checked again here.
				if(e.getDamager() instanceof Player){
					final Player dmgr = (Player)e.getDamager();
					if (staffmode.contains(dmgr)){
						if (getConfig().getConfigurationSection("Configuration").getBoolean("BlockDealingDamageToEntitiesInStaffMode")) {
						e.setCancelled(true);
						if (!(nomessage.contains(dmgr))){
						String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledDealingDamageInStaffMode");
						dmgr.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							nomessage.add(dmgr);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

								public void run() {
									nomessage.remove(dmgr);
									
								}}, 200);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Only a player running a command not named staffmode or sm gets false, which lets Bukkit show
	 * that command's usage text; every other path returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){ 
		// Only a player can be in staff mode; the console or a command block gets PlayersOnly.
		if (!(sender instanceof Player)){
			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("PlayersOnly");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			return true;
		}
		Player player = (Player)sender;	
		
		if (cmd.getName().equalsIgnoreCase("staffmode") || cmd.getName().equalsIgnoreCase("sm")){
			if (!player.hasPermission("FutureStaffMode.staffmode"))
			{
				String nonColoredText = getConfig().getConfigurationSection("Messages").getString("NoPermission");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
				return true;
			}
			// With no arguments, each line of the Menu list is sent after color translation; an
			// empty list sends nothing.
			if (args.length == 0){
				for (String menu : getConfig().getConfigurationSection("Messages").getStringList("Menu")){
					menu = ChatColor.translateAlternateColorCodes('&', menu);
				player.sendMessage(menu);
					
				}
				return true;
			}
			// args[0] is compared ignoring case, so "Toggle" also works.
			if (args[0].equalsIgnoreCase("toggle")){
				if (staffmode.contains(player)){
					String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledStaffMode");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					disableStaffMode(player);
					return true;
				}else{
					String nonColoredText = getConfig().getConfigurationSection("Messages").getString("EnabledStaffMode");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					enableStaffMode(player);
					return true;
				}
			}else if (args[0].equalsIgnoreCase("fly")){
				
				// fly, feed, vanish and tp share one gate: DisabledCommand if their config flag is
				// off, and a Cannot message if the player is not in staff mode.
				if (getConfig().getConfigurationSection("Configuration").getBoolean("AllowFlyToggleInStaffMode")){
					if (staffmode.contains(player))
					{
						// Toggles on getAllowFlight, so flight granted by other means is turned
						// off here; leaving staff mode turns it off in any case.
						if (!player.getAllowFlight())
						{
							String nonColoredText = getConfig().getConfigurationSection("Messages").getString("EnabledFlyMode");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							player.setAllowFlight(true);
							player.setFlying(true);
							return true;
						}else{
							String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledFlyMode");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							player.setAllowFlight(false);
							player.setFlying(false);
							return true;
						}
						
					}else{
						String nonColoredText = getConfig().getConfigurationSection("Messages").getString("CannotToggleFlyMode");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						
						return true;
					}
				}else{
					String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledCommand");
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
					return true;
				}
			}else if (args[0].equalsIgnoreCase("feed"))
				{
					if (getConfig().getConfigurationSection("Configuration").getBoolean("AllowFeedInStaffMode")){
						if(staffmode.contains(player)){
							// 20 is the full hunger bar.
							player.setFoodLevel(20);
							String nonColoredText = getConfig().getConfigurationSection("Messages").getString("Feeding");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							return true;
						}else{
							String nonColoredText = getConfig().getConfigurationSection("Messages").getString("CannotFeed");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
							return true;
						}
					}else{
						String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledCommand");
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						return true;
					}
					
				}else if (args[0].equalsIgnoreCase("setspawn")){
						// setspawn needs its own permission but not staff mode, and no config flag
						// gates it.
						if (player.hasPermission("FutureStaffMode.setspawn")){
							// Only coordinates are stored, not yaw or pitch, so teleports to this
							// spawn keep the player's current facing.
							getConfig().getConfigurationSection("Storage").set("World", player.getWorld().getName());
							getConfig().getConfigurationSection("Storage").set("X", player.getLocation().getX());
							getConfig().getConfigurationSection("Storage").set("Y", player.getLocation().getY());
							getConfig().getConfigurationSection("Storage").set("Z", player.getLocation().getZ());
							// Saved at once so the spawn survives a restart; disableStaffMode
							// reads it back from Storage.
							this.saveConfig();
							String nonColoredText = getConfig().getConfigurationSection("Messages").getString("SpawnSet");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						}else{
							String nonColoredText = getConfig().getConfigurationSection("Messages").getString("NoPermission");
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
						}
						return true;
		        	
		            
		        }else if (args[0].equalsIgnoreCase("vanish")) 
		        {
		        	if (getConfig().getConfigurationSection("Configuration").getBoolean("AllowVanishToggleInStaffMode")){
			        	if (staffmode.contains(player)){
			        	
			        		// Flips ishidden membership and visibility together; showing reaches
			        		// every online player, while hiding skips those with seevanished.
			        		if (ishidden.contains(player)){
			        			ishidden.remove(player);
			        			showPeople(player);
			        			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisableVanish");
			        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			        		}else{
			        			ishidden.add(player);
			        			hidePeople(player);
			        			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("EnableVanish");
			        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			        		}
			        		return true;
		            	}else{
		            		String nonColoredText = getConfig().getConfigurationSection("Messages").getString("CannotVanish");
		            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
		            		return true;
		            	}
		            }else{
		            	String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledCommand");
		            	player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
		            	return true;
		            }
		        }else if(args[0].equalsIgnoreCase("tp")){
		        	if (getConfig().getConfigurationSection("Configuration").getBoolean("AllowTeleportInStaffMode")){
			        	if(staffmode.contains(player)){
			        		// With only "tp" given, the player is asked to name a target.
			        		if (args.length == 1){
			        			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("SpecifyAPlayer");
			        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			        			return true;
			        		}
			        		// Looks up an online player by name; on null, [target] shows the text
			        		// as typed, while on success it shows the target's actual name.
			        		Player target = Bukkit.getServer().getPlayer(args[1]);
			        		if (target==null){
			        			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("CouldNotFindPlayer");
			        			nonColoredText = nonColoredText.replace("[target]", args[1]);
			        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			        			return true;
			        		}else{
			        			// The target's full location includes facing, so the player also
			        			// takes the target's yaw and pitch.
			        			player.teleport(target.getLocation());
			        			String nonColoredText = getConfig().getConfigurationSection("Messages").getString("TeleportToPlayer");
			        			nonColoredText = nonColoredText.replace("[target]", target.getName());
			        			player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
			        			return true;
			        		}
			        	}else{
			        		String nonColoredText = getConfig().getConfigurationSection("Messages").getString("CannotTeleport");
		            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
		            		return true;
			        	}
		        	}else{
		        		String nonColoredText = getConfig().getConfigurationSection("Messages").getString("DisabledCommand");
		            	player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
		            	return true;
		        	}
		        }else{
		        	// Any other first argument is answered with FalseSubCommand.
		        	String nonColoredText = getConfig().getConfigurationSection("Messages").getString("FalseSubCommand");
		        	player.sendMessage(ChatColor.translateAlternateColorCodes('&', nonColoredText));
		        	return true;
		        }
			
		}
	    return false;
	}
	
}
