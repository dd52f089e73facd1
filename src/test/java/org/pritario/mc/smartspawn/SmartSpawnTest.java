package org.pritario.mc.smartspawn;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SmartSpawnTest {
    /**
     * Alex joins as op (the sixth word) at 10 70 -5 and sets the spawn there; Bob, joining after
     * that, should get TELEPORT.
     */
    static final String SPAWN = "join Alex 10 70 -5 op\nAlex /ps setspawn\njoin Bob 0 64 0", TELEPORT = "Bob teleported to 10.0 70.0 -5.0\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Runs the stand-in server on lines; "edit PATH TEXT" edits config.yml.
    void expect(String regex, String... lines) throws Exception {
        // Server.main reads until this input runs out, so each call is one whole server lifetime.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8") {
            @Override
            public void println(String line) {
                // The server echoes a line with no slash as unknown. Splitting that echo puts PATH
                // at index 5 and TEXT at index 6, so TEXT must be one word. The edit is saved
                // before the server reads its next line.
                if (line.startsWith("Unknown player or command: edit ")) {
                    FileConfiguration config = new FileConfiguration(config());
                    config.set(line.split(" ")[5], line.split(" ")[6]);
                    config.save(config());
                } else {
                    super.println(line);
                }
            }
        });
        Server.main(new String[] {folder.getRoot().getPath()});
        System.setOut(stdout);
        // matches needs the whole output to fit, and (?s) lets . cross newlines; the output itself
        // is the failure message.
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").matches("(?s)" + regex));
    }

    File config() {
        return new File(folder.getRoot(), "SmartSpawn/config.yml");
    }

    @Test
    public void enableWritesTheDefaultConfigOnlyWhenNoneIsThere() throws Exception {
        expect("");
        Files.writeString(config().toPath(), "a: 1\n");
        // A second run must leave the hand-written file as it is.
        expect("");
        assertEquals("a: 1\n", Files.readString(config().toPath()));
    }

    @Test
    public void setspawnSavesWhereAnAdminStandsAndIsReadBackAfterARestart() throws Exception {
        expect(".*Spawn set.\nAlex: /ps.*No permission.\nBob: /ps.*CONSOLE: /ps.*", SPAWN, "Bob /ps setspawn", "/ps setspawn");
        // A new server run on the same folder: Bob must be moved to the spawn saved by the first
        // run.
        expect(TELEPORT + ".*", "join Bob 1 2 3");
    }

    @Test
    public void reloadReadsAnEditOfConfigYml() throws Exception {
        expect(".*No permission.*Reloaded.*Edited.*", SPAWN, "edit messages.spawn Edited", "Bob /ps reload", "Alex /ps reload", "Alex /spawn");
    }

    @Test
    public void helpListsTheCommands() throws Exception {
        // The \1 backreference requires the same 24-dash border below the list as above it.
        expect("(.*-{24}\n).*/ps help - this list\n.*/ps reload - reread config.yml\n.*/ps setspawn - set the spawn here\n.*/spawn - go to the spawn\n\\1.*", "/ps help");
    }

    @Test
    public void psWithNoOrAnUnknownArgumentSaysUnknownCommand() throws Exception {
        expect("(CONSOLE: [^\n]*Unknown command.\n){2}", "/ps", "/ps what");
    }

    @Test
    public void spawnTeleportsWithTheMessageTitleAndSound() throws Exception {
        expect(".*Not found a spawn /ps help\nBob: /spawn\nCONSOLE: /spawn\n.*" + TELEPORT + "Bob: [^\n]*At the spawn.\nBob sees §6Spawn §7Welcome\nBob hears .*", "join Bob 1 2 3", "Bob /spawn", "/spawn", SPAWN, "Bob /spawn");
    }

    @Test
    public void joinTeleportsToTheSpawnAndReplacesTheJoinLine() throws Exception {
        expect(".*Not found a spawn /ps help\nAlex: .*Welcome!\n.*" + TELEPORT + "Bob sees .*\nBob hears .*\nBob: .*Welcome!\n§6\\[SmartSpawn\\] Bob §ejoined\n", SPAWN);
    }
}
