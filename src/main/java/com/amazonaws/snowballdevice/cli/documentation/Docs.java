/*
 * Holds the fixed English text for the Snowball Edge command-line client. It has a top-level
 * summary, help text for the options that many commands share, and one nested holder class per
 * command with its short and extended help, help for each option, and result or error messages.
 * Every value is a public static final String compile-time constant built only from literals, so
 * javac copies the text into each class that reads it; an edited value reaches those readers only
 * after they are recompiled too. The class keeps no state and has no methods, so no call order
 * applies.
 */
package com.amazonaws.snowballdevice.cli.documentation;

/**
 * Final with a private constructor, so it works only as a namespace: it can't be subclassed or
 * instantiated. Readers name the text through the class path, for example
 * Docs.UnlockDevice.SUCCESSFUL_RESPONSE.
 */
public final class Docs {

    /**
     * Complete user-facing sentence for a cluster this client rejects; it has no format slot, so
     * it can be printed as is.
     */
    public static final String UNSUPPORTED_CLUSTER_EXCEPTION_MESSAGE =
        "Your Snowball Edge Cluster is not supported by this client. Contact AWS Support.";
    /**
     * The one-line summary; CLI_EXTENDED_DESCRIPTION below is the longer paragraph that goes with
     * it, and the same SHORT/EXTENDED pairing repeats in each nested holder.
     */
    public static final String CLI_SHORT_DESCRIPTION =
        "The Snowball Edge Client is a tool to manage your Snowball Edge devices and Snowball Edge Cluster.";
    /**
     * Each concatenated piece ends with a space so the joined words don't run together; without
     * the space after "like" the text would read "likeunlocking".
     */
    public static final String CLI_EXTENDED_DESCRIPTION =
        "This client can be used to perform device and cluster-level operations on your Snowball Edge devices like "
            + "unlocking your devices. The client can also be used to determine the status of services available on "
            + "your devices, get credentials, determine the free storage space, and more. This client also allows you "
            + "to associate/disassociate devices from your AWS Snowball Edge cluster so you can grow the size of your "
            + "cluster, or replace unhealthy devices.";

    /**
     * The manifest option gets a short and an extended line, and the unlock-code and endpoint
     * options below follow the same pattern; these three options are shared here instead of
     * repeated in each command holder.
     */
    public static final String MANIFEST_FILE_SHORT = "The file path for your manifest file.";
    public static final String MANIFEST_FILE_EXTENDED =
        "The manifest file for your Snowball Edge or your Snowball Edge Cluster can be downloaded from the AWS "
            + "Snowball management console or the AWS CLI.";

    public static final String UNLOCK_CODE_SHORT = "The unlock code for your manifest file";
    public static final String UNLOCK_CODE_EXTENDED =
        "The unlock code for your manifest file can be found on the AWS console.";

    public static final String ENDPOINT_SHORT = "The endpoint to send this request to.";
    public static final String ENDPOINT_EXTENDED =
        "The endpoint for your device(s) will be a URL using the \"https\" scheme followed by an IP address. For "
            + "example, if the IP address for your device is 192.0.2.0, then the endpoint for your device would be "
            + "https://192.0.2.0.";

    /**
     * One help line shared by every command's help option, so its wording stays the same
     * everywhere.
     */
    public static final String HELP = "Prints this usage information.";

    /**
     * Text for the configure command, which stores the manifest, unlock code and endpoint so later
     * commands can leave them out.
     */
    public static class Configure {

        public static final String SHORT_DESCRIPTION = "Configures the Snowball Edge client for use.";
        public static final String EXTENDED_DESCRIPTION =
            "Use this command to configure your client with your manifest and Snowball Edge endpoint. After "
                + "configuration, you will be able to use other commands without having to provide the manifest-file, "
                + "unlock-code, and endpoint.";
        public static final String PROFILE_SHORT = "Name of the configuration profile.";
        /**
         * The square brackets are literal characters, so the profile name shows as [default] in
         * the help output.
         */
        public static final String PROFILE_EXTENDED = "If this option is not provided, the profile name [default] will be used.";
    }

    /**
     * Text for adding a device to a cluster. The extended text and the success message both point
     * to describe-device for checking the ASSOCIATED state, so a rename of that command means
     * editing both strings.
     */
    public static final class AssociateDevice {

