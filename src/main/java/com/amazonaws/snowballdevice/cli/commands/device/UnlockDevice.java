/*
 * Sends an unlock request for a Snowball Edge device and prints a readable status. Both paths take
 * their credentials from the manifest's authentication challenge and manifest.
 * isLegacyService(manifest) chooses between them. One is a legacy controller call whose returned
 * status is mapped to a message. The other goes through the AWSSnowballDevice client, ignores the
 * result and prints a fixed message.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballRequest;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballResult;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine;

@CommandLine.Command(name = "unlock-device",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Unlocks a Snowball Edge device for use.",
                 "", "Unlocks a Snowball Edge device for use. A Snowball Edge device is ready for use when it is in the " +
                 "UNLOCKED state. You can use the describe-device command to determine the state of your Snowball Edge " +
                 "device. If unlocking fails, your Snowball Edge device will return to the LOCKED state." +
                 " This is not a supported command for a Snowball Edge Cluster.",
         })
public class UnlockDevice extends BaseDeviceCommand {

  // Filled with a single state word, so a SUCCESS status prints "Your Snowball Edge device is
  // Unlocked".
  public static final String LEGACY_STATUS_FORMAT = "Your Snowball Edge device is %s";

  @Override
  @SneakyThrows
  public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice client, final PrintStream out) {
    if (isLegacyService(manifest)) {
      // Virtual machines are explicitly left enabled, and the TPM key map and base64 payload
      // fields take the same challenge and manifest values that the newer request uses.
      final UnlockSnowballResult result = getLegacyClient(manifest).unlockSnowball(new UnlockSnowballRequest()
              .setTpmEncryptedKeyMap(manifest.getAuthenticationChallenge())
              .setEncryptedPayloadB64(manifest.getManifest())
              .setDisableVirtualMachines(false));


      switch (result.getStatus()) {
      case UNLOCKING:
        out.println(String.format(LEGACY_STATUS_FORMAT, "Unlocking"));
        break;
      case SUCCESS:
        out.println(String.format(LEGACY_STATUS_FORMAT, "Unlocked"));
        break;
      case NOT_UNLOCKED:
        out.println(String.format(LEGACY_STATUS_FORMAT, "Locked"));
        break;
      case FAILED:
        out.println("Your Snowball Edge device failed to unlock. You may retry unlocking your device. If the issue " +
                "persists, contact AWS support.");
        break;
      // Any status other than the four handled here aborts with an exception instead of printing a
      // message.
      default:
        throw new IllegalStateException();
      }
    } else {
      final UnlockDeviceRequest request = new UnlockDeviceRequest();
      // Sets the overall client execution timeout, which covers the whole call rather than a
      // single HTTP attempt, from the command's configured timeout.
      request.setSdkClientExecutionTimeout(getRequestTimeoutMillis());
      request.setAuthenticationChallenge(manifest.getAuthenticationChallenge());
      request.setManifestSecret(manifest.getManifest());
      // The returned result is not read, so the message below is the same whatever the call
      // returns; if the call throws, nothing is printed.
      client.unlockDevice(request);

      out.println("Your Snowball Edge device is unlocking. You may determine the unlock state of your device " +
              "using the describe-device command. Your Snowball Edge device will be available for use when it is " +
              "in the UNLOCKED state.");
    }
  }
}
