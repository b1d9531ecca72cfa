/*
 * Lists the autostart configurations on the device and prints them as JSON. run sends a single
 * request with no token and copies the configuration list and the next token from the response
 * into a fresh result for serialization. Only one page is fetched: unlike DescribeCluster, nothing
 * here loops on nextToken. The token is still printed, so it is visible to whoever reads the
 * output.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;

@Command(name = "describe-autostart-configurations", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Describes the autostart configurations on your device.", "", "Describes the autostart " +
                "configurations you have created on your Snowball Edge. An autostart configuration can be used to " +
                "autostart an EC2 compute instance on your Snowball Edge. You can create a new autostart " +
                "configuration using the create-autostart-configuration command."})
public class DescribeAutoStartConfigurations extends BaseDeviceCommand {

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        DescribeAutoStartConfigurationsResult response = device.describeAutoStartConfigurations(
                new DescribeAutoStartConfigurationsRequest());

        // Let jackson write result with specific fields
        DescribeAutoStartConfigurationsResult output = new DescribeAutoStartConfigurationsResult()
                .withAutoStartConfigurations(response.getAutoStartConfigurations())
                .withNextToken(response.getNextToken());
        // A serialization failure leaves run as an unchecked throw through @SneakyThrows, and
        // nothing is printed in that case.
        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