        public static final String SHORT_DESCRIPTION = "Associates a device with your Snowball Edge Cluster.";
        public static final String EXTENDED_DESCRIPTION =
            "A Snowball Edge device is associated with a cluster when it is in the ASSOCIATED state. You can use "
                + "describe-device to see the state of the devices in your cluster. This command is not supported for "
                + "use with a standalone Snowball Edge device.";
        /**
         * States the expected dotted four-part IPv4 form, for example 192.0.2.0. This is help text
         * only and checks no input.
         */
        public static final String DEVICE_IP_ADDRESS =
            "The IP address of the Snowball Edge device you want to associate with your Snowball Edge cluster. The IP "
                + "address must be a 4-part IPv4 address, for example 192.0.2.0.";
        /**
         * Worded as an operation still in progress ("Associating"), because the text says the
         * device joins only once it reaches the ASSOCIATED state.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Associating your Snowball Edge device with the cluster. Your Snowball Edge device will be associated "
                + "with the cluster when it is in the ASSOCIATED state. You can use the describe-device command to "
                + "determine the state of your devices.";
    }

    public static final class CreateVirtualNetworkInterface {

        public static final String SHORT_DESCRIPTION = "Creates a virtual network interface.";
        /**
         * The second piece starts with ". You can", which closes the sentence from the first
         * piece; the two pieces join to "Snowball Edge. You can", so the leading period must stay
         * if the split moves.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Creates a virtual network interface to use with EC2 compute instances or services on your Snowball Edge"
                + ". You can determine the virtual network interfaces available on your Snowball Edge using the "
                + "describe-virtual-network-interfaces command.";
        /**
         * Tells the user to find physical interface IDs with describe-device; this is the only
         * link between the two commands that appears in the text.
         */
        public static final String PHYSICAL_NETWORK_INTERFACE_ID =
            "The ID for the physical network interface on which to create a new virtual network interface. You can "
                + "determine the physical network interfaces available on your Snowball Edge using the describe-device"
                + " command.";
        /**
         * Lists the accepted assignment modes in single quotes. The same two values appear in
         * UpdateVirtualNetworkInterface, CreateAutoStartConfiguration and
         * UpdateAutoStartConfiguration, so a change to the modes means editing all four strings.
         */
        public static final String IP_ADDRESS_ASSIGNMENT =
            "Identifies how an IP address is assigned to the newly created virtual network interface. Valid values "
                + "are 'DHCP' and 'STATIC'.";
        /**
         * The netmask is split as "255.255.255." plus "0" and joins to 255.255.255.0. The copies
         * in the other three holders split it at other points but join to exactly this text.
         */
        public static final String STATIC_IP_ADDRESS_CONFIGURATION =
            "Configuration when using 'STATIC' IP address assignment. This option uses a comma-delimited shorthand "
                + "syntax as follows: '--static-ip-address-configuration IpAddress=1.2.3.4,Netmask=255.255.255."
                + "0";
    }

    public static final class DeleteVirtualNetworkInterface {

        public static final String SHORT_DESCRIPTION = "Deletes a virtual network interface.";
        public static final String EXTENDED_DESCRIPTION =
            "Deletes a virtual network interface that is no longer in use. To delete a virtual network interface "
                + "associated with your EC2 compute instance, you must first disassociate the virtual network "
                + "interface from your instance.";
        /**
         * Only the ARN names the interface to delete, so this is the one option line the delete
         * command needs.
         */
        public static final String VIRTUAL_NETWORK_INTERFACE_ARN =
            "The ARN for the virtual network interface to delete.";
        /**
         * Printed after a delete. It names describe-virtual-network-interfaces as the way to
         * confirm the interface is gone.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "The virtual network interface has been deleted from your Snowball Edge. You can determine the virtual "
                + "network interfaces available on your Snowball Edge using the describe-virtual-network-interfaces "
                + "command.";
    }

    /**
     * Only the two description strings; the holder has no option or result text.
     */
    public static final class DescribeCluster {

        public static final String SHORT_DESCRIPTION = "Describes a Snowball Edge cluster.";
        /**
         * Marks the command as cluster-only, the opposite of UnlockDevice, which the text says is
         * not supported for a cluster.
         */
        public static final String EXTENDED_DESCRIPTION =
            "This is not a supported command for a standalone Snowball Edge device.";
    }

    /**
     * The extended text lists unlock status, reachability and cluster association; many other
     * holders point their users here to check device state.
     */
    public static final class DescribeDevice {

        public static final String SHORT_DESCRIPTION = "Describes a Snowball Edge device.";
        public static final String EXTENDED_DESCRIPTION =
            "Can be used to describe a Snowball Edge device. "
                + "Use this command to determine unlock status, network reachability, cluster association, etc. of a "
                + "device.";
    }

    /**
     * Holds only description text; the start and stop holders further down supply the matching
     * success messages.
     */
    public static final class DescribeLogsExport {

        public static final String SHORT_DESCRIPTION = "Describes the logs export for your device(s).";
        public static final String EXTENDED_DESCRIPTION =
            "Can be used to describe the logs export for your Snowball Edge or Snowball Edge cluster.";

    }

