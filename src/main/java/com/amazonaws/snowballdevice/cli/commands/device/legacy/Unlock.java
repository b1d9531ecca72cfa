/*
 * Sends the decrypted manifest's authentication challenge and payload to the legacy controller to
 * unlock a device or cluster, then prints the returned result.
 */
package com.amazonaws.snowballdevice.cli.commands.device.legacy;

import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballRequest;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballResult;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine;

@CommandLine.Command(name = "unlock", synopsisHeading = "SYNOPSIS%n%n", separator = " ", description = {
        "DEPRECATED, see unlock-device",
        "",
        "Unlocks a Snowball Edge or cluster."
})
@Deprecated
public class Unlock extends LegacyClientBaseCommand {
    @Override
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice sbe, PrintStream out) {
        // The authentication challenge fills the TPM key map and the manifest body goes in as the
        // Base64 payload; virtual machines are left enabled.
        UnlockSnowballResult result = getLegacyClient(manifest).unlockSnowball(new UnlockSnowballRequest()
                .setTpmEncryptedKeyMap(manifest.getAuthenticationChallenge())
                .setEncryptedPayloadB64(manifest.getManifest())
                .setDisableVirtualMachines(false));
        // The result is appended through its toString, so the printed form depends on that class.
        out.println("The Snowball Edge unlock status is: " + result);
    }
}
