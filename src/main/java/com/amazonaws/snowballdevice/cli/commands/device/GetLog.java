/*
 * Implements get-log. It resolves a local output path, prints it, hands one log ARN to
 * LogDownloader, and blocks until the returned future completes. An explicit --output-file that
 * already exists is refused. Without one, a timestamped name in the working directory is used.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.configuration.ConfigurationManager;
import com.amazonaws.snowballdevice.cli.io.LogDownloader;

import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(
        name = "get-log",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Gets the specified log.",
                "",
                "Retrieves a specific log. " +
                        "You can specify the log by using the log's Amazon Resource Name (ARN), " +
                        "which is described in the list-logs command."
        })
public class GetLog extends BaseDeviceCommand {
    // The %d is filled with System.currentTimeMillis(), so two runs in the same millisecond
    // produce the same name.
    private static final String FILENAME_FORMAT = "snowball-edge-logs-%d.zip";

    @Option(names = "--log-arn", required = true,
            description = "The ARN specifying the log you want to download.")
    private String logArn;
    @Option(names = "--output-file", required = false,
            description = "Filename where the logs will be saved. " +
                    "If this option is not provided, then the logs will be written to your current working directory " +
                    "with the filename format snowball-edge-logs-<timestamp>.bin.")
    private String outputFile;

    // For programmatic use: passes configManager to the base class and sets both option fields
    // directly.
    public GetLog(ConfigurationManager configManager, String logArn, String outputFile) {
        super(configManager);
        this.logArn = logArn;
        this.outputFile = outputFile;
    }

    // The no-argument constructor lets picocli create the command and fill the option fields
    // itself.
    public GetLog() {}

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // Resolved before the download starts, so an existing file fails the command before the
        // device is contacted.
        Path outputPath = getOutputFilePath(this.outputFile);
        out.println(String.format("Logs are being saved to %s", outputPath.toString()));

        CompletableFuture<Void> future = new LogDownloader(device, manifest, out)
                .download(Collections.singletonList(logArn), outputPath);

        // Blocks until the download finishes. A failure comes back as ExecutionException, which
        // SneakyThrows lets leave run undeclared.
        future.get();
    }

    private static Path getOutputFilePath(final String outputFile) {
        if (outputFile != null) {
            Path path = Paths.get(outputFile);

            // Only an explicitly given path is checked; the generated default name below is not.
            if (path.toFile().exists()) {
                throw new IllegalArgumentException(
                        String.format("%s already exists on your local filesystem, refusing to overwrite", outputFile));
            }

            return path;
        } else {
            // For example, a currentTimeMillis of 12345 gives
            // <user.dir>/snowball-edge-logs-12345.zip.
            return Paths.get(System.getProperty("user.dir"))
                    .resolve(String.format(FILENAME_FORMAT, System.currentTimeMillis()));
        }
    }
}