    /**
     * Its extended text sends users to list-services to find valid service IDs.
     */
    public static final class DescribeService {

        public static final String SHORT_DESCRIPTION = "Describes a service available for use.";
        public static final String EXTENDED_DESCRIPTION =
            "Describes information regarding a service on your Snowball Edge or Snowball Edge cluster. Use the "
                + "list-services command to discover the services available on your device(s).";
        /**
         * StartService and StopService also declare a SERVICE_ID with a different verb, so the
         * holder class in the reference decides which wording is printed.
         */
        public static final String SERVICE_ID = "The ID for the service to describe.";
    }

    public static final class DescribeVirtualNetworkInterfaces {

        public static final String SHORT_DESCRIPTION = "Describes the virtual network interfaces on your device.";
        /**
         * The joined text splits the command name as "create-virtual-network-" plus "interface",
         * which gives create-virtual-network-interface; keep the trailing hyphen on the first
         * piece.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Describes the virtual network interfaces you have created on your Snowball Edge. A virtual network "
                + "interface can be used to configure networking for EC2 compute instances and services on your "
                + "Snowball Edge. You can create a new virtual network interface using the create-virtual-network-"
                + "interface command.";
    }

    public static final class DisassociateDevice {

        public static final String SHORT_DESCRIPTION = "Disassociates a Snowball Edge device from a cluster.";
        /**
         * Describes when disassociation is refused. As a worked case of the quorum rule N - 2: a
         * cluster ordered with 5 devices has a quorum of 3, so with 3 devices left a further
         * disassociation is refused. The pieces here begin with a space instead of ending with
         * one, for example " first power-down".
         */
        public static final String EXTENDED_DESCRIPTION =
            "A Snowball Edge device may only be disassociated from your cluster if it is an unhealthy state. You must"
                + " first power-down a device before attempting to disassociate it from your cluster, otherwise your "
                + "request will be rejected by the cluster. You may not disassociate a Snowball Edge device from your "
                + "cluster if you are already at quorum, the minimum number of devices required to use your cluster. "
                + "The quorum for a Snowball Edge cluster is N - 2, where N is the number of devices you ordered for "
                + "your cluster. This is not a supported command for a standalone Snowball Edge device.";
        /**
         * Devices are picked by Device Id here, not by IP address as in AssociateDevice.
         */
        public static final String DEVICE_ID = "The Device Id of the device to disassociate from the cluster.";
        /**
         * The escaped quotes print "DISASSOCIATED" in double quotes. The text points to
         * describe-cluster, not describe-device, for checking the result.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Disassociating your Snowball Edge device from the cluster. Your Snowball Edge device will be "
                + "disassociated from the cluster when it is in the \"DISASSOCIATED\" state. You can use the "
                + "describe-cluster command to determine the state of your cluster.";
    }

    public static final class GetSecretAccessKey {

        public static final String SHORT_DESCRIPTION = "Gets an available AWS access key.";
        /**
         * Says the keys serve only the services on the device or cluster and are not tied to an
         * IAM user; it links to list-access-keys for finding key IDs.
         */
        public static final String EXTENDED_DESCRIPTION =
            "You can use the list-access-keys command to discover which access keys are available on your local "
                + "Snowball Edge device or Snowball Edge cluster. These keys are just for use with the services "
                + "running on your Snowball Edge device or cluster, and are not associated with an IAM user in AWS.";
        public static final String ACCESS_KEY_ID = "The Id for the AWS access key to get.";
    }

    public static final class GetCertificate {

        public static final String SHORT_DESCRIPTION = "Gets a certificate.";
        /**
         * The extended help says only that the output is Base64-encoded; the ARN option below
         * picks which certificate is returned.
         */
        public static final String EXTENDED_DESCRIPTION = "The certificate is Base64-encoded.";
        public static final String CERTIFICATE_ARN = "The Amazon Resource Name (ARN) for the certificate to retrieve.";
    }

    public static final class GetLog {

        public static final String SHORT_DESCRIPTION = "Gets the specified log.";
        /**
         * Points to list-logs as the source of the log ARN this command takes.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Retrieves a specific log. You can specify the log by using the log's Amazon Resource Name (ARN), which"
                + " is described in the list-logs command.";
        public static final String LOG_ARN = "The ARN specifying the log you want to download.";
        /**
         * The text <timestamp> is a literal placeholder shown to the user as written; it is not a
         * format slot.
         */
        public static final String OUTPUT_FILE =
            "Filename where the logs will be saved. If this option is not provided, then the logs will be written to"
                + " your current working directory with the filename format snowball-edge-logs-<timestamp>.bin.";

    }

    public static final class GetSupportLogs {

