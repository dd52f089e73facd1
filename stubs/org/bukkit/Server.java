// Stand-in for a Bukkit server, not the real one: it runs the plug-in on typed lines (see README).
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Server server = new Server();
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(server, new File(args.length > 0 ? args[0] : "plugins", description.get("name") + "/config.yml"), (Map<String, Map<String, String>>) description.get("commands"));
        plugin.onEnable();
        Map<String, CommandSender> senders = new HashMap<>(Map.of("", new CommandSender("CONSOLE", true)));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            String[] words = line.split(" ");
            int slash = line.indexOf('/');
            if (words[0].equals("join") && words.length > 4) {
                Player player = new Player(words[1], words.length > 5, new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                senders.put(words[1], player);
                PlayerJoinEvent event = new PlayerJoinEvent(player);
                server.pluginManager.callEvent(event);
                // The join line is printed even when a listener set it to null, which Bukkit would
                // not broadcast.
                System.out.println(event.getJoinMessage());
                continue;
            }
            CommandSender sender = slash < 0 ? null : senders.get(line.substring(0, slash).trim());
            words = line.substring(slash + 1).split(" ");
            Command command = plugin.getCommand(words[0]);
            if (sender != null && command != null) {
                // No permission named in plugin.yml is tested before the executor runs, unlike
                // Bukkit, which tests it first.
                command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
            } else {
                System.out.println("Unknown player or command: " + line);
            }
        }
    }
}
