/*
 * Downloads every support log from the device into one local file. run first works out the output
 * path and prints it, so a bad path fails before any device call. Legacy-service manifests go
 * through the legacy client's downloadLogs, and the Base64-decoded zip data is written straight to
 * that path. Other devices are paged through listLogs, only entries of the SUPPORT log type are
 * kept, and their ARNs go to LogDownloader. run then blocks until the returned future completes.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.model.LogStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.ServiceLogRequest;
import com.amazon.aws.awsie.snowball.controller.model.util.Base64Utility;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;
import com.amazonaws.services.snowballdevice.model.ListLogsResult;
import com.amazonaws.services.snowballdevice.model.LogSummary;
import com.amazonaws.services.snowballdevice.model.LogType;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.io.LogDownloader;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "get-support-logs",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Gets all the support logs available on the device.",
                 "",
                 "This command is provided as a convenient way to download all support logs from your Snowball Edge device or" +
                 " Snowball Edge cluster. Alternatively, you may use the get-logs command to select individual logs to download. " +
                 "Support logs are encrypted, and can be provided to AWS Support so we can help troubleshoot issues with your" +
                 " Snowball Edge or Snowball Edge Cluster."
         })
public class GetSupportLogs extends BaseDeviceCommand {
    private static final Logger log = Logger.getLogger(GetSupportLogs.class);

    private static final String SUPPORT_LOG_EXTENSION = "bin";

    // The %d is filled with System.currentTimeMillis(), so a clock reading of 12345 gives
    // snowball-edge-logs-12345.bin.
    private static final String FILENAME_FORMAT = "snowball-edge-logs-%d." + SUPPORT_LOG_EXTENSION;

    @Option(
            names = "--output-file",
            description = "Filename for saved logs. If this option is not provided, then the logs will be written to your" +
            " current working directory with the filename format snowball-edge-logs-<timestamp>.bin."
    )
    private String outputFile;

    // @SneakyThrows lets checked exceptions from Files.write and future.get() leave run without
    // being declared.
    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest,
                    final AWSSnowballDevice device,
                    final PrintStream out) {
        // The path is resolved before any device call, so an existing --output-file aborts the
        // command before anything is downloaded.
        final Path outputPath = getOutputFilePath(outputFile);
        out.println(String.format("Logs are being saved to %s", outputPath.toString()));
        if (isLegacyService(manifest)) {
            final ServiceLogRequest request = new ServiceLogRequest();
            request.setLogType(ServiceLogRequest.LogType.SERVICE);

            final LogStatusResult result = getLegacyClient(manifest).downloadLogs(request);
            // The whole decoded payload is written in one call. With default open options,
            // Files.write creates the file or truncates an existing one.
            Files.write(outputPath, Base64Utility.decode(result.getLogDataZipFileAsBase64EncodedString()));
        } else {
            final List<LogSummary> logs = listAllNonUserReadableLogs(manifest, device);
            final List<String> arns = logs.stream().map(LogSummary::getLogArn).collect(Collectors.toList());

            // If no support logs are found, arns is an empty list and is still passed to the
            // downloader.
            final CompletableFuture<Void> future = new LogDownloader(device, manifest, out).download(arns, outputPath);

            // Blocks until the download finishes. A failure inside the future comes out as an
            // ExecutionException, rethrown through @SneakyThrows.
            future.get();
        }
    }

    // Each page request carries the request timeout and the manifest's authentication challenge.
    // The first request sends a null token, and the loop ends when a page returns no next token.
    private List<LogSummary> listAllNonUserReadableLogs(final SnowballDeviceManifest manifest, final AWSSnowballDevice device) {
        final List<LogSummary> logs = new ArrayList<>();

        String nextToken = null;

        do {
            final ListLogsRequest request = new ListLogsRequest();
            request.setSdkRequestTimeout(getRequestTimeoutMillis());
            request.setAuthenticationChallenge(manifest.getAuthenticationChallenge());
            request.setNextToken(nextToken);

            final ListLogsResult result = device.listLogs(request);

            // A page with a null log list adds nothing, but its next token is still followed.
            if (result.getLogs() != null) {
                for (final LogSummary summary : result.getLogs()) {
                    // only list non-user readable (support) logs
                    if (LogType.SUPPORT.toString().equals(summary.getLogType())) {
                        logs.add(summary);
                    }
                }
            }

            nextToken = result.getNextToken();
        } while (nextToken != null);

        return logs;
    }

    // An explicit path is rejected if anything already exists there, and a relative path resolves
    // against the working directory. The default name is placed in user.dir and is not checked for
    // existence.
    private static Path getOutputFilePath(final String outputFile) {
        if (outputFile != null) {
            final Path path = Paths.get(outputFile);

            if (path.toFile().exists()) {
                throw new IllegalArgumentException(String.format("%s already exists on your local filesystem, refusing to overwrite",
                                                                 outputFile));
            }

            return path;
        } else {
            return Paths.get(System.getProperty("user.dir"))
                    .resolve(String.format(FILENAME_FORMAT, System.currentTimeMillis()));
        }
    }
}
