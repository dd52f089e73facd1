// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public void init(Server server, File configFile, Map<String, Map<String, String>> commands) {
        this.server = server;
        this.configFile = configFile;
        commands.forEach((label, command) -> this.commands.put(label, new Command(label, command.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void saveConfig() {
        // Throws if the config was never loaded; Bukkit's calls getConfig first.
        config.save(configFile);
    }

    public void reloadConfig() {
        // A missing file throws; Bukkit gives an empty config with the jar's config.yml as
        // defaults.
        config = new FileConfiguration(configFile);
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
