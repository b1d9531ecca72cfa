/*
 * Deletes one virtual network interface, identified by its ARN, from the device and prints a fixed
 * confirmation. run rejects a blank ARN before contacting the device, sends the delete request,
 * and prints the message only if that call returns. The setter fills the same field picocli fills,
 * so the check applies on either path.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import org.apache.commons.lang3.StringUtils;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "delete-virtual-network-interface", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Deletes a virtual network interface.", "", "Deletes a virtual network interface that is no " +
                "longer in use. To delete a virtual network interface associated with your EC2 compute instance, you " +
                "must first disassociate the virtual network interface from your instance."})
public class DeleteVirtualNetworkInterface extends BaseDeviceCommand {

    @Option(names = "--virtual-network-interface-arn", description = "The ARN for the virtual network interface to " +
            "delete.")
    private String virtualNetworkInterfaceArn;

    @Override
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // commons-lang isBlank counts null, "" and whitespace-only strings like "  " as missing,
        // so each of these fails here before any request is built.
        if (StringUtils.isBlank(virtualNetworkInterfaceArn)) {
            throw new IllegalArgumentException("--virtual-network-interface-arn is required");
        }

        // No SDK timeout is set and the call's return value is ignored. A failure reaches the
        // caller as the exception thrown by the device client.
        device.deleteVirtualNetworkInterface(new DeleteVirtualNetworkInterfaceRequest()
                .withVirtualNetworkInterfaceArn(virtualNetworkInterfaceArn));

        out.println("The virtual network interface has been deleted from your Snowball Edge. You can determine the " +
                "virtual network interfaces available on your Snowball Edge using the " +
                "describe-virtual-network-interfaces command.");
    }

    public void setVirtualNetworkInterfaceArn(final String virtualNetworkInterfaceArn) {
        this.virtualNetworkInterfaceArn = virtualNetworkInterfaceArn;
    }

}