        public static final String SHORT_DESCRIPTION = "Gets all the support logs available on the device.";
        /**
         * Offers get-logs as the way to pick single logs, next to this all-logs command.
         */
        public static final String EXTENDED_DESCRIPTION =
            "This command is provided as a convenient way to download all support logs from your Snowball Edge device"
                + " or Snowball Edge cluster. Alternatively, you may use the get-logs command to select individual logs"
                + " to download. Support logs are encrypted, and can be provided to AWS Support so we can help "
                + "troubleshoot issues with your Snowball Edge or Snowball Edge Cluster.";
        /**
         * Same default file-name pattern as GetLog.OUTPUT_FILE, kept as a separate constant with
         * shorter opening words.
         */
        public static final String OUTPUT_FILE =
            "Filename for saved logs. If this option is not provided, then the logs will be written to your current"
                + " working directory with the filename format snowball-edge-logs-<timestamp>.bin.";

    }

    public static final class ListAccessKeys {

        public static final String SHORT_DESCRIPTION = "Lists the AWS access keys available for use.";
        /**
         * Cross-links to get-secret-access-key, and that holder links back to list-access-keys, so
         * a rename of either command touches both strings.
         */
        public static final String EXTENDED_DESCRIPTION =
            "You can use the get-secret-access-key command to retrieve a specific AWS access key. AWS access keys "
                + "returned by your Snowball Edge device or Snowball Edge Cluster can be used to access AWS services"
                + " running on your Snowball Edge devices, such as S3.";
    }

    public static final class ListCertificates {

        public static final String SHORT_DESCRIPTION = "Lists the certificates available for use.";
        public static final String EXTENDED_DESCRIPTION =
            "You can use the get-certificate command to retrieve a certificate using its Amazon Resource Name (ARN).";
        /**
         * Message for the case where no certificates are present, kept apart from the description
         * strings.
         */
        public static final String EMPTY_RESPONSE = "There are no certificates available for use.";
    }

    public static final class ListLogs {

        public static final String SHORT_DESCRIPTION = "Lists the system logs available for download.";
        /**
         * Like GetSupportLogs, it names get-logs as the download command and says the logs are
         * encrypted.
         */
        public static final String EXTENDED_DESCRIPTION =
            "You can use the get-logs command to download system logs. System logs available for download are "
                + "encrypted and can be provided to AWS Support so we can help troubleshoot issues with your Snowball "
                + "Edge or Snowball Edge Cluster.";
    }

    public static final class ListServices {

        public static final String SHORT_DESCRIPTION = "Lists the services available for use.";
        /**
         * Points to describe-service for the status of the listed services.
         */
        public static final String EXTENDED_DESCRIPTION =
            "You can use the describe-service command to learn more about the status of the services running on your "
                + "Snowball Edge device or Snowball Edge Cluster.";
    }

    public static final class StartLogsExport {

        public static final String SHORT_DESCRIPTION =
            "Starts exporting logs from your device(s) to AWS.";
        /**
         * Says the export keeps running until stop-logs-export, and points to describe-logs-export
         * for status. StopLogsExport states the same pairing.
         */
        public static final String EXTENDED_DESCRIPTION =
            "You can export logs from your device(s) to AWS in order to aid support for your Snowball Edge job or for "
                + "retaining logs for your own records. Once started, log exports will run continuously until the "
                + "stop-logs-export command is run. You can use the describe-logs-export command to determine the "
                + "status of your logs export.";

        /**
         * Printed once export starts; it repeats the stop-logs-export pointer so the user sees how
         * to end the export.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Logs from your device(s) will now begin exporting to AWS. To stop exporting logs to AWS, you can run the"
                + " stop-logs-export command.";
    }

    public static final class StartService {

        public static final String SHORT_DESCRIPTION = "Starts a service on your Snowball Edge.";
        /**
         * Start and stop share the describe-service pointer because the text treats both
         * operations as in progress until that command shows the new status.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Starts a service on your Snowball Edge. You can determine the status of a service using the "
                + "describe-service command.";
        public static final String SERVICE_ID = "The ID for the service to start.";
        /**
         * Plural because the option takes a list of interface ARNs; the text names
         * create-virtual-network-interface as their source.
         */
        public static final String VIRTUAL_NETWORK_INTERFACE_ARNS =
            "A list of virtual network interfaces to associate with the service. You can create a virtual network "
                + "interface using the create-virtual-network-interface command.";
        public static final String SUCCESSFUL_RESPONSE =
            "Starting the service on your Snowball Edge. You can determine the status of the service using the "
                + "describe-service command.";
    }

    public static final class StopService {

