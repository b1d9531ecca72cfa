/*
 * Asks the device to stop exporting logs to AWS and prints a confirmation. The request carries no
 * fields, and the message is printed only if the call returns normally.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.StopLogsExportRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine.Command;

@Command(name = "stop-logs-export",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Stops exporting logs from your device(s) to AWS.",
                 "",
                 "Stops exporting logs from your device(s) to AWS if you previously ran the start-logs-export command." +
                 " You can use the describe-logs-export command to determine the status of your logs export."
         })
public class StopLogsExport extends BaseDeviceCommand {
    @Override
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        device.stopLogsExport(new StopLogsExportRequest());

        out.println("Stopped exporting logs from your device(s) to AWS.");
    }
}
