// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private Location location;

    public Player(String name, boolean op, Location location) {
        super(name, op);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Teleport always succeeds here, while Bukkit's returns a boolean that may be false.
     */
    public void teleport(Location location) {
        this.location = location;
        System.out.println(getName() + " teleported to " + location);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println(getName() + " sees " + title + " " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println(getName() + " hears " + sound);
    }
}
