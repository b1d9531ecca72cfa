/*
 * Asks the device to start exporting its logs to AWS and tells the user how to stop it. The
 * request carries no fields, so no timeout or authentication challenge is sent.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.StartLogsExportRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine.Command;

@Command(name = "start-logs-export",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Starts exporting logs from your device(s) to AWS.",
                 "",
                 "You can export logs from your device(s) to AWS in order to aid support for your Snowball Edge" +
                 " job or for retaining logs for your own records." +
                 " Once started, log exports will run continuously until the stop-logs-export command is run. You can use the" +
                 " describe-logs-export command to determine the status of your logs export."
         })
public class StartLogsExport extends BaseDeviceCommand {
    @Override
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        device.startLogsExport(new StartLogsExportRequest());

        // Reached only if startLogsExport returns without throwing.
        out.println("Logs from your device(s) will now begin exporting to AWS. To stop exporting logs to AWS, you can run" +
                    " the stop-logs-export command.");
    }
}
