// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
    private Map<String, Object> root;

    public FileConfiguration(File file) {
        LoaderOptions options = new LoaderOptions();
        options.setTagInspector(tag -> tag.getClassName().equals("org.bukkit.Location"));
        try (Reader reader = new FileReader(file)) {
            root = new Yaml(options).load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /**
     * A dotless path or a missing parent section throws here, unlike Bukkit, which sets a
     * top-level key or creates the sections.
     */
    public void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        ((Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }
}
