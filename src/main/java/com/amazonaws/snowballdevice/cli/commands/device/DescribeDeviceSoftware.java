/*
 * Implements describe-device-software: it calls describeDeviceSoftware with an empty request,
 * copies the installed version, installing version and install state into a new result, and prints
 * it serialized on one line. The manifest is not read, so the same call is made for every device.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(
        name = "describe-device-software",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Describes the current version of software running on Snowball Edge device. If a software update " +
                        "is in progress, update state and version of software update is also returned.",
                "",
                "Returns current software version on the Snowball Edge device. " +
                        "If the update is being downloaded, download state is also displayed (or NA). " +
                        "If a software update is in progress, the version manifest of update, " +
                        "and state of installation is also displayed (or NA)."
        })
public class DescribeDeviceSoftware extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // The request carries no parameters and, unlike the commands that call
        // getRequestTimeoutMillis, sets no SDK request timeout.
        DescribeDeviceSoftwareResult result = device.describeDeviceSoftware(
                new DescribeDeviceSoftwareRequest());
        // Copying three fields into a fresh object keeps any other fields of the service result
        // out of the printed output. A field the device leaves null is copied as null.
        DescribeDeviceSoftwareResult output = new DescribeDeviceSoftwareResult()
                .withInstalledVersion(result.getInstalledVersion())
                .withInstallingVersion(result.getInstallingVersion())
                .withInstallState(result.getInstallState());

        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
