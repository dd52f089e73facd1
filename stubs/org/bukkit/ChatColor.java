// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum ChatColor {
    GREEN, RED;

    @Override
    public String toString() {
        return this == GREEN ? "§a" : "§c";
    }
}
