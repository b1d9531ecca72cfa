/*
 * Creates a virtual network interface on one of the device's physical interfaces and prints the
 * created interface as JSON. run fills a request from the three options, parsing the static IP
 * shorthand with the inherited parser, and attaches the inherited request timeout. After the call
 * it copies only the virtual network interface into a fresh result for serialization. No option is
 * checked for presence here, so null values go into the request unchanged. The setters fill the
 * same fields picocli fills.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "create-virtual-network-interface", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Creates a virtual network interface.", "", "Creates a virtual network interface to use with " +
                "EC2 compute instances or services on your Snowball Edge. You can determine the virtual network " +
                "interfaces available on your Snowball Edge using the describe-virtual-network-interfaces command."})
public class CreateVirtualNetworkInterface extends BaseDeviceCommand {

    @Option(names = "--physical-network-interface-id", description = "The ID for the physical network interface on " +
            "which to create a new virtual network interface. You can determine the physical network interfaces " +
            "available on your Snowball Edge using the describe-device command.")
    private String physicalNetworkInterfaceId;

    @Option(names = "--ip-address-assignment", description = "Identifies how an IP address is assigned to the " +
            "newly created virtual network interface. Valid values are 'DHCP' and 'STATIC'.")
    private String ipAddressAssignment;

    @Option(names = "--static-ip-address-configuration", description = "Configuration when using 'STATIC' IP " +
            "address assignment. This option uses a comma-delimited shorthand syntax as follows: " +
            "'--static-ip-address-configuration IpAddress=1.2.3.4,Netmask=255.255.255.0")
    private String staticIpAddressConfiguration;

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // Plain setters are used here instead of the chained with-methods, and the SDK timeout is
        // then set on the same request object.
        CreateVirtualNetworkInterfaceRequest request = new CreateVirtualNetworkInterfaceRequest();
        request.setPhysicalNetworkInterfaceId(physicalNetworkInterfaceId);
        request.setIpAddressAssignment(ipAddressAssignment);
        request.setStaticIpAddressConfiguration(parseStaticIpAddressConfiguration(staticIpAddressConfiguration));
        // Sets the SDK-level timeout for this one call to the value from the inherited
        // getRequestTimeoutMillis. DescribeCluster applies the same value to each page it
        // requests.
        request.setSdkRequestTimeout(getRequestTimeoutMillis());

        CreateVirtualNetworkInterfaceResult response = device.createVirtualNetworkInterface(request);

        // Let jackson write result with specific fields
        CreateVirtualNetworkInterfaceResult output = new CreateVirtualNetworkInterfaceResult()
                .withVirtualNetworkInterface(response.getVirtualNetworkInterface());
        out.println(OBJECT_WRITER.writeValueAsString(output));
    }

    // These setters let the command be filled without picocli parsing. run then behaves the same,
    // including sending nulls for anything left unset.
    public void setPhysicalNetworkInterfaceId(final String physicalNetworkInterfaceId) {
        this.physicalNetworkInterfaceId = physicalNetworkInterfaceId;
    }

    public void setIpAddressAssignment(final String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
    }

    public void setStaticIpAddressConfiguration(final String staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
    }

}
