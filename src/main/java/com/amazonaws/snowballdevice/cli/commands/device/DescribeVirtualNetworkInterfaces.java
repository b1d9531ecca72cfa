/*
 * Implements describe-virtual-network-interfaces: it makes one describeVirtualNetworkInterfaces
 * call with an empty request, then prints the returned interface list and next token serialized on
 * one line. The manifest is not read.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesRequest;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;

import picocli.CommandLine.Command;

@Command(
        name = "describe-virtual-network-interfaces",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Describes the virtual network interfaces on your device.",
                "",
                "Describes the virtual network interfaces you have created on your Snowball Edge. " +
                        "A virtual network interface can be used to configure networking for EC2 compute instances " +
                        "and services on your Snowball Edge. You can create a new virtual network interface " +
                        "using the create-virtual-network-interface command."
        })
public class DescribeVirtualNetworkInterfaces extends BaseDeviceCommand {
    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        // The request sets no token, so it asks for results from the start, and run makes just
        // this one call rather than following the returned token.
        DescribeVirtualNetworkInterfacesResult result = device.describeVirtualNetworkInterfaces(
                new DescribeVirtualNetworkInterfacesRequest());

        // The next token is passed through so the caller can see that more interfaces exist. The
        // interface list is copied as returned, including null.
        DescribeVirtualNetworkInterfacesResult output = new DescribeVirtualNetworkInterfacesResult()
                .withVirtualNetworkInterfaces(result.getVirtualNetworkInterfaces())
                .withNextToken(result.getNextToken());

        out.println(OBJECT_WRITER.writeValueAsString(output));
    }
}
