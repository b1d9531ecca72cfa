/*
 * Changes the IP address assignment of an existing virtual network interface and prints a fixed
 * confirmation. run copies the three option fields into one request, converting the static IP
 * shorthand through parseStaticIpAddressConfiguration. It then applies the command's timeout and
 * sends the request through the device client. The response is not read, so the printed text is
 * the same whatever the call returns; if the call throws, the message is never printed.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import picocli.CommandLine;

@CommandLine.Command(name = "update-virtual-network-interface",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Updates a virtual network interface.",
                 "", "Updates an existing virtual network interface on your EC2 compute instances or services on " +
                 "your Snowball Edge. You can determine the virtual network interfaces available on your " +
                 "Snowball Edge using the describe-virtual-network-interfaces command."
         })
public class UpdateVirtualNetworkInterface extends BaseDeviceCommand {

  // Not checked here: unlike update-autostart-configuration, a missing ARN is passed on as null.
  @CommandLine.Option(names = "--virtual-network-interface-arn",
          description = "The ARN for the virtual network interface to update.")
  private String virtualNetworkInterfaceArn;

  @CommandLine.Option(names = "--ip-address-assignment",
          description = "Identifies how an IP address is assigned to the specified virtual network " +
                        "interface. Valid values are 'DHCP' and 'STATIC'.")
  private String ipAddressAssignment;

  // Kept as raw text; parseStaticIpAddressConfiguration turns it into the request's configuration
  // object inside run.
  @CommandLine.Option(names = "--static-ip-address-configuration",
          description = "Configuration when using 'STATIC' IP address assignment. This option uses a " +
                        "comma-delimited shorthand syntax as follows: '--static-ip-address-configuration " +
                        "IpAddress=1.2.3.4,Netmask=255.255.255.0")
  private String staticIpAddressConfiguration;


  @Override
  public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice client, final PrintStream out) {
    final UpdateVirtualNetworkInterfaceRequest request = new UpdateVirtualNetworkInterfaceRequest();
    request.setVirtualNetworkInterfaceArn(virtualNetworkInterfaceArn);
    request.setIpAddressAssignment(ipAddressAssignment);
    request.setStaticIpAddressConfiguration(parseStaticIpAddressConfiguration(staticIpAddressConfiguration));
    // Sets the per-HTTP-request timeout, whereas unlock-device sets the overall client execution
    // timeout from the same getRequestTimeoutMillis value.
    request.setSdkRequestTimeout(getRequestTimeoutMillis());
    client.updateVirtualNetworkInterface(request);
    out.println("The virtual network interface has been updated on your Snowball Edge. You can determine the " +
                "virtual network interfaces available on your Snowball Edge using the " +
                "describe-virtual-network-interfaces command.");
  }

  // Lets callers set the option fields directly; run uses the values without checking them.
  public void setVirtualNetworkInterfaceArn(String virtualNetworkInterfaceArn) {
      this.virtualNetworkInterfaceArn = virtualNetworkInterfaceArn;
  }

  public void setIpAddressAssignment(String ipAddressAssignment) {
      this.ipAddressAssignment = ipAddressAssignment;
  }

  public void setStaticIpAddressConfiguration(String staticIpAddressConfiguration) {
      this.staticIpAddressConfiguration = staticIpAddressConfiguration;
  }
}
