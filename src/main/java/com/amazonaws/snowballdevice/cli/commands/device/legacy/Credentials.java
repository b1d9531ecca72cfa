/*
 * Fetches job credentials from the device's legacy controller and prints them as an access key
 * pair under a snowballEdge section header. The base class prepares the manifest and device client
 * before run is called.
 */
package com.amazonaws.snowballdevice.cli.commands.device.legacy;

import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsResult;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine;

@CommandLine.Command(name = "credentials", synopsisHeading = "SYNOPSIS%n%n", separator = " ", description = {
        "DEPRECATED, see get-secret-access-key",
        "",
        "Returns the job specific credentials. Use these credentials to sign requests to this job's appliance(s)."
})
@Deprecated
public class Credentials extends LegacyClientBaseCommand {

    // Each %n becomes the platform line separator, so the output is three lines: the header, then
    // the key ID, then the secret.
    private static final String OUTPUT_FORMAT = "[snowballEdge]" +
            "%naws_access_key_id = %s" +
            "%naws_secret_access_key = %s";

    @Override
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // The request carries no fields; the client it is sent through is built from the
        // manifest's key store and identifier.
        GetCredentialsResult result = getLegacyClient(manifest).getCredentials(new GetCredentialsRequest());
        out.println(String.format(OUTPUT_FORMAT, result.getAccessKey().getAccessKeyId(), result.getAccessKey().getSecretAccessKey()));
    }
}
