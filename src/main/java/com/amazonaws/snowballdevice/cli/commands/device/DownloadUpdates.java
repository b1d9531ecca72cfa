/*
 * Implements download-updates: it sends one empty DownloadUpdatesRequest and prints a fixed
 * message pointing to describe-device-software for progress.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DownloadUpdatesRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine.Command;

@Command(
        name = "download-updates",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Downloads the last version of software retrieved by check-for-updates API call.",
                "",
                "Starts download of software version retrieved by the last check-for-updates API call. " +
                        "Requires Internet connection."
        })
public class DownloadUpdates extends BaseDeviceCommand {
    @Override
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // The call returns once the request is accepted and the download continues on the device,
        // so the message confirms only the start. No legacy check is made before the call.
        device.downloadUpdates(new DownloadUpdatesRequest());
        out.println("Download started. Run describe-device-software API for additional information.");
    }
}
