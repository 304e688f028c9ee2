// Stand-in of the Bukkit API's Item, a dropped stack (not the real Bukkit).
package org.bukkit.entity;

public interface Item {
}
