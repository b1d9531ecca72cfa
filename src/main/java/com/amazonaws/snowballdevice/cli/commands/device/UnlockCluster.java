/*
 * Asks the device to unlock a cluster made of the devices at the given IP addresses.
 * Legacy-service manifests are refused with UnsupportedOperationException. An absent or empty
 * address list is rejected before any request is built. The request carries the timeout, the
 * manifest's authentication challenge, its manifest secret and the address list. The command
 * returns once the call returns, and the unlock state must be checked separately.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.UnlockClusterRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.Arrays;

import lombok.Setter;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "unlock-cluster",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Unlocks a Snowball Edge Cluster for use.",
                 "",
                 "The Snowball Edge devices in your cluster are ready to use when they are in the UNLOCKED state." +
                 " You can use the describe-device command to determine the state of your devices." +
                 " If a Snowball Edge device is in the LOCKED state, all operations and services will be unavailable until it" +
                 " is unlocked." +
                 " Only Snowball Edge devices belonging to the same cluster job can be in a cluster." +
                 " It is possible for unlocking to succeed with only a subset of devices specified during unlock-cluster." +
                 " If unlocking fails, your Snowball Edge cluster will return to the LOCKED state." +
                 " This is not a supported command for a standalone Snowball Edge device."
         })
public class UnlockCluster extends BaseDeviceCommand {
    // Stays null when the flag is omitted. With arity 1..*, any value given on the command line
    // holds at least one address.
    @Setter
    @Option(
            names = "--device-ip-addresses",
            arity = "1..*",
            description = "The IP address of the Snowball Edge devices you want to unlock. The IP addresses must be 4-part" +
            " IPv4 addresses, for example 192.0.2.0."
    )
    private String[] deviceIpAddresses;

    @Override
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // Checked first, so legacy manifests fail even when valid addresses are supplied.
        if (isLegacyService(manifest)) {
            throw new UnsupportedOperationException("Your Snowball Edge Cluster is not supported by this client." +
                                                    " Contact AWS Support.");
        }

        // The length check covers an empty array set through the Lombok setter, which picocli's
        // arity would not allow.
        if (deviceIpAddresses == null || deviceIpAddresses.length == 0) {
            throw new IllegalArgumentException("--device-ip-addresses is required");
        }

        final UnlockClusterRequest request = new UnlockClusterRequest();
        request.setSdkClientExecutionTimeout(getRequestTimeoutMillis());
        request.setAuthenticationChallenge(manifest.getAuthenticationChallenge());
        // The manifest secret comes from manifest.getManifest() and travels together with the
        // authentication challenge from the same manifest.
        request.setManifestSecret(manifest.getManifest());
        // Arrays.asList gives a fixed-size list backed by the option array, with no copy made.
        request.setDeviceIpAddresses(Arrays.asList(deviceIpAddresses));

        device.unlockCluster(request);

        // Printed after unlockCluster returns. The message says unlocking has begun, and the
        // actual state must be read later with describe-device.
        out.println("Your Snowball Edge Cluster is unlocking. You may determine the unlock state of your cluster using" +
                    " the describe-device command. Your Snowball Edge Cluster will be available for use when your Snowball Edge" +
                    " devices are in the UNLOCKED state.");
    }
}
