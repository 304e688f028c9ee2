// Stand-in of the Bukkit API's Sound (not the real Bukkit): the one sound the plug-in plays.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_PLING
}
