package com.amazonaws.snowballdevice.cli;

import com.amazonaws.snowballdevice.cli.commands.BaseCommand;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import devicestandin.DeviceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import picocli.CommandLine;

/**
 * Runs the client as its users do, against the device stand-in started in this JVM on 9091.
 */
public final class Cli {
    private static DeviceStandIn standIn;

    private Cli() {
    }

    public static void start(int devices, boolean legacy) throws Exception {
        standIn = DeviceStandIn.start(Files.createTempDirectory("stand-in"), 9091, devices, legacy);
    }

    public static void stop() {
        standIn.stop();
    }

    public static String manifest() {
        return standIn.getManifestFile().getPath();
    }

    public static String unlockCode() {
        return standIn.getUnlockCode();
    }

    /**
     * The arguments, then the stand-in's endpoint, manifest and unlock code.
     */
    public static String[] device(String... args) {
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.addAll(Arrays.asList("--endpoint", "https://127.0.0.1", "--manifest-file", manifest(),
                "--unlock-code", unlockCode()));
        return all.toArray(new String[0]);
    }

    /**
     * The arguments, then the legacy commands' manifest, unlock code and address.
     */
    public static String[] legacy(String... args) {
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.addAll(Arrays.asList("-m", manifest(), "-u", unlockCode(), "-i", "127.0.0.1"));
        return all.toArray(new String[0]);
    }

    /**
     * What Driver.main prints for a command that succeeds.
     */
    public static String run(String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Driver.main(args, new PrintStream(out, true, "UTF-8"));
        return out.toString("UTF-8");
    }

    public static JsonNode json(String... args) throws Exception {
        return new ObjectMapper().readTree(run(args));
    }

    /**
     * The line that Driver.main prints, before it exits with 1, for a command that throws: the
     * command is parsed and run as Driver does it.
     */
    public static String failure(String... args) {
        List<CommandLine> commands = new CommandLine(new Driver.SnowballEdge())
                .setUnmatchedArgumentsAllowed(true).parse(args);
        BaseCommand command = commands.get(commands.size() - 1).getCommand();
        try {
            command.accept(new PrintStream(new ByteArrayOutputStream()));
        } catch (Exception e) {
            return e.getClass().getSimpleName() + " - " + e.getMessage();
        }
        throw new AssertionError("The command did not fail");
    }

    /**
     * Polls until the text that the command prints contains the expected text, for at most ten seconds.
     */
    public static String awaitOutput(String expected, String... args) throws Exception {
        String output = run(args);
        for (int i = 0; i < 50 && !output.contains(expected); i++) {
            Thread.sleep(200);
            output = run(args);
        }
        return output;
    }
}
