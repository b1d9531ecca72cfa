/*
 * Implements associate-device, which asks a cluster, through the device client built by
 * BaseDeviceCommand, to add the device at the given IP address. When LegacyHelper judges the
 * manifest and endpoint to be a legacy service, the command throws instead, and Driver reports the
 * error and exits with status 1. Otherwise the request carries the manifest secret and the
 * authentication challenge from the decrypted manifest. On success the command only prints a note
 * that the device joins once its state reads ASSOCIATED.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.AssociateDeviceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine;

@CommandLine.Command(name = "associate-device", synopsisHeading = "SYNOPSIS%n%n", separator = " ", description = {
        "Associates a device with your Snowball Edge Cluster.",
        "",
        "A Snowball Edge device is associated with a cluster when it is in the ASSOCIATED state. You can use " +
                "describe-device to see the state of the devices in your cluster. This command is not supported for " +
                "use with a standalone Snowball Edge device."})
public class AssociateDevice extends BaseDeviceCommand {

    // required makes picocli raise MissingParameterException when the option is absent, which
    // Driver turns into a one-line message and exit status 1; the value itself is passed on as
    // typed.
    @CommandLine.Option(names = "--device-ip-address", required = true, description = "The IP address of the Snowball Edge " +
            "device you want to associate with your Snowball Edge cluster. The IP address must be a 4-part IPv4 " +
            "address, for example 192.0.2.0.")
    private String deviceIpAddress;

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        if (isLegacyService(manifest)) {
            throw new UnsupportedOperationException("Your Snowball Edge Cluster is not supported by this client." +
                    " Contact AWS Support.");
        } else {
            AssociateDeviceRequest request = new AssociateDeviceRequest()
                    .withDeviceIpAddress(deviceIpAddress)
                    .withManifestSecret(manifest.getManifest())
                    .withAuthenticationChallenge(manifest.getAuthenticationChallenge());

            // Takes the timeout from BaseDeviceCommand, which returns 0 unless a subclass
            // overrides it.
            request.setSdkRequestTimeout(getRequestTimeoutMillis());

            device.associateDevice(request.withDeviceIpAddress(deviceIpAddress));

            out.println("Associating your Snowball Edge device with the cluster. Your Snowball Edge device will " +
                    "be associated with the cluster when it is in the ASSOCIATED state. You can use the " +
                    "describe-device command to determine the state of your devices.");
        }
    }
}
