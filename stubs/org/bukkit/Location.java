// Stand-in of the Bukkit API's Location (not the real Bukkit): the console host has no world, so it holds no coordinates.
package org.bukkit;

public class Location {
}
