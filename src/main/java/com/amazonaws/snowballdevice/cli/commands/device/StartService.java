/*
 * Starts a service on the device after checking both options. A blank --service-id, or a missing
 * or empty list of virtual network interface ARNs, is rejected with IllegalArgumentException
 * before any device call. Lombok setters let callers fill both fields without command-line
 * parsing.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.StartServiceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.util.CollectionUtils;

import java.io.PrintStream;
import java.util.List;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "start-service",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Starts a service on your Snowball Edge.",
                 "",
                 "Starts a service on your Snowball Edge. You can determine the status of a service using the describe-service" +
                 " command."
         })
public class StartService extends BaseDeviceCommand {
    @Setter
    @Option(
            names = "--service-id",
            description = "The ID for the service to stop."
    )
    private String serviceId;

    // With arity 1..*, the flag needs at least one value when given. The field stays null when the
    // flag is omitted.
    @Setter
    @Option(
            names = "--virtual-network-interface-arns",
            arity = "1..*",
            description = "A list of virtual network interfaces to associate with the service. You can create a virtual" +
                          " network interface using the create-virtual-network-interface command."
    )
    private List<String> virtualNetworkInterfaceArns;

    @Override
    public void run(final SnowballDeviceManifest manifest,
                    final AWSSnowballDevice device,
                    final PrintStream out) {
        // isBlank rejects null, empty and whitespace-only IDs.
        if (StringUtils.isBlank(serviceId)) {
            throw new IllegalArgumentException("--service-id is required");
        }

        // Catches both an omitted option (null) and a list set empty through the setter.
        if (CollectionUtils.isNullOrEmpty(virtualNetworkInterfaceArns)) {
            throw new IllegalArgumentException("--virtual-network-interface-arns is required");
        }

        // The list is passed to the request as it is, with no trimming or deduplication.
        device.startService(new StartServiceRequest()
                                    .withServiceId(serviceId)
                                    .withVirtualNetworkInterfaceArns(virtualNetworkInterfaceArns));

        out.println("Starting the service on your Snowball Edge. You can determine the status of the service using the" +
                    " describe-service command.");
    }
}
