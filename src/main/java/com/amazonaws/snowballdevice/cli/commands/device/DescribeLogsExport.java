/*
 * Implements describe-logs-export: it fetches the logs export description from the device with an
 * empty request and prints only its maximum export rate and status, serialized on one line. The
 * manifest is not read.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(
        name = "describe-logs-export",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Describes the logs export for your device(s).",
                "",
                "Can be used to describe the logs export for your Snowball Edge or Snowball Edge cluster."
        })
public class DescribeLogsExport extends BaseDeviceCommand {

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        DescribeLogsExportResult result = device.describeLogsExport(
                new DescribeLogsExportRequest());

        // Only these two fields are carried over, so anything else the service returns is absent
        // from the output.
        DescribeLogsExportResult output = new DescribeLogsExportResult()
                .withMaximumExportRateMbps(result.getMaximumExportRateMbps())
                .withStatus(result.getStatus());

        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
