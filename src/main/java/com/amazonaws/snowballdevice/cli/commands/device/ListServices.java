/*
 * Prints the IDs of the services on the device. Legacy-service manifests get the fixed text s3
 * without any device call. Other devices are paged through listServices until no next token
 * remains, and the collected IDs are printed as one JSON result.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.ListServicesRequest;
import com.amazonaws.services.snowballdevice.model.ListServicesResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(name = "list-services",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Lists the services available for use.",
                 "",
                 "You can use the describe-service command to learn more about the status of the services running on your" +
                 " Snowball Edge device or Snowball Edge Cluster."
         })
public class ListServices extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        if (isLegacyService(manifest)) {
            // Plain text rather than JSON, so output parsed from this path has a different shape.
            out.println("s3");
            return;
        }

        final List<String> services = new ArrayList<>();
        String nextToken = null;
        do {
            final ListServicesRequest request = new ListServicesRequest();
            // This request sets the client execution timeout, whereas the other list commands here
            // set the SDK request timeout.
            request.setSdkClientExecutionTimeout(getRequestTimeoutMillis());
            request.setNextToken(nextToken);

            final ListServicesResult result = device.listServices(request);

            if (result.getServiceIds() != null && result.getServiceIds().size() > 0) {
                services.addAll(result.getServiceIds());
            }

            nextToken = result.getNextToken();
        } while (nextToken != null);

        final ListServicesResult result = new ListServicesResult().withServiceIds(services);

        out.println(OBJECT_WRITER.writeValueAsString(result));
    }
}
