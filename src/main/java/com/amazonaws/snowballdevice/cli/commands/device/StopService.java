/*
 * Stops one service on the device by ID. A blank --service-id is rejected before any device call,
 * and the serviceId setter lets callers supply the ID without command-line parsing. The
 * confirmation says the stop has begun; describe-service reports the actual state.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.StopServiceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.Setter;

import org.apache.commons.lang.StringUtils;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "stop-service",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Stops a service on your Snowball Edge.",
                 "",
                 "Stops a service on your Snowball Edge. Some services cannot be stopped, for example S3 and EC2." +
                 " You can determine the status of a service using the describe-service command."
         })
public class StopService extends BaseDeviceCommand {
    @Setter
    @Option(
            names = "--service-id",
            description = "The ID for the service to stop."
    )
    private String serviceId;

    @Override
    public void run(final SnowballDeviceManifest manifest,
                    final AWSSnowballDevice device,
                    final PrintStream out) {
        // This uses commons-lang StringUtils rather than lang3, but isBlank still rejects null,
        // empty and whitespace-only values.
        if (StringUtils.isBlank(serviceId)) {
            throw new IllegalArgumentException("--service-id is required");
        }

        // No timeout is set on this request, unlike the paged list commands.
        device.stopService(new StopServiceRequest().withServiceId(serviceId));

        out.println("Stopping the service on your Snowball Edge. You can determine the status of the service using" +
                    " the describe-service command.");
    }
}
