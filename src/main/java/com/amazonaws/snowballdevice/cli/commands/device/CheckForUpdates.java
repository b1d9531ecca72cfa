/*
 * Asks the device for its installed and latest software versions and prints them as JSON. run
 * sends an empty CheckForUpdatesRequest and copies only the two version fields into a fresh result
 * object. That copy is serialized with the inherited OBJECT_WRITER, so no other field of the
 * device response reaches the printed output.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;

@Command(name = "check-for-updates", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Check for updates. Requires internet connection.", "", "Returns the latest version of " +
                "Snowball Software in the cloud and the current version installed on the device. The downloaded " +
                "information will be stored on the Snowball device to enable download of this software version using " +
                "the download-updates API call."})
public class CheckForUpdates extends BaseDeviceCommand {

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        CheckForUpdatesResult response = device.checkForUpdates(new CheckForUpdatesRequest());

        // Let jackson write result with specific fields
        CheckForUpdatesResult output = new CheckForUpdatesResult()
                .withInstalledVersion(response.getInstalledVersion())
                .withLatestVersion(response.getLatestVersion());
        // Jackson's writeValueAsString declares a checked exception, and @SneakyThrows on run lets
        // it propagate without a throws clause on the overridden method.
        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
