/*
 * Lists certificate summaries as JSON. Legacy-service manifests skip the device entirely, and so
 * do devices that report no certificates; both get a plain text message instead. Otherwise
 * listCertificates is paged with the request timeout until no next token is returned, and all the
 * summaries are wrapped in one fresh result for printing.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.CertificateSummary;
import com.amazonaws.services.snowballdevice.model.ListCertificatesRequest;
import com.amazonaws.services.snowballdevice.model.ListCertificatesResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(name = "list-certificates",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Lists the certificates available for use.",
                 "",
                 "You can use the get-certificate command to retrieve a certificate using its Amazon Resource Name (ARN)."
         })
public class ListCertificates extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        if (isLegacyService(manifest)) {
            out.println("There are no certificates available for use.");
            // Returning here means no device call is made on the legacy path.
            return;
        }

        final List<CertificateSummary> certificates = new ArrayList<>();
        String nextToken = null;
        do {
            final ListCertificatesRequest request = new ListCertificatesRequest();
            request.setSdkRequestTimeout(getRequestTimeoutMillis());
            request.setNextToken(nextToken);

            final ListCertificatesResult result = device.listCertificates(request);

            if (result.getCertificates() != null && result.getCertificates().size() > 0) {
                certificates.addAll(result.getCertificates());
            }

            nextToken = result.getNextToken();
        } while (nextToken != null);

        // The empty check runs only after all pages are read, so an empty page followed by a
        // non-empty one still prints JSON.
        if (certificates.size() == 0) {
            out.println("There are no certificates available for use.");
            return;
        }

        // The fresh result holds only the combined list, so no next token appears in the output.
        final ListCertificatesResult result = new ListCertificatesResult().withCertificates(certificates);

        out.println(OBJECT_WRITER.writeValueAsString(result));
    }
}