        public static final String SHORT_DESCRIPTION = "Stops a service on your Snowball Edge.";
        /**
         * Names S3 and EC2 as services that can't be stopped; this is user guidance only and
         * enforces nothing.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Stops a service on your Snowball Edge. Some services cannot be stopped, for example S3 and EC2. You can "
                + "determine the status of a service using the describe-service command.";
        public static final String SERVICE_ID = "The ID for the service to stop.";
        /**
         * Worded as in progress ("Stopping"), like StartService's "Starting", with status checked
         * through describe-service.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Stopping the service on your Snowball Edge. You can determine the status of the service using the "
                + "describe-service command.";
    }

    public static final class StopLogsExport {

        public static final String SHORT_DESCRIPTION =
            "Stops exporting logs from your device(s) to AWS.";
        public static final String EXTENDED_DESCRIPTION =
            "Stops exporting logs from your device(s) to AWS if you previously ran the start-logs-export command. You"
                + " can use the describe-logs-export command to determine the status of your logs export.";
        /**
         * Past tense ("Stopped"), unlike the start message, so the text presents stopping as
         * already done.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Stopped exporting logs from your device(s) to AWS.";
    }

    public static final class UnlockCluster {

        public static final String SHORT_DESCRIPTION = "Unlocks a Snowball Edge Cluster for use.";
        /**
         * Explains the LOCKED/UNLOCKED states, says unlocking can succeed with only some of the
         * devices, says a failure returns the cluster to LOCKED, and marks the command as
         * cluster-only.
         */
        public static final String EXTENDED_DESCRIPTION =
            "The Snowball Edge devices in your cluster are ready to use when they are in the UNLOCKED state. You can "
                + "use the describe-device command to determine the state of your devices. If a Snowball Edge device "
                + "is in the LOCKED state, all operations and services will be unavailable until it is unlocked. Only "
                + "Snowball Edge devices belonging to the same cluster job can be in a cluster. It is possible for "
                + "unlocking to succeed with only a subset of devices specified during unlock-cluster. If unlocking "
                + "fails, your Snowball Edge cluster will return to the LOCKED state. This is not a supported command "
                + "for a standalone Snowball Edge device.";
        /**
         * Plural counterpart of AssociateDevice.DEVICE_IP_ADDRESS, with the same four-part IPv4
         * requirement.
         */
        public static final String DEVICE_IP_ADDRESSES =
            "The IP address of the Snowball Edge devices you want to unlock. The IP addresses must be 4-part IPv4 "
                + "addresses, for example 192.0.2.0.";
        /**
         * Both unlock success messages say the operation is still running and send the user to
         * describe-device until UNLOCKED shows.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Your Snowball Edge Cluster is unlocking. You may determine the unlock state of your cluster using the "
                + "describe-device command. Your Snowball Edge Cluster will be available for use when your Snowball "
                + "Edge devices are in the UNLOCKED state.";
    }

    public static final class UnlockDevice {

        public static final String SHORT_DESCRIPTION = "Unlocks a Snowball Edge device for use.";
        /**
         * Mirror of UnlockCluster: standalone only, and a failure returns the device to LOCKED.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Unlocks a Snowball Edge device for use. A Snowball Edge device is ready for use when it is in the "
                + "UNLOCKED state. You can use the describe-device command to determine the state of your Snowball "
                + "Edge device. If unlocking fails, your Snowball Edge device will return to the LOCKED state. This is"
                + " not a supported command for a Snowball Edge Cluster.";
        public static final String SUCCESSFUL_RESPONSE =
            "Your Snowball Edge device is unlocking. You may determine the unlock state of your device using the "
                + "describe-device command. Your Snowball Edge device will be available for use when it is in the "
                + "UNLOCKED state.";
    }

    public static final class UpdateVirtualNetworkInterface {

        public static final String SHORT_DESCRIPTION = "Updates a virtual network interface.";
        /**
         * Same structure as the create holder but worded for an existing interface; the ARN option
         * picks the interface.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Updates an existing virtual network interface on your EC2 compute instances or services on your Snowball "
                + "Edge. You can determine the virtual network interfaces available on your Snowball Edge using the "
                + "describe-virtual-network-interfaces command.";
        public static final String VIRTUAL_NETWORK_INTERFACE_ARN =
            "The ARN for the virtual network interface to update.";
        public static final String IP_ADDRESS_ASSIGNMENT =
            "Identifies how an IP address is assigned to the specified virtual network interface. Valid values are "
                + "'DHCP' and 'STATIC'.";
        /**
         * Splits the netmask as "255.255.255" plus ".0"; the joined text matches the create
         * holder's copy exactly.
         */
        public static final String STATIC_IP_ADDRESS_CONFIGURATION =
            "Configuration when using 'STATIC' IP address assignment. This option uses a comma-delimited shorthand "
                + "syntax as follows: '--static-ip-address-configuration IpAddress=1.2.3.4,Netmask=255.255.255"
                + ".0";
        public static final String SUCCESSFUL_RESPONSE =
            "The virtual network interface has been updated on your Snowball Edge. You can determine the virtual "
                + "network interfaces available on your Snowball Edge using the describe-virtual-network-interfaces "
                + "command.";
    }

