// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit;

public final class ChatColor {
	private static final String CODES = "0123456789abcdefklmnor";

	private ChatColor() {
	}

	/** Turns altColorChar followed by a colour or format code into the section-sign code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < text.length; i++) {
			char code = Character.toLowerCase(text[i + 1]);
			if (text[i] == altColorChar && CODES.indexOf(code) >= 0) {
				text[i] = '\u00a7';
				text[i + 1] = code;
			}
		}
		return new String(text);
	}
}
