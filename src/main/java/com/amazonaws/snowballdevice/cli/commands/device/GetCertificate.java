/*
 * Implements get-certificate. For a legacy manifest it throws ResourceNotFoundException at once;
 * otherwise it asks the device for the certificate by ARN, using the timeout from
 * getRequestTimeoutMillis. The certificate string is printed as returned, without OBJECT_WRITER.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.GetCertificateRequest;
import com.amazonaws.services.snowballdevice.model.GetCertificateResult;
import com.amazonaws.services.snowballdevice.model.ResourceNotFoundException;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(
        name = "get-certificate",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Gets a certificate.",
                "",
                "The certificate is Base64-encoded."
        })
public class GetCertificate extends BaseDeviceCommand {
    // Optional, so it can be null. It then appears as "null" in the legacy error message and is
    // sent unchanged otherwise.
    @Option(names = "--certificate-arn",
            description = "The Amazon Resource Name (ARN) for the certificate to retrieve.")
    private String certificateArn;

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // Every ARN is reported as not found for a legacy manifest, with the same exception type
        // the service uses.
        if (isLegacyService(manifest)) {
            throw new ResourceNotFoundException(
                    String.format("The certificate for the ARN %s does not exist", certificateArn));
        }

        GetCertificateRequest request = new GetCertificateRequest();
        request.setSdkRequestTimeout(getRequestTimeoutMillis());
        request.setCertificateArn(certificateArn);

        GetCertificateResult result = device.getCertificate(request);

        out.println(result.getCertificate());
    }

    // Lets code that builds the command directly set the ARN without option parsing.
    public void setCertificateArn(String certificateArn) {
        this.certificateArn = certificateArn;
    }
}