    /**
     * Holds text for the wait command; its condition subcommand has its own nested holder below.
     */
    public static final class Wait {

        public static final String SHORT_DESCRIPTION = "Wait until a particular condition is satisfied.";
        /**
         * Names unlock-device and unlock-cluster as the asynchronous commands to wait on.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Use this command to wait until a particular condition is true when executing asynchronous commands such"
                + " as unlock-device or unlock-cluster.";

        /**
         * Nested two levels down and reached as Docs.Wait.Unlocked. It reuses the constant names
         * SHORT_DESCRIPTION and EXTENDED_DESCRIPTION, so the qualifying class decides whether the
         * outer or inner text is used.
         */
        public static final class Unlocked {

            public static final String SHORT_DESCRIPTION = "Wait until the device is UNLOCKED.";
            public static final String EXTENDED_DESCRIPTION =
                "This command works for both a standalone Snowball Edge device and with a Snowball Edge Cluster.";
        }
    }

    public static final class CheckForUpdates {

        public static final String SHORT_DESCRIPTION = "Check for updates. Requires internet connection.";
        /**
         * One long literal with no concatenation. It says check-for-updates stores the version
         * information on the device, which the download step then relies on.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Returns the latest version of Snowball Software in the cloud and the current version installed on the device. The downloaded information will be stored on the Snowball device to enable download of this software version using the download-updates API call.";
    }

    public static final class DownloadUpdates {

        public static final String SHORT_DESCRIPTION =
            "Downloads the last version of software retrieved by check-for-updates API call.";
        /**
         * Ties the download to the version found by the last check-for-updates; the short
         * description above says the same.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Starts download of software version retrieved by the last check-for-updates API call. Requires Internet connection.";
        /**
         * Points to describe-device-software for following the download.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Download started. Run describe-device-software API for additional information.";
    }

    public static final class InstallUpdates {

        public static final String SHORT_DESCRIPTION = "Install downloaded updates.";
        /**
         * Completes the chain check, download, install: it installs whatever download-updates last
         * fetched.
         */
        public static final String EXTENDED_DESCRIPTION =
            "This API can be used to manually trigger the installation of last software update downloaded to this device using download-updates API call.";
        public static final String SUCCESSFUL_RESPONSE = "Installation started.";
    }

    public static final class ConfigureAutoUpdateStrategy {

        public static final String SHORT_DESCRIPTION = "Configure auto update strategy.";
        /**
         * The \n escapes break the printed text into lines: the heading ending in "calls -", then
         * one line each for "1, check-for-updates" through "4, reboot-device", then the closing
         * sentence on its own line.
         */
        public static final String EXTENDED_DESCRIPTION =
            "This API defines the automated update strategy for this Snowball device. Using the automated update "
                + "strategy you can configure the frequency of automated execution of following API calls -\n"
                + "1, check-for-updates\n2, download-updates\n3, install-updates\n4, reboot-device\n"
                + "Each parameter can be configured individually.";
        public static final String AUTO_CHECK = "Enables/Disables automated API call for check-for-updates.";
        /**
         * Each automated step has a flag and a frequency, and the frequency text says its flag
         * must be true. Check, download and install follow this pattern, while reboot has a flag
         * (AUTO_REBOOT) and no frequency.
         */
        public static final String AUTO_CHECK_FREQUENCY =
            "Configure the frequency for automated check-for-updates API call. Requires --auto-check parameter to be "
                + "set to true.";
        public static final String AUTO_DOWNLOAD = "Enables/Disables automated API call for download-updates.";
        public static final String AUTO_DOWNLOAD_FREQUENCY =
            "Configure the frequency for automated download-updates API call. Requires --auto-download parameter to be "
                + "set to true.";
        public static final String AUTO_INSTALL = "Enables/Disables automated API call for install-updates.";
        public static final String AUTO_INSTALL_FREQUENCY =
            "Configure the frequency for automated install-updates API call. Requires --auto-install parameter to be "
                + "set to true.";
        /**
         * Limits the automated reboot to the moment after an automated install-updates call, which
         * is why it has no frequency of its own.
         */
        public static final String AUTO_REBOOT = "Enables/Disables automated API call for reboot-device after automated install-updates API call.";
        /**
         * Points to describe-auto-update-strategies to confirm the saved settings.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "Successfully configured auto update strategy. Run describe-auto-update-strategies for additional information.";
    }

    public static final class DescribeAutoUpdateStrategies {

        public static final String SHORT_DESCRIPTION = "Describe auto update strategies";

        public static final String EXTENDED_DESCRIPTION = "Returns the currently configured auto-update strategy.";

    }

    public static final class DescribeDeviceSoftware {

        /**
         * Unlike most holders, the short description here is longer than one line of text and
         * mentions update state too.
         */
        public static final String SHORT_DESCRIPTION =
            "Describes the current version of software running on Snowball Edge device. If a software update is in progress, update state and version of software update is also returned.";
        /**
         * "(or NA)" tells the reader that download and install details show as NA when no update
         * is under way.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Returns current software version on the Snowball Edge device. If the update is being downloaded, download state is also displayed (or NA). If a software update is in progress, the version manifest of update, and state of installation is also displayed (or NA).";

    }

    public static final class RebootDevice {

        public static final String SHORT_DESCRIPTION = "Reboot device. Required to complete software updates.";
        public static final String EXTENDED_DESCRIPTION = "Power cycle the device to complete installation of software updates.";

        public static final String SUCCESSFUL_RESPONSE = "Rebooting device now.";
    }

    /**
     * Holds more messages than the other holders: help text, a success format string, and error
     * texts for unsupported devices, failed generation, missing or wrong serial numbers, and an
     * existing output file.
     */
    public static final class GetAppQrCode {

