/*
 * Implements disassociate-device. It rejects legacy manifests before contacting anything;
 * otherwise it sends a DisassociateDeviceRequest with the given device ID and the timeout from
 * getRequestTimeoutMillis, then prints a fixed message. A return from the call shows only that the
 * request was accepted. The message therefore points the user to describe-cluster to watch for the
 * DISASSOCIATED state.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DisassociateDeviceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(
        name = "disassociate-device",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Disassociates a Snowball Edge device from a cluster.",
                "",
                "A Snowball Edge device may only be disassociated from your cluster if it is an unhealthy state. " +
                        "You must first power-down a device before attempting to disassociate it from your cluster, " +
                        "otherwise your request will be rejected by the cluster. " +
                        "You may not disassociate a Snowball Edge device from your cluster if you are already at quorum, " +
                        "the minimum number of devices required to use your cluster. " +
                        "The quorum for a Snowball Edge cluster is N - 2, where N is the number of devices you ordered for your cluster. " +
                        "This is not a supported command for a standalone Snowball Edge device."
        })
public class DisassociateDevice extends BaseDeviceCommand {
    // Not required, so it stays null when neither the option nor setDeviceId supplies it, and is
    // then sent as null.
    @Option(names = "--device-id",
            description = "The Device Id of the device to disassociate from the cluster.")
    private String deviceId;

    @Override
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // Checked first, so a legacy manifest never reaches the device client.
        if (isLegacyService(manifest)) {
            throw new UnsupportedOperationException(
                    "Your Snowball Edge Cluster is not supported by this client. " +
                            "Contact AWS Support.");
        }

        DisassociateDeviceRequest request = new DisassociateDeviceRequest();
        // The timeout is attached to this single request through the SDK request setting, not to
        // the client as a whole.
        request.setSdkRequestTimeout(getRequestTimeoutMillis());
        request.setDeviceId(deviceId);
        // The result is ignored. An exception from the client leaves run before the message below
        // is printed.
        device.disassociateDevice(request);

        out.println("Disassociating your Snowball Edge device from the cluster. " +
                "Your Snowball Edge device will be disassociated from the cluster when it is " +
                "in the \"DISASSOCIATED\" state. " +
                "You can use the describe-cluster command to determine the state of your cluster.");
    }


    // Lets code that builds the command directly supply the ID without picocli option parsing.
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
