/*
 * Sends an empty install-updates request to the device and prints a confirmation. The command
 * returns as soon as the call returns and does not wait for the installation to finish.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.InstallUpdatesRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine.Command;

@Command(name = "install-updates",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Install downloaded updates.",
                 "",
                 "This API can be used to manually trigger the installation of last software update downloaded to this device" +
                 " using download-updates API call."
         })
public class InstallUpdates extends BaseDeviceCommand {
    @Override
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // No fields are set on the request, so unlike the list commands it carries no timeout from
        // getRequestTimeoutMillis.
        device.installUpdates(new InstallUpdatesRequest());

        out.println("Installation started.");
    }
}
