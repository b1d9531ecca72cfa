/*
 * Implements describe-service, which prints one serialized DescribeServiceResult. For a legacy
 * manifest it builds a fixed s3 description from the controller's storage status and the host of
 * getEndpoint(). Otherwise it calls describeService with the requested ID and copies the status,
 * ID, endpoints and either capacities or storage into a fresh result. The manifest only selects
 * the branch.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusResult;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeServiceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeServiceResult;
import com.amazonaws.services.snowballdevice.model.Endpoint;
import com.amazonaws.services.snowballdevice.model.ServiceStorage;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.net.URI;
import java.util.Collections;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

import static com.amazonaws.util.CollectionUtils.isNullOrEmpty;

@Command(
        name = "describe-service",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Describes a service available for use.",
                "",
                "Describes information regarding a service on your Snowball Edge or Snowball Edge cluster. " +
                        "Use the list-services command to discover the services available on your device(s)."
        })
public class DescribeService extends BaseDeviceCommand {
    // With required set, picocli rejects the command line before run when the option is missing,
    // even though the legacy branch never reads the value.
    @Option(names = "--service-id", required = true,
            description = "The ID for the service to describe.")
    private String serviceId;

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        if (isLegacyService(manifest)) {
            GetStorageStatusResult result = getLegacyClient(manifest).getStorageStatus(
                    new GetStorageStatusRequest());

            // Only the host is kept from getEndpoint(); the scheme and port are replaced with http
            // and 8080 whatever the configured endpoint uses.
            Endpoint e = new Endpoint()
                    .withProtocol("http")
                    .withHost(URI.create(getEndpoint()).getHost())
                    .withPort(8080);
            // The service ID is always "s3" here, whatever --service-id names. The free and total
            // bytes come from the controller's storage status.
            DescribeServiceResult output = new DescribeServiceResult()
                    .withServiceId("s3")
                    .withEndpoints(Collections.singletonList(e))
                    .withStorage(new ServiceStorage()
                            .withFreeSpaceBytes(result.getSnowballStatus().getFreeSpaceInBytes())
                            .withTotalSpaceBytes(result.getSnowballStatus().getTotalSpaceInBytes()));
            out.println(OBJECT_WRITER.writeValueAsString(output));
        } else {
            DescribeServiceResult result = device.describeService(
                    new DescribeServiceRequest()
                            .withServiceId(serviceId));

            // Capacities and storage are mutually exclusive in the output. A capacities list with
            // one entry is printed with storage null, while a null or empty list leaves capacities
            // null and copies the storage object instead.
            DescribeServiceResult output = new DescribeServiceResult()
                    .withStatus(result.getStatus())
                    .withServiceId(result.getServiceId())
                    .withEndpoints(result.getEndpoints())
                    .withServiceCapacities(isNullOrEmpty(result.getServiceCapacities())
                            ? null
                            : result.getServiceCapacities())
                    .withStorage(isNullOrEmpty(result.getServiceCapacities())
                            ? result.getStorage()
                            : null);

            out.println(OBJECT_WRITER.writeValueAsString(output));
        }
    }
}
