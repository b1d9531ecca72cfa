/*
 * Sends a parameterless reboot request to the device, then prints a notice.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.RebootDeviceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(name = "reboot-device",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Reboot device. Required to complete software updates.",
                 "",
                 "Power cycle the device to complete installation of software updates."
         })
public class RebootDevice extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        device.rebootDevice(new RebootDeviceRequest());

        // Printed only after rebootDevice returns normally. If that call throws, no message
        // appears.
        out.println("Rebooting device now.");
    }
}
