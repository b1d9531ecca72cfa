/*
 * Implements get-secret-access-key: it finds the secret for an access key ID and prints it as a
 * credentials-file profile section named snowballEdge. A legacy manifest gets the single key from
 * getCredentials and checks it against the requested ID. Otherwise getSecretAccessKey is called
 * with the timeout from getRequestTimeoutMillis. Both branches share OUTPUT_FORMAT, so the printed
 * shape is the same.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsRequest;
import com.amazonaws.services.identitymanagement.model.AccessKey;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyRequest;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyResult;
import com.amazonaws.services.snowballdevice.model.ResourceNotFoundException;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(
        name = "get-secret-access-key",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Gets an available AWS access key.",
                "",
                "You can use the list-access-keys command to discover which access keys are available on your local " +
                        "Snowball Edge device or Snowball Edge cluster. " +
                        "These keys are just for use with the services running on your Snowball Edge device or " +
                        "cluster, and are not associated with an IAM user in AWS."
        })
public class GetSecretAccessKey extends BaseDeviceCommand {
    // The %n separators give three lines: the profile header, the key ID and the secret.
    private static final String OUTPUT_FORMAT = "[snowballEdge]%naws_access_key_id = %s%naws_secret_access_key = %s";

    // Optional. In the legacy branch a null ID never equals the returned key's ID, so leaving it
    // out gives not-found.
    @Option(names = "--access-key-id",
            description = "The Id for the AWS access key to get.")
    private String accessKeyId;

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        if (isLegacyService(manifest)) {
            AccessKey key = getLegacyClient(manifest).getCredentials(
                    new GetCredentialsRequest())
                    .getAccessKey();

            // The controller returns one key, so any other ID is rejected with the service's
            // exception type. The comparison is exact and case-sensitive.
            if (!key.getAccessKeyId().equals(this.accessKeyId)) {
                throw new ResourceNotFoundException(String.format("Secret Access Key for Id %s not found", accessKeyId));
            }

            out.println(String.format(OUTPUT_FORMAT, key.getAccessKeyId(), key.getSecretAccessKey()));
        } else {
            GetSecretAccessKeyRequest request = new GetSecretAccessKeyRequest();
            request.setSdkRequestTimeout(getRequestTimeoutMillis());
            request.setAccessKeyId(accessKeyId);
            GetSecretAccessKeyResult result = device.getSecretAccessKey(request);
            // Prints the ID from the result, not the requested one.
            out.println(String.format(OUTPUT_FORMAT, result.getAccessKeyId(), result.getSecretAccessKey()));
        }
    }
}
