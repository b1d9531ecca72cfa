/*
 * Implements the describe-device command, which collects a device's status and prints it as one
 * serialized DescribeDeviceResult. When isLegacyService accepts the manifest, it asks the
 * SnowballController from getLegacyClient for the unlock status and maps it onto
 * UnlockStatusState. In that branch it adds the device ID and IP address only when the device is
 * unlocked. Otherwise it calls describeDevice on the AWSSnowballDevice client and copies selected
 * fields into a fresh result. Both branches print one line through OBJECT_WRITER.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.SnowballController;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusResult;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.services.snowballdevice.model.NetworkInterface;
import com.amazonaws.services.snowballdevice.model.UnlockStatus;
import com.amazonaws.services.snowballdevice.model.UnlockStatusState;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import lombok.SneakyThrows;
import org.apache.log4j.Logger;

import picocli.CommandLine.Command;

import static com.amazonaws.util.CollectionUtils.isNullOrEmpty;

@Command(
        name = "describe-device",
        synopsisHeading = "SYNOPSIS%n%n",
        separator = " ",
        description = {
                "Describes a Snowball Edge device.",
                "",
                "Can be used to describe a Snowball Edge device. " +
                        "Use this command to determine unlock status, network reachability, cluster association, etc. " +
                        "of a device."
        })
public class DescribeDevice extends BaseDeviceCommand {
    // Used only to record a failure of the optional storage-status lookup in the legacy branch.
    private static final Logger log = Logger.getLogger(DescribeDevice.class);

    @Override
    @SneakyThrows
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out) {
        if (isLegacyService(manifest)) {
            SnowballController client = getLegacyClient(manifest);

            // Unlock status is the one required fact in this branch, so an exception from this
            // call leaves run, unlike the storage lookup below.
            GetUnlockStatusResult result = client.getUnlockStatus(
                    new GetUnlockStatusRequest());

            // Starts empty and is filled case by case, so fields the legacy controller cannot
            // supply stay null in the output.
            DescribeDeviceResult output = new DescribeDeviceResult();

            // A null status makes this enum switch throw NullPointerException, and any constant
            // not listed reaches the default case and throws IllegalStateException.
            switch (result.getStatus()) {
                case SUCCESS:
                    output.setUnlockStatus(new UnlockStatus()
                            .withState(UnlockStatusState.UNLOCKED));
                    // If snowball is unlocked, try to get some other attributes.
                    // OK to fail to get these. Everything but the unlock status is wrapped in a try/catch.
                    try {
                        // The job ID becomes the device ID and the endpoint host becomes the
                        // active interface's IP address. A null along this chain is caught below,
                        // which can leave the device ID set without an IP address.
                        GetStorageStatusResult ssr = client.getStorageStatus(
                                new GetStorageStatusRequest());
                        output.setDeviceId(ssr.getSnowballStatus().getJobId());
                        output.setActiveNetworkInterface(new NetworkInterface()
                                .withIpAddress(ssr.getSnowballStatus().getEndpoint().getHost()));
                    } catch (Exception e) {
                        log.error("Failed to determine additional status information", e);
                    }
                    break;
                case UNLOCKING:
                    output.setUnlockStatus(new UnlockStatus()
                            .withState(UnlockStatusState.UNLOCKING));
                    break;
                case NOT_UNLOCKED:
                // NOT_UNLOCKED and FAILED both become LOCKED, so the output does not tell a failed
                // unlock from one never attempted.
                case FAILED:
                    output.setUnlockStatus(new UnlockStatus()
                            .withState(UnlockStatusState.LOCKED));
                    break;
                default:
                    throw new IllegalStateException();
            }
            out.println(OBJECT_WRITER.writeValueAsString(output));
        } else {
            DescribeDeviceResult result = device.describeDevice(new DescribeDeviceRequest());


            // Only these six fields are copied, so anything else in the service result is dropped.
            // An empty or null capacities collection is stored as null rather than as an empty
            // list.
            DescribeDeviceResult output = new DescribeDeviceResult()
                    .withPhysicalNetworkInterfaces(result.getPhysicalNetworkInterfaces())
                    .withActiveNetworkInterface(result.getActiveNetworkInterface())
                    .withClusterAssociation(result.getClusterAssociation())
                    .withUnlockStatus(result.getUnlockStatus())
                    .withDeviceId(result.getDeviceId())
                    .withDeviceCapacities(isNullOrEmpty(result.getDeviceCapacities())
                            ? null
                            : result.getDeviceCapacities());
            out.println(OBJECT_WRITER.writeValueAsString(output));
        }
    }
}
