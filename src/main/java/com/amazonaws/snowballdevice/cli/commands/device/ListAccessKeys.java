/*
 * Prints the access key IDs available on the device as JSON through OBJECT_WRITER. For
 * legacy-service manifests, the one key returned by the legacy getCredentials call is wrapped in a
 * single-element list. Otherwise listAccessKeys is paged until no next token remains, collecting
 * every ID. Both branches fill the same ListAccessKeysResult, so the output has the same shape
 * either way and its next token is never set.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsResult;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysRequest;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(name = "list-access-keys",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Lists the AWS access keys available for use.",
                 "",
                 "You can use the get-secret-access-key command to retrieve a specific AWS access key." +
                 " AWS access keys returned by your Snowball Edge device or Snowball Edge Cluster can be used to access AWS services" +
                 " running on your Snowball Edge devices, such as S3."
         })
public class ListAccessKeys extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // Built locally only to give the printed JSON its shape. It is never sent to the device.
        final ListAccessKeysResult output = new ListAccessKeysResult();

        if (isLegacyService(manifest)) {
            final GetCredentialsResult gcr = getLegacyClient(manifest).getCredentials(new GetCredentialsRequest());
            // The legacy path always reports exactly one key ID.
            output.setAccessKeyIds(Collections.singletonList(gcr.getAccessKey().getAccessKeyId()));
        } else {
            String nextToken = null;
            final List<String> keys = new ArrayList<>();

            do {
                final ListAccessKeysRequest request = new ListAccessKeysRequest();
                request.setSdkRequestTimeout(getRequestTimeoutMillis());
                // The first pass sends a null token to get the first page, and later passes send
                // the token from the previous page.
                request.setNextToken(nextToken);

                final ListAccessKeysResult result = device.listAccessKeys(request);

                // A null or empty page contributes nothing, but paging still continues if that
                // page returned a token.
                if (result.getAccessKeyIds() != null && result.getAccessKeyIds().size() > 0) {
                    keys.addAll(result.getAccessKeyIds());
                }

                nextToken = result.getNextToken();
            } while (nextToken != null);

            output.setAccessKeyIds(keys);
        }

        // writeValueAsString can throw a checked Jackson exception, which @SneakyThrows lets
        // escape.
        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
