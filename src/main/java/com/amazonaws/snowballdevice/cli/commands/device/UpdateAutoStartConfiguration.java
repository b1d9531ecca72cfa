/*
 * Updates one autostart configuration on the device from command-line options and prints the
 * updated configuration as JSON. Picocli fills the option fields, or callers use the setters. run
 * then checks that an ARN was given, builds a single update request from every field and
 * serializes the configuration taken from the response. Options that were not supplied stay null
 * and are passed to the request as null. The static IP text goes through
 * parseStaticIpAddressConfiguration first.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.util.StringUtils;

import java.io.PrintStream;

import lombok.SneakyThrows;
import picocli.CommandLine;

@CommandLine.Command(name = "update-autostart-configuration",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Updates an autostart configuration.",
                 "", "Updates an existing autostart configuration on your Snowball Edge. You can determine the " +
                 "autostart configurations available on your Snowball Edge using the " +
                 "describe-autostart-configurations command."
         })
public class UpdateAutoStartConfiguration extends BaseDeviceCommand {

    // This is the only option checked locally: run rejects a null or empty value before contacting
    // the device.
    @CommandLine.Option(names = "--autostart-configuration-arn",
            description = "The ARN for the autostart configuration to update.")
    private String autostartConfigurationArn;

    @CommandLine.Option(names = "--physical-connector-type",
            description = "The type for the physical network interface on which to create a virtual network " +
                          "interface for your EC2 compute instance to use. Valid values are 'RJ45', 'QSFP' and " +
                          "'SFP_PLUS'.")
    private String physicalConnectorType;

    @CommandLine.Option(names = "--ip-address-assignment",
            description = "Identifies how an IP address is assigned to the specified virtual network " +
                          "interface. Valid values are 'DHCP' and 'STATIC'.")
    private String ipAddressAssignment;

    @CommandLine.Option(names = "--static-ip-address-configuration",
            description = "Configuration when using 'STATIC' IP address assignment. This option uses a " +
                          "comma-delimited shorthand syntax as follows: '--static-ip-address-configuration " +
                          "IpAddress=1.2.3.4,Netmask=255.255.255.0")
    private String staticIpAddressConfiguration;

    @CommandLine.Option(names = "--launch-template-id",
            description = "The ID for your EC2 launch template that contains the configuration information " +
                          "to launch an instance. You can determine the launch templates available on your " +
                          "Snowball Edge using the AWS EC2 describe-launch-templates command")
    private String launchTemplateId;

    @CommandLine.Option(names = "--launch-template-version",
            description = "The version for your speficied EC2 launch template. You can determine the launch " +
                          "template versions available for your launch template using the AWS EC2 " +
                          "describe-launch-template-versions command")
    private String launchTemplateVersion;

    // A boxed Boolean, so leaving the option out (null) stays distinct from --enabled false. Arity
    // 1 means the flag always needs an explicit true or false value after it.
    @CommandLine.Option(names = "--enabled",
            arity = "1",
            description = "Enables/Disables this autostart configuration.")
    private Boolean enabled;

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice client, final PrintStream out) {
      // Fails fast with IllegalArgumentException, so no request is sent when the option was
      // omitted or given as an empty string.
      if (StringUtils.isNullOrEmpty(autostartConfigurationArn)) {
        throw new IllegalArgumentException("--autostart-configuration-arn is required.");
      }
      // Every other field is forwarded as-is, with no local validation of values such as the
      // connector type or the assignment mode.
      final UpdateAutoStartConfigurationResult result =
              client.updateAutoStartConfiguration(new UpdateAutoStartConfigurationRequest()
                      .withAutoStartConfigurationArn(autostartConfigurationArn)
                      .withPhysicalConnectorType(physicalConnectorType)
                      .withIpAddressAssignment(ipAddressAssignment)
                      .withStaticIpAddressConfiguration(parseStaticIpAddressConfiguration(
                              staticIpAddressConfiguration))
                      .withLaunchTemplateId(launchTemplateId)
                      .withLaunchTemplateVersion(launchTemplateVersion)
                      .withEnabled(enabled)
              );
      // Only the autostart configuration is copied into a fresh result, so anything else the
      // returned result carries stays out of the printed JSON.
      final UpdateAutoStartConfigurationResult output = new UpdateAutoStartConfigurationResult()
              .withAutoStartConfiguration(result.getAutoStartConfiguration());

      // @SneakyThrows lets any checked exception from serialization propagate without a throws
      // clause.
      out.println(OBJECT_WRITER.writeValueAsString(output));
    }

    // The setters fill the same fields as the picocli options, so the command can be configured
    // without argument parsing; nothing is validated until run.
    public void setAutostartConfigurationArn(String autostartConfigurationArn) {
        this.autostartConfigurationArn = autostartConfigurationArn;
    }

    public void setPhysicalConnectorType(String physicalConnectorType) {
        this.physicalConnectorType = physicalConnectorType;
    }

    public void setIpAddressAssignment(String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
    }

    public void setStaticIpAddressConfiguration(String staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
    }

    public void setLaunchTemplateId(String launchTemplateId) {
        this.launchTemplateId = launchTemplateId;
    }

    public void setLaunchTemplateVersion(String launchTemplateVersion) {
        this.launchTemplateVersion = launchTemplateVersion;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
