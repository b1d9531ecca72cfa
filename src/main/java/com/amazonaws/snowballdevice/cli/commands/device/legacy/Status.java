/*
 * Reports unlock status from the legacy controller and, once unlocked, the storage capacity and
 * node details for a single device or a cluster. run first asks for the unlock status; if that
 * call fails, it prints a support message and stops. It then asks for the storage status and
 * formats capacity only when the unlock status is SUCCESS, building one text block that is printed
 * at the end. Controller errors during the storage step become messages chosen by the earlier
 * unlock status.
 */
package com.amazonaws.snowballdevice.cli.commands.device.legacy;

import com.amazon.aws.awsie.snowball.controller.SnowballController;
import com.amazon.aws.awsie.snowball.controller.exceptions.SnowballControllerClientException;
import com.amazon.aws.awsie.snowball.controller.exceptions.SnowballControllerServiceException;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.SnowballStorageStatus;
import com.amazon.aws.awsie.snowball.controller.model.UnlockStatus;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

import picocli.CommandLine;

@CommandLine.Command(name = "status", synopsisHeading = "SYNOPSIS%n%n", separator = " ", description = {
        "DEPRECATED, see describe-device",
        "",
        "Displays the unlock status for a Snowball appliance or cluster."
})
@Deprecated
public class Status extends LegacyClientBaseCommand {

    private static final Logger log = Logger.getLogger(Status.class);

    private static final int READ_QUORUM = 3;
    private static final int FULL_QUORUM = 5;
    // Per-node factor for usable cluster capacity; it is multiplied by the node count, and at
    // least FULL_QUORUM nodes are counted.
    private static final double INVERSE_STRETCH_FACTOR = 0.6;

    @Override
    public void run(SnowballDeviceManifest manifest, AWSSnowballDevice sbe, PrintStream out) {
        GetUnlockStatusResult result;
        SnowballController client = getLegacyClient(manifest);
        try {
            GetUnlockStatusRequest unlockStatusRequest = new GetUnlockStatusRequest();
            result = client.getUnlockStatus(unlockStatusRequest);
        } catch (Exception e) {
            log.error("Failed to get unlock status", e);
            out.println("Failed to determine whether the Snowball is unlocked. Ensure the Snowball Edge device is " +
                    "powered-one and available on your network and retry. If the issue persists, contact AWS Support.");
            return;
        }
        StringBuilder statusBuilder = new StringBuilder();
        // NOT_UNLOCKED is shown as LOCKED; any other status is printed through its toString.
        String status = UnlockStatus.NOT_UNLOCKED.equals(
                result.getStatus())
                ? "LOCKED"
                : result.getStatus().toString();
        statusBuilder.append("Snowball Unlock Status: ").append(status).append("\n");
        try {
            GetStorageStatusRequest request = new GetStorageStatusRequest();
            // Requested whatever the unlock status, so a controller error here can reach the catch
            // below even for locked or unlocking devices.
            GetStorageStatusResult storageStatus = client.getStorageStatus(request);
            if (UnlockStatus.SUCCESS.equals(result.getStatus())) {
                if (storageStatus.getStatus() != null) {
                    List<SnowballStorageStatus> allStatuses = storageStatus.getStatus().getStatusList();
                    long totalSpaceMax;
                    long freeSpaceMax;
                    // Cluster capacity takes the smallest node's reported bytes, ignoring negative
                    // values, multiplies by 0.6 × max(node count, 5), then floors. Three nodes
                    // whose smallest total is 100 GB give a factor of 3.0 and 300 GB; seven nodes
                    // give a factor of 4.2. If every value is negative, min is empty and the
                    // result is 0.
                    if (allStatuses.size() > 1) {
                        // This is a cluster
                        double capacityMultiplier = INVERSE_STRETCH_FACTOR * Math.max(allStatuses.size(), FULL_QUORUM);
                        // round down
                        totalSpaceMax =
                                (long) Math.floor(capacityMultiplier * allStatuses.stream()
                                        .mapToLong(SnowballStorageStatus::getTotalSpaceInBytes).filter(x -> x >= 0)
                                        .min().orElse(0));
                        freeSpaceMax =
                                (long) Math.floor(capacityMultiplier * allStatuses.stream()
                                        .mapToLong(SnowballStorageStatus::getFreeSpaceInBytes).filter(x -> x >= 0)
                                        .min().orElse(0));
                        // This is a cluster and we want to output the job IDs for all the nodes
                        statusBuilder.append("Node IP : [Job ID, Status]\n");
                        allStatuses.stream().sorted(Comparator.comparing(snowballStorageStatus -> snowballStorageStatus.getEndpoint()
                                .getHost())).forEachOrdered(
                                s -> statusBuilder.append(s.getEndpoint()
                                        .getHost()).append(" : ").append(s.getJobId()).append(", ")
                                        .append(s.getClusterNodeStatus()).append("\n"));
                    } else if (allStatuses.size() == 1) {
                        // A single device reports its own byte counts, with no scaling.
                        SnowballStorageStatus currStatus = allStatuses.get(0);
                        totalSpaceMax = currStatus.getTotalSpaceInBytes();
                        freeSpaceMax = currStatus.getFreeSpaceInBytes();
                    } else {
                        // An empty status list is an error. This RuntimeException is not one of
                        // the caught controller exceptions, so it leaves run and nothing from the
                        // builder is printed.
                        throw new RuntimeException("Could not retrieve Snowball Status");
                    }
                    // byteCountToDisplaySize rounds down to whole units; for example,
                    // 1,610,612,736 bytes shows as 1 GB.
                    statusBuilder.append("Total Capacity: ").append(FileUtils.byteCountToDisplaySize(totalSpaceMax))
                            .append("\n");
                    statusBuilder.append("Free Space: ").append(FileUtils.byteCountToDisplaySize(freeSpaceMax))
                            .append("\n");
                    // The S3 address reuses the --ip value with plain http on port 8080, not the
                    // leader endpoint.
                    statusBuilder.append("S3 Endpoint: http://").append(ip).append(":8080").append("\n");
                    // Leader and durability are read only for clusters, on this branch.
                    if (allStatuses.size() > 1) {
                        statusBuilder.append("Primary Node: ")
                                .append(storageStatus.getStatus().getLeaderNodeEndpoint().getHost()).append("\n");
                        statusBuilder.append("Durability Level: ")
                                .append(storageStatus.getStatus().getDurability().toString()).append("\n");
                    }
                } else {
                    // Without a structured status, the controller's own status value is printed as
                    // is.
                    statusBuilder.append(storageStatus.getSnowballStatus()).append("\n");
                }
            }
        } catch (SnowballControllerClientException | SnowballControllerServiceException e) {
            log.error("Failed to get storage status", e);
            // FAILED gets an unlock-failure message. UNLOCKING and NOT_UNLOCKED add nothing. Any
            // other status, including SUCCESS, gets the generic message.
            if (UnlockStatus.FAILED.equals(result.getStatus())) {
                statusBuilder.append("Failed to unlock. If this issue persists, contact AWS Support.\n");
            } else if (!(UnlockStatus.UNLOCKING.equals(
                    result.getStatus())
                    || UnlockStatus.NOT_UNLOCKED.equals(result.getStatus()))) {
                statusBuilder.append("Failed to determine additional status information. " +
                        "If this issue persists, contact AWS Support.\n");
            }
        }
        // Printed once at the end, so text collected before a caught controller error is still
        // shown.
        out.println(statusBuilder.toString());
    }
}
