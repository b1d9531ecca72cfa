/*
 * Fetches the auto-update strategy currently configured on the device and prints it as JSON. run
 * sends an empty request and copies only the strategies from the response into a fresh result.
 * That result is then serialized by the inherited OBJECT_WRITER.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;

@Command(name = "describe-auto-update-strategies", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Describe auto update strategies", "", "Returns the currently configured auto-update strategy."})
public class DescribeAutoUpdateStrategies extends BaseDeviceCommand {

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // No token is sent or read back, so the output holds exactly what this one response
        // returns.
        DescribeAutoUpdateStrategiesResult response = device.describeAutoUpdateStrategies(
                new DescribeAutoUpdateStrategiesRequest());

        // Let jackson write result with specific fields
        DescribeAutoUpdateStrategiesResult output = new DescribeAutoUpdateStrategiesResult()
                .withAutoUpdateStrategies(response.getAutoUpdateStrategies());
        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
