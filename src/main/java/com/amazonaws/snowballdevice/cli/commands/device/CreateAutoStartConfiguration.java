/*
 * Creates an autostart configuration on the device from command-line options and prints the
 * created configuration as JSON. run first checks that connector type, address assignment and
 * launch template ID are present. It then builds one request, turning the static IP shorthand into
 * the request's structure with the inherited parseStaticIpAddressConfiguration. From the response
 * it copies only the autostart configuration into a fresh result before serializing it. The
 * setters fill the same fields picocli fills, so the presence checks in run apply on either path.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.util.StringUtils;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "create-autostart-configuration", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Creates an autostart configuration.", "", "Creates a configuration to autostart EC2 compute " +
                "instances on your Snowball Edge when it unlocked. You can determine the autostart configurations " +
                "available on your Snowball Edge using the describe-autostart-configurations command."})

public class CreateAutoStartConfiguration extends BaseDeviceCommand {

    // picocli does not mark this option as required; run enforces its presence, so an absent value
    // surfaces as IllegalArgumentException rather than as a parse error. The listed valid values
    // are not checked here, and any non-empty string is sent.
    @Option(names = "--physical-connector-type", description = "The type for the physical network interface on " +
            "which to create a virtual network interface for your EC2 compute instance to use. Valid values are " +
            "'RJ45', 'QSFP' and 'SFP_PLUS'.")
    private String physicalConnectorType;

    @Option(names = "--ip-address-assignment", description = "Identifies how an IP address is assigned to the " +
            "newly created virtual network interface. Valid values are 'DHCP' and 'STATIC'.")
    private String ipAddressAssignment;

    @Option(names = "--static-ip-address-configuration", description = "Configuration when using 'STATIC' IP " +
            "address assignment. This option uses a comma-delimited shorthand syntax as follows: " +
            "'--static-ip-address-configuration IpAddress=1.2.3.4,Netmask=255.255.255.0")
    private String staticIpAddressConfiguration;

    @Option(names = "--launch-template-id", description = "The ID for your EC2 launch template that contains the " +
            "configuration information to launch an instance. You can determine the launch templates available on your " +
            "Snowball Edge using the AWS EC2 describe-launch-templates command")
    private String launchTemplateId;

    // Optional and never checked, so the value goes into the request as given, null included.
    @Option(names = "--launch-template-version", description = "The version for your speficied EC2 launch " +
            "template. You can determine the launch template versions available for your launch template using the " +
            "AWS EC2 describe-launch-template-versions command")
    private String launchTemplateVersion;

    public void setPhysicalConnectorType(final String physicalConnectorType) {
        this.physicalConnectorType = physicalConnectorType;
    }

    public void setIpAddressAssignment(final String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
    }

    public void setStaticIpAddressConfiguration(final String staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
    }

    public void setLaunchTemplateId(final String launchTemplateId) {
        this.launchTemplateId = launchTemplateId;
    }

    public void setLaunchTemplateVersion(final String launchTemplateVersion) {
        this.launchTemplateVersion = launchTemplateVersion;
    }

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {
        // The three checks run in this order, so when several values are missing only the first
        // one named here is reported. Every check completes before the device is contacted.
        if (StringUtils.isNullOrEmpty(physicalConnectorType)) {
            throw new IllegalArgumentException("--physical-connector-type is required.");
        }

        if (StringUtils.isNullOrEmpty(ipAddressAssignment)) {
            throw new IllegalArgumentException("--ip-address-assignment is required.");
        }

        if (StringUtils.isNullOrEmpty(launchTemplateId)) {
            throw new IllegalArgumentException("--launch-template-id is required.");
        }

        // The static IP string is passed through the parser even when it is null or when DHCP was
        // chosen, and whatever the parser returns goes into the request.
        CreateAutoStartConfigurationResult response = device.createAutoStartConfiguration(new CreateAutoStartConfigurationRequest()
                .withPhysicalConnectorType(physicalConnectorType)
                .withIpAddressAssignment(ipAddressAssignment)
                .withStaticIpAddressConfiguration(parseStaticIpAddressConfiguration(staticIpAddressConfiguration))
                .withLaunchTemplateId(launchTemplateId)
                .withLaunchTemplateVersion(launchTemplateVersion));

        // Let jackson write result with specific fields
        CreateAutoStartConfigurationResult output = new CreateAutoStartConfigurationResult()
                .withAutoStartConfiguration(response.getAutoStartConfiguration());
        out.println(OBJECT_WRITER.writeValueAsString(output));
    }

}
