/*
 * Keeps one spawn location in the plugin config and sends players to it. On enable the plugin
 * registers itself as the join listener, writes the default config and binds executors for /ps
 * (setspawn, reload, help) and /spawn. /ps setspawn stores the admin's location under
 * spawn.location, and both /spawn and onJoin read that key back, so no teleport happens until
 * setspawn has run once. Most texts and toggles are read from the config at the moment of use, so
 * /ps reload applies them without a restart.
 */
package org.pritario.mc.smartspawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class SmartSpawn extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {

        this.getLogger().info(ChatColor.GREEN + "PritaRio has been enabled! " + ChatColor.RED + "1.7");
        // The plugin is both the listener and its owner, which is how onJoin receives join events.
        getServer().getPluginManager().registerEvents(this, this);

        // This must run before any getConfig read: a missing key such as messages.prefix yields
        // null from getString, and the replace calls would then fail.
        saveDefaultConfig();


        this.getCommand("ps").setExecutor(new CommandExecutor() { // Créé une commande en tant que CommandExecutor
            @Override
            public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                // The first argument is matched case-insensitively; with no arguments the
                // unknown-command branch is taken.
                if (args.length > 0 && args[0].equalsIgnoreCase("setspawn")){ // On récupère le premier argument
                    if (!sender.hasPermission("pritario.admin")) {
                        // Only the prefix has & turned into § colour codes; the permission text is
                        // shown as written.
                        sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + ChatColor.RED + getConfig().getString("messages.permission"));
                        // Returning false makes Bukkit also print the command's usage text; only
                        // the unknown-subcommand branch returns true.
                        return false;
                    }
                    // The permission check comes first, so a console sender with the permission
                    // gets no reply and no spawn is saved.
                    if(!(sender instanceof Player player)) return false;
                    sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + ChatColor.GREEN + getConfig().getString("messages.setspawn"));

                    // Location is stored as a serialized object, which is why /spawn and onJoin
                    // can read it back with get() and a cast.
                    getConfig().set("spawn.location", player.getLocation());
                    saveConfig();
                    return false;
                } else if(args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                    if (!sender.hasPermission("pritario.admin")) {
                        sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + ChatColor.RED + getConfig().getString("messages.permission"));
                        return false;
                    }
                    // The confirmation is built before reloadConfig, so it uses the text from the
                    // old config.
                    sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + ChatColor.GREEN + getConfig().getString("messages.reload"));
                    reloadConfig();
                    return false;
                } else if(args.length > 0 && args[0].equalsIgnoreCase("help")) {
                    sender.sendMessage(ChatColor.GREEN + "------------------------");
                    // The config text is appended directly after the command name, with no space
                    // in between.
                    sender.sendMessage(ChatColor.GREEN + "/ps help" + getConfig().getString("help-messages.help"));
                    sender.sendMessage(ChatColor.GREEN + "/ps reload" + getConfig().getString("help-messages.reload"));
                    sender.sendMessage(ChatColor.GREEN + "/ps setspawn" + getConfig().getString("help-messages.setspawn"));
                    sender.sendMessage(ChatColor.GREEN + "/spawn" + getConfig().getString("help-messages.spawn"));
                    sender.sendMessage(ChatColor.GREEN + "------------------------");
                    return false;
                } else {
                    sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + ChatColor.RED + getConfig().getString("messages.unknown-cmd"));
                    return true;
                }
            }
        });

        this.getCommand("spawn").setExecutor(new CommandExecutor() { // Créé une commande en tant que CommandExecutor
            @Override
            public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                if(command.getName().equalsIgnoreCase("spawn")){ // Si le nom de la commande est spawn

                    if(!(sender instanceof Player player)) return false;
                    // Null until setspawn has saved a location.
                    Location loc = (Location) getConfig().get("spawn.location"); // Valeur retournée location de spawn

                    if(loc == null){
                        sender.sendMessage(ChatColor.RED + "Not found a spawn /ps help");
                        return false;
                    }

                    player.teleport(loc);
                    sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + getConfig().getString("messages.spawn").replace("&", "§"));

                    // Example: with customization.enable true and on-command-spawn false, the
                    // method returns here and the sound is skipped; with customization.enable
                    // false, the sound still follows music-effect.
                    if(getConfig().getBoolean("customization.enable", true)) {
                        if (getConfig().getBoolean("customization.on-command-spawn", true)) {
                            // The timings are in ticks: 3 to fade in, 20 to stay, 3 to fade out,
                            // about 1.3 seconds in all.
                            player.sendTitle(getConfig().getString("customization.title").replace("&", "§"), getConfig().getString("customization.subtitle").replace("&", "§"), 3, 20, 3);
                        } else return false;
                    }
                    // Played at the player's new position, at volume 1 and pitch 1.
                    if(getConfig().getBoolean("customization.music-effect", true)) player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1); // Playing sound

                } else {
                    sender.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + ChatColor.RED + getConfig().getString("messages.unknown-cmd"));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDisable() {
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player player = e.getPlayer();
        Location loc = (Location) getConfig().get("spawn.location");

        if(loc == null){
            player.sendMessage(ChatColor.RED + "Not found a spawn /ps help");
        } else {

            // Missing keys default to true; the title and sound below run even when teleporting on
            // join is turned off.
            if(getConfig().getBoolean("spawn.spawn-on-join", true)) player.teleport(loc); // Téléporte quand le joueur rejoin

            // Unlike /spawn, the join path ignores customization.on-command-spawn.
            if(getConfig().getBoolean("customization.enable", true)){ // Send title
                player.sendTitle(getConfig().getString("customization.title").replace("&", "§"), getConfig().getString("customization.subtitle").replace("&", "§"), 3, 20, 3);
            }

            if(getConfig().getBoolean("customization.music-effect", true)) player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1); // Jouer le son

        }

        // Send message
        if(getConfig().getBoolean("join-message.enable", true)){
            player.sendMessage(getConfig().getString("messages.prefix").replace("&", "§") + getConfig().getString("join-message.text").replace("&", "§"));
        }
        if(getConfig().getBoolean("global-join-message.enable", true)){
            // This replaces the server's own join broadcast, with the player's name and a space
            // between the prefix and the text.
            e.setJoinMessage(getConfig().getString("messages.prefix").replace("&", "§") + player.getName() + " " + getConfig().getString("global-join-message.text").replace("&", "§"));
        }
    }
}
