/*
 * Checks the staff-mode plugin end to end by feeding console lines to the org.bukkit Server and
 * asserting on messages, visibility, flight, food, location and cancelled events. Each test begins
 * with start(), which sets up a fresh temporary plugins folder, puts Alice and Bob online and
 * gives the staffmode node to Alice alone. Expected texts come from the loaded config through
 * text(), and got() empties an inbox, so each assertion sees only the steps since the previous
 * call.
 */
package me.Syvoro.FutureStaffMode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Plays each job of the older version on the stand-in server, as the README start loads it. */
class StaffModeTest {
	/**
	 * This is the reply when onCommand returns false: dispatch sends the declared usage with
	 * <command> replaced by the typed label, so this string must match the usage declared for sm.
	 */
	static final String USAGE = "/sm [toggle|fly|feed|setspawn|tp <player>]";

	/**
	 * JUnit gives each test a new empty folder, so a config.yml written or edited in one test
	 * never reaches another.
	 */
	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;
	Player alice, bob;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		plugin = server.enablePlugin(getClass().getClassLoader());
		alice = join("Alice");
		bob = join("Bob");
		run("perm Alice FutureStaffMode.staffmode");
	}

	Player join(String name) {
		run("join " + name);
		return server.getPlayer(name);
	}

	boolean run(String line) {
		// This gives true only when the fired event ended cancelled; commands that reach
		// onCommand, and lines that fire no event, give false.
		return server.console(line);
	}

	void staff() {
		run("Alice /sm toggle");
		got(alice);
	}

	/** The messages the player got since the last call. */
	static List<String> got(Player player) {
		List<String> got = new ArrayList<>(player.messages);
		player.messages.clear();
		return got;
	}

	ConfigurationSection section(String name) {
		// This is the plugin's live config, not the file, and the tests rely on values set here
		// taking effect on the next command without a reload.
		return plugin.getConfig().getConfigurationSection(name);
	}

	void turnOff(String setting) {
		section("Configuration").set(setting, false);
	}

	String text(String key) {
		// Turns &-codes into §-codes, &a into §a for example, because the player receives
		// translated text, as the §a in the restart test shows.
		return ChatColor.translateAlternateColorCodes('&', section("Messages").getString(key));
	}

	static String where(Player player) {
		return player.getLocation().toString();
	}

	@Test
	void enableWritesEveryDefaultAndKeepsEditsOverARestart() throws Exception {
		Path file = folder.toPath().resolve("FutureStaffMode/config.yml");
		Yaml yaml = new Yaml();
		// Both sides are parsed as YAML, so only content counts: the written file must match the
		// bundled config.yml key for key.
		assertEquals(yaml.<Object>load(getClass().getResourceAsStream("/config.yml")), yaml.load(Files.readString(file)));
		// Edits the file, then restarts over the same folder; the edited text can only arrive if
		// enabling keeps the existing file and reads it.
		Files.writeString(file, Files.readString(file).replace("Staff mode enabled.", "On duty."));
		server.disablePlugin();
		start();
		run("Alice /sm toggle");
		assertEquals(List.of("\u00a7aOn duty."), got(alice));
	}

	@Test
	void menuNeedsPermission() {
		run("Alice /staffmode");
		List<String> menu = new ArrayList<>();
		for (String line : section("Messages").getStringList("Menu")) {
			menu.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		assertEquals(6, menu.size());
		assertEquals(menu, got(alice));
		run("Bob /sm");
		assertEquals(List.of(text("NoPermission")), got(bob));
		// A line starting with / runs at the console, which skips PlayerCommandPreprocessEvent,
		// and its replies land in consoleMessages.
		run("/sm toggle");
		assertEquals(List.of(text("PlayersOnly")), server.consoleMessages);
	}

	@Test
	void toggleHidesThenShowsAndTeleportsAsConfigured() {
		run("Alice goto 5 5 5");
		run("Alice /sm toggle");
		assertEquals(List.of(text("EnabledStaffMode")), got(alice));
		assertFalse(bob.canSee(alice));
		run("Alice /sm fly");
		got(alice);
		run("Alice /sm toggle");
		// No Storage spawn has been saved yet, so leaving sends SpawnNotSet and Alice stays at 5 5
		// 5.
		assertEquals(List.of(text("DisabledStaffMode"), text("SpawnNotSet")), got(alice));
		assertTrue(bob.canSee(alice));
		assertFalse(alice.getAllowFlight() || alice.isFlying());
		assertEquals("world 5.0 5.0 5.0", where(alice));

		// With spawn teleport off, leaving sends her to the world spawn at 0 64 0 instead.
		turnOff("TeleportToStaffModeSpawn");
		staff();
		run("Alice /sm toggle");
		assertEquals("world 0.0 64.0 0.0", where(alice));

		// With the leaving teleport off as well, she stays wherever she went.
		turnOff("TeleportWhenLeavingStaffMode");
		run("Alice goto 5 5 5");
		staff();
		run("Alice /sm toggle");
		assertEquals("world 5.0 5.0 5.0", where(alice));
	}

	@Test
	void flyOnlyInStaffMode() {
		run("Alice /sm fly");
		assertEquals(List.of(text("CannotToggleFlyMode")), got(alice));
		assertFalse(alice.getAllowFlight());
		staff();
		run("Alice /sm fly");
		assertEquals(List.of(text("EnabledFlyMode")), got(alice));
		assertTrue(alice.getAllowFlight() && alice.isFlying());
		run("Alice /sm fly");
		assertEquals(List.of(text("DisabledFlyMode")), got(alice));
		assertFalse(alice.getAllowFlight() || alice.isFlying());
	}

	@Test
	void feedFillsFoodInStaffModeOnly() {
		run("Alice food 3");
		run("Alice /sm feed");
		// Outside staff mode, feed falls back to the usage reply, and her food stays at 3.
		assertEquals(List.of(USAGE), got(alice));
		assertEquals(3, alice.getFoodLevel());
		staff();
		run("Alice /sm feed");
		assertEquals(List.of(text("Feeding")), got(alice));
		assertEquals(20, alice.getFoodLevel());
	}

	@Test
	void setSpawnIsSavedAndStaffLandThere() throws Exception {
		run("Alice /sm setspawn");
		assertEquals(List.of(text("NoPermission")), got(alice));
		run("perm Alice FutureStaffMode.setspawn");
		run("Alice goto 10 65 -3");
		run("Alice /sm setspawn");
		assertEquals(List.of(text("SpawnSet")), got(alice));
		Map<?, ?> saved = new Yaml().load(Files.readString(folder.toPath().resolve("FutureStaffMode/config.yml")));
		// Storage holds the world name and the three coordinates as doubles.
		assertEquals(Map.of("World", "world", "X", 10.0, "Y", 65.0, "Z", -3.0), saved.get("Storage"));
		staff();
		run("Alice goto 1 1 1");
		run("Alice /sm toggle");
		assertEquals("world 10.0 65.0 -3.0", where(alice));
	}

	@Test
	void teleportToPlayerByNamePrefix() {
		run("Alice /sm tp Bob");
		assertEquals(List.of(text("CannotTeleport")), got(alice));
		staff();
		run("Bob goto 7 70 7");
		// Bo is not a full name but is a prefix of Bob, so Alice lands on him at 7 70 7.
		run("Alice /sm tp Bo");
		assertEquals(List.of(text("TeleportToPlayer").replace("[target]", "Bob")), got(alice));
		assertEquals("world 7.0 70.0 7.0", where(alice));
		run("Alice /sm tp");
		run("Alice /sm tp nobody");
		assertEquals(List.of(text("SpecifyAPlayer"), text("CouldNotFindPlayer").replace("[target]", "nobody")),
				got(alice));
	}

	@Test
	void unknownSubCommand() {
		run("Alice /sm foo");
		assertEquals(List.of(text("FalseSubCommand")), got(alice));
	}

	@Test
	void staffCommandsAreLimitedToAllowedPrefixes() {
		assertFalse(run("Alice /spawn"));
		staff();
		got(alice);
		assertTrue(run("Alice /spawn"));
		assertEquals(List.of(text("DisabledCommandInStaffMode")), got(alice));
		// The uppercase label still passes the check and toggles flight, and /staffmode toggle
		// then leaves staff mode.
		assertFalse(run("Alice /SM fly"));
		assertFalse(run("Alice /staffmode toggle"));
		assertEquals(List.of(text("EnabledFlyMode"), text("DisabledStaffMode"), text("SpawnNotSet")), got(alice));
	}

	@Test
	void dropPickupInteractCancelledWithOneNoticePer200Ticks() {
		assertFalse(run("Alice drop"));
		staff();
		// Notices share one 200-tick cooldown across the actions: drop at tick 0 notifies, pickup
		// at 0 and interact at 199 are cancelled silently, pickup at 200 notifies, and interact at
		// 400 notifies again.
		assertTrue(run("Alice drop"));
		assertTrue(run("Alice pickup"));
		run("wait 199");
		assertTrue(run("Alice interact"));
		assertEquals(List.of(text("DisabledItemDroppingInStaffMode")), got(alice));
		run("wait 1");
		assertTrue(run("Alice pickup"));
		run("wait 200");
		assertTrue(run("Alice interact"));
		assertEquals(List.of(text("DisabledItemPickupInStaffMode"), text("DisabledInteractInStaffMode")), got(alice));
	}

	@Test
	void damageToAndFromStaffCancelledButZeroDamageLeftAlone() {
		assertFalse(run("Alice hurt 4"));
		staff();
		// Zero damage is neither cancelled nor announced.
		assertFalse(run("Alice hurt 0"));
		assertTrue(run("Alice hurt 4"));
		// Each 200-tick wait lets the next notice through, and damage that Alice deals is
		// announced to her too.
		run("wait 200");
		assertTrue(run("Bob hit Alice 4"));
		run("wait 200");
		assertTrue(run("Alice hit Bob 4"));
		assertEquals(List.of(text("DisabledReceivingDamageInStaffMode"), text("DisabledReceivingDamageInStaffMode"),
				text("DisabledDealingDamageInStaffMode")), got(alice));
	}

	@Test
	void newcomerCannotSeeStaff() {
		staff();
		// Carol joins after Alice entered staff mode, so the hiding must also happen on join.
		Player carol = join("Carol");
		assertFalse(carol.canSee(alice));
		assertTrue(carol.canSee(bob));
	}

	@Test
	void quitEndsStaffModeAtWorldSpawn() {
		staff();
		run("Alice /sm fly");
		run("Alice goto 5 5 5");
		run("quit Alice");
		// Quitting drops her from the plugin's staffmode collection and places her at the world
		// spawn rather than 5 5 5.
		assertFalse(((main) plugin).staffmode.contains(alice));
		assertFalse(alice.getAllowFlight() || alice.isFlying());
		assertEquals("world 0.0 64.0 0.0", where(alice));
		assertTrue(bob.canSee(join("Alice")));
	}

	@Test
	void disableTakesStaffOutOfStaffMode() {
		staff();
		run("Alice /sm fly");
		server.disablePlugin();
		// Disabling leaves staff mode the way toggling does, then sends ReloadDisableStaffMode.
		assertEquals(List.of(text("EnabledFlyMode"), text("SpawnNotSet"), text("ReloadDisableStaffMode")), got(alice));
		assertTrue(bob.canSee(alice));
		assertFalse(alice.getAllowFlight() || alice.isFlying());
	}
}
