/*
 * Lists every log on the device as JSON. Unlike GetSupportLogs, it does not filter by log type.
 * Legacy-service manifests get a message pointing to get-support-logs instead. Otherwise listLogs
 * is paged with the manifest's authentication challenge and the request timeout until no next
 * token remains.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;
import com.amazonaws.services.snowballdevice.model.ListLogsResult;
import com.amazonaws.services.snowballdevice.model.LogSummary;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(name = "list-logs",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Lists the system logs available for download.",
                 "",
                 "You can use the get-logs command to download system logs. System logs available for download are encrypted and can" +
                 " be provided to AWS Support so we can help troubleshoot issues with your Snowball Edge or Snowball Edge Cluster."
         })
public class ListLogs extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        if (isLegacyService(manifest)) {
            out.println("Your Snowball Edge device does not support list-logs. You can download support logs using the " +
                        "get-support-logs command.");
            return;
        }

        final List<LogSummary> logs = new ArrayList<>();
        String nextToken = null;
        do {
            final ListLogsRequest request = new ListLogsRequest();
            // The authentication challenge is sent again on every page request, not just the
            // first.
            request.setAuthenticationChallenge(manifest.getAuthenticationChallenge());
            request.setSdkRequestTimeout(getRequestTimeoutMillis());
            request.setNextToken(nextToken);

            final ListLogsResult result = device.listLogs(request);

            // A null or empty page adds nothing, but a token returned with it is still followed.
            if (result.getLogs() != null && result.getLogs().size() > 0) {
                logs.addAll(result.getLogs());
            }
            nextToken = result.getNextToken();
        } while (nextToken != null);

        // Zero logs still prints a JSON object with an empty list. This differs from
        // ListCertificates, which prints a message in that case.
        final ListLogsResult result = new ListLogsResult().withLogs(logs);

        out.println(OBJECT_WRITER.writeValueAsString(result));
    }
}
