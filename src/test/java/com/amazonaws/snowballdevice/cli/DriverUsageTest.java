/*
 * Checks how Driver ends the process: the output of help and of no arguments, per-command help and
 * unknown options, and the one-line report of a failed command together with its logged stack
 * trace. Each test starts a separate JVM through runInChild with a new temporary user.home. It
 * then asserts on the exit code and on the combined stdout and stderr text.
 */
package com.amazonaws.snowballdevice.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

import picocli.CommandLine;

/**
 * The usage paths end the process, so each runs the built classes in a child JVM.
 */
public class DriverUsageTest {

    private static final class Result {
        private int code;
        private String output;
    }

    /**
     * Starts java from java.home with this run's classpath and Driver as the main class. user.home
     * points at the given directory, so the child keeps its config and logs there. Output is read
     * to the end before waitFor, so the child cannot stall on a full pipe.
     */
    private static Result runInChild(Path home, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Driver.class.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Result result = new Result();
        result.output = IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8);
        result.code = process.waitFor();
        return result;
    }

    @Test
    public void helpListsEveryRegisteredCommandAndNoCommandExitsWithOne() throws Exception {
        Path home = Files.createTempDirectory("home");
        Result help = runInChild(home, "help");
        assertEquals(0, help.code);
        for (String heading : Arrays.asList("NAME", "DESCRIPTION", "SYNOPSIS", "AVAILABLE COMMANDS")) {
            assertTrue(heading, help.output.contains(heading + "\n"));
        }
        // Each subcommand registered on Driver.SnowballEdge must appear indented by two spaces and
        // followed by a space, as in the command listing.
        for (String name : new CommandLine(new Driver.SnowballEdge()).getSubcommands().keySet()) {
            assertTrue(name, help.output.contains("  " + name + " "));
        }
        assertTrue(help.output.contains("describe-logs-export"));

        // With no arguments the same help text is printed, but the exit code is 1.
        Result none = runInChild(home);
        assertEquals(1, none.code);
        assertEquals(help.output, none.output);
    }

    @Test
    public void commandHelpPrintsItsOptionsAndAnUnknownOptionExitsWithOne() throws Exception {
        Path home = Files.createTempDirectory("home");
        Result help = runInChild(home, "describe-device", "help");
        assertEquals(0, help.code);
        assertTrue(help.output.contains("describe-device -"));
        assertTrue(help.output.contains("OPTIONS\n"));
        assertTrue(help.output.contains("--manifest-file <manifestFile>"));

        // An unknown option prints exactly the command's help text and exits with 1.
        Result bogus = runInChild(home, "describe-device", "--bogus");
        assertEquals(1, bogus.code);
        assertEquals(help.output, bogus.output);
    }

    @Test
    public void aFailedCommandPrintsOneLineAndLogsItsStackTrace() throws Exception {
        Path home = Files.createTempDirectory("home");
        // The home directory is new and empty, so no configured profile can supply the manifest.
        Result result = runInChild(home, "describe-device");
        assertEquals(1, result.code);
        assertEquals("IllegalArgumentException - --manifest-file must be provided or configured using the configure "
                + "command\n", result.output);
        // Exactly one log file is expected, because this home was created for this run alone.
        File[] logs = home.resolve(".aws/snowball/logs").toFile().listFiles();
        assertEquals(1, logs.length);
        String log = FileUtils.readFileToString(logs[0], StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.IllegalArgumentException: --manifest-file must be provided"));
        assertTrue(log, log.contains("\tat com.amazonaws.snowballdevice.cli.Driver.main"));
    }
}