        public static final String SHORT_DESCRIPTION =
            "This command returns a QR code that's used with the Snowball Edge "
                + "Verification App.";

        public static final String EXTENDED_DESCRIPTION =
            "This command returns a QR code that's used with the Snowball Edge "
                + "Verification App. The app is used to verify the authenticity of the NFC tags on Snowball Edge "
                + "devices. The app is available for free from the App Store and the Google Play store.";

        public static final String DEVICE_SERIAL_NUMBER_DESCRIPTION =
            "The serial number for your Snowball Edge device. This can be "
                + "found on the front panel, beneath the LCD screen.";

        /**
         * The text <device-sn> is literal, printed as written, and is not a format slot.
         */
        public static final String OUTPUT_FILE_DESCRIPTION =
            "The file path you want to save the QR code to. If this option is not provided, then the QR code will be "
                + "written to your current working directory with the filename format snowball-edge-qr-code-<device-sn>"
                + ".png.";

        /**
         * A format string with one %s slot for the saved path; formatted with "qr.png" it gives
         * "QR code is saved to qr.png". A literal percent sign added here would have to be written
         * %%.
         */
        public static final String SUCCESSFUL_RESPONSE = "QR code is saved to %s";

        public static final String UNSUPPORTED_OPERATION_MESSAGE = "Your device type doesn't support this command.";

        public static final String WRITER_EXCEPTION_MESSAGE =
            "The QR code couldn't be generated. Try the command again. If this error occurs again, contact AWS Support.";

        /**
         * Says cluster members need an explicit serial number and repeats where to find it,
         * matching DEVICE_SERIAL_NUMBER_DESCRIPTION.
         */
        public static final String MISSING_DEVICE_SERIAL_NUMBER =
            "To get the QR code for a device that is part of a cluster, you must provide the serial number for the device. This"
                + " can be found on the front panel, beneath the LCD screen.";

        /**
         * Asks the user to recheck the serial number, the manifest file and the unlock code
         * together, without saying which one was wrong.
         */
        public static final String INVALID_SNOWBALL_ID =
            "The provided serial number is incorrect. Confirm your serial number, manifest file, and unlock code, and "
                + "try again.";
        /**
         * One %s slot for the file name. Formatted with "qr.png" it gives "A file with the name
         * qr.png already exists at the specified path. Please change the path or the filename and
         * try again."; the space after "Please" joins the two pieces.
         */
        public static final String FILE_ALREADY_EXISTS =
            "A file with the name %s already exists at the specified path. Please "
                + "change the path or the filename and try again.";
    }

    public static final class CreateAutoStartConfiguration {

