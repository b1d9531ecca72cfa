/*
 * Deletes one autostart configuration, identified by its ARN, from the device and prints a fixed
 * confirmation. run rejects a null or empty ARN with IllegalArgumentException before any device
 * call. It then sends the delete request, and the message is printed only after that call returns.
 * The setter fills the same field picocli fills.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.util.StringUtils;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "delete-autostart-configuration", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Deletes an autostart configuration.", "",
                "Deletes an autostart configuration that is no longer in use."})

public class DeleteAutoStartConfiguration extends BaseDeviceCommand {

    @Option(names = "--autostart-configuration-arn", description = "The ARN for the autostart configuration to " +
            "delete.")
    private String autostartConfigurationArn;

    public void setAutostartConfigurationArn(final String autostartConfigurationArn) {
        this.autostartConfigurationArn = autostartConfigurationArn;
    }

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // Only presence is checked here. The ARN's format and whether that configuration exists
        // are left to the device call.
        if (StringUtils.isNullOrEmpty(autostartConfigurationArn)) {
            throw new IllegalArgumentException("--autostart-configuration-arn is required.");
        }

        // The call's return value is discarded; success is judged solely by the absence of an
        // exception.
        device.deleteAutoStartConfiguration(new DeleteAutoStartConfigurationRequest()
                .withAutoStartConfigurationArn(autostartConfigurationArn));

        out.println("The autostart configuration has been deleted from your Snowball Edge. You can determine the " +
                "autostart configurations available on your Snowball Edge using the " +
                "describe-autostart-configurations command.");
    }

}
