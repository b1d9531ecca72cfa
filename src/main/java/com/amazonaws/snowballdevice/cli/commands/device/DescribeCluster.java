/*
 * Gathers every device in a cluster across paged responses and prints the cluster ID and the full
 * device list as one JSON object. run first refuses manifests that the inherited isLegacyService
 * flags, before any request is made. It then requests pages in a loop, passing each returned token
 * back, until the device returns no token. Finally it builds a fresh result from the merged list,
 * so paging is invisible in the output.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeClusterRequest;
import com.amazonaws.services.snowballdevice.model.DescribeClusterResult;
import com.amazonaws.services.snowballdevice.model.Device;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;

@Command(name = "describe-cluster", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Describes a Snowball Edge cluster.", "", "This is not a supported command for a standalone " +
                "Snowball Edge device."})
public class DescribeCluster extends BaseDeviceCommand {

    static final int COLUMN_PADDING = 8;

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // DescribeCluster is not supported for legacy services.
        if (isLegacyService(manifest)) {
            throw new UnsupportedOperationException("Your Snowball Edge Cluster is not supported by this client. " +
                    "Contact AWS Support.");
        }

        // A null token on the first request asks for the first page.
        String nextToken = null;
        // Declared without an initializer. It compiles only because a do-while body always runs at
        // least once, which guarantees an assignment before the use after the loop.
        String clusterId;
        List<Device> devices = new ArrayList<>();

        // Each pass sends the previous token, appends that page's devices and keeps the latest
        // token. For example, pages holding 3 and 2 devices with tokens "t1" and then null take
        // two calls and yield a list of 5 devices.
        do {
            DescribeClusterRequest request = new DescribeClusterRequest();
            request.setSdkRequestTimeout(getRequestTimeoutMillis());
            request.setNextToken(nextToken);

            DescribeClusterResult response = device.describeCluster(request);

            // Overwritten on every page, so the cluster ID from the last page is the one printed.
            clusterId = response.getClusterId();
            devices.addAll(response.getDevices());
            nextToken = response.getNextToken();
        } while (nextToken != null);

        // The merged result carries no nextToken, so the printed JSON presents the whole device
        // list as a single, complete answer.
        DescribeClusterResult response = new DescribeClusterResult()
                .withClusterId(clusterId)
                .withDevices(devices);

        out.println(OBJECT_WRITER.writeValueAsString(response));
    }
}