        public static final String SHORT_DESCRIPTION = "Creates an autostart configuration.";
        /**
         * Text for creating an autostart configuration; it points to
         * describe-autostart-configurations for listing existing ones.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Creates a configuration to autostart EC2 compute instances on your Snowball Edge when it unlocked. "
                + "You can determine the autostart configurations available on your Snowball Edge using the "
                + "describe-autostart-configurations command.";
        /**
         * Lists the connector types 'RJ45', 'QSFP' and 'SFP_PLUS'; UpdateAutoStartConfiguration
         * repeats the same values.
         */
        public static final String PHYSICAL_CONNECTOR_TYPE =
            "The type for the physical network interface on which to create a virtual network interface for your EC2 "
                + "compute instance to use. Valid values are 'RJ45', 'QSFP' and 'SFP_PLUS'.";
        public static final String IP_ADDRESS_ASSIGNMENT =
            "Identifies how an IP address is assigned to the newly created virtual network interface. Valid values "
                + "are 'DHCP' and 'STATIC'.";
        public static final String STATIC_IP_ADDRESS_CONFIGURATION =
            "Configuration when using 'STATIC' IP address assignment. This option uses a comma-delimited shorthand "
                + "syntax as follows: '--static-ip-address-configuration IpAddress=1.2.3.4,Netmask=255.255.255."
                + "0";
        /**
         * Names the EC2 describe-launch-templates command as the source of template IDs; the
         * update holder carries an identical string.
         */
        public static final String LAUNCH_TEMPLATE_ID =
            "The ID for your EC2 launch template that contains the configuration information to launch an instance. "
                + "You can determine the launch templates available on your Snowball Edge using the AWS EC2 "
                + "describe-launch-templates command";
        public static final String LAUNCH_TEMPLATE_VERSION =
            "The version for your speficied EC2 launch template. You can "
                + "determine the launch template versions available for your launch template using the AWS EC2 "
                + "describe-launch-template-versions command";
    }

    /**
     * Repeats the create options and adds an ARN to pick the configuration and an ENABLED switch.
     */
    public static final class UpdateAutoStartConfiguration {

        public static final String SHORT_DESCRIPTION = "Updates an autostart configuration.";
        public static final String EXTENDED_DESCRIPTION =
            "Updates an existing autostart configuration on your Snowball Edge. "
                + "You can determine the autostart configurations available on your Snowball Edge using the "
                + "describe-autostart-configurations command.";
        public static final String AUTOSTART_CONFIGURATION_ARN =
            "The ARN for the autostart configuration to update.";
        public static final String PHYSICAL_CONNECTOR_TYPE =
            "The type for the physical network interface on which to create a virtual network interface for your EC2 "
                + "compute instance to use. Valid values are 'RJ45', 'QSFP' and 'SFP_PLUS'.";
        public static final String IP_ADDRESS_ASSIGNMENT =
            "Identifies how an IP address is assigned to the specified virtual network interface. "
                + "Valid values are 'DHCP' and 'STATIC'.";
        public static final String STATIC_IP_ADDRESS_CONFIGURATION =
            "Configuration when using 'STATIC' IP address assignment. This option uses a comma-delimited shorthand "
                + "syntax as follows: '--static-ip-address-configuration IpAddress=1.2.3.4,Netmask=255.255.255"
                + ".0";
        public static final String LAUNCH_TEMPLATE_ID =
            "The ID for your EC2 launch template that contains the configuration information to launch an instance. "
                + "You can determine the launch templates available on your Snowball Edge using the AWS EC2 "
                + "describe-launch-templates command";
        public static final String LAUNCH_TEMPLATE_VERSION =
            "The version for your speficied EC2 launch template. You can "
                + "determine the launch template versions available for your launch template using the AWS EC2 "
                + "describe-launch-template-versions command";
        /**
         * Only the update holder has this switch; the create holder declares no enabled option.
         */
        public static final String ENABLED = "Enables/Disables this autostart configuration.";

    }

    public static final class DeleteAutoStartConfiguration {

        public static final String SHORT_DESCRIPTION = "Deletes an autostart configuration.";
        public static final String EXTENDED_DESCRIPTION =
            "Deletes an autostart configuration that is no longer in use.";
        public static final String AUTOSTART_CONFIGURATION_ARN =
            "The ARN for the autostart configuration to delete.";
        /**
         * Printed after a delete and points back to describe-autostart-configurations, the same
         * pointer as the create and update text.
         */
        public static final String SUCCESSFUL_RESPONSE =
            "The autostart configuration has been deleted from your Snowball Edge. You can determine the autostart "
                + "configurations available on your Snowball Edge using the describe-autostart-configurations command.";

    }

    public static final class DescribeAutoStartConfigurations {

        public static final String SHORT_DESCRIPTION = "Describes the autostart configurations on your device.";
        /**
         * Closes the autostart group and links to create-autostart-configuration for making new
         * entries.
         */
        public static final String EXTENDED_DESCRIPTION =
            "Describes the autostart configurations you have created on your Snowball Edge. An autostart "
                + "configuration can be used to autostart an EC2 compute instance on your Snowball Edge. You can "
                + "create a new autostart configuration using the create-autostart-configuration command.";

    }

    /**
     * Empty and private, so nothing outside Docs can create an instance, and nothing inside Docs
     * calls it.
     */
    private Docs() {
    }

}
