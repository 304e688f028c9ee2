// Stand-in of the Bukkit API's CommandSender (not the real Bukkit).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
