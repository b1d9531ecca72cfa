package com.amazonaws.snowballdevice.cli;

import static com.amazonaws.snowballdevice.cli.Cli.awaitOutput;
import static com.amazonaws.snowballdevice.cli.Cli.device;
import static com.amazonaws.snowballdevice.cli.Cli.failure;
import static com.amazonaws.snowballdevice.cli.Cli.json;
import static com.amazonaws.snowballdevice.cli.Cli.legacy;
import static com.amazonaws.snowballdevice.cli.Cli.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cluster commands, run through Driver against a stand-in of three devices.
 */
public class ClusterTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        Cli.start(3, false);
    }

    @AfterClass
    public static void stopStandIn() {
        Cli.stop();
    }

    @Test
    public void unlockDescribeDisassociateAndAssociate() throws Exception {
        assertTrue(run(device("unlock-cluster", "--device-ip-addresses", "127.0.0.1", "127.0.0.2", "127.0.0.3"))
                .startsWith("Your Snowball Edge Cluster is unlocking."));
        awaitOutput("Device is unlocked", device("wait", "unlocked"));
        JsonNode cluster = json(device("describe-cluster"));
        // describe-cluster can still report a member as UNLOCKING after wait has seen the device
        // unlocked. The whole description is therefore read again every 200 ms, at most 50 times
        // (ten seconds), while its text contains that word.
        for (int i = 0; i < 50 && cluster.toString().contains("UNLOCKING"); i++) {
            Thread.sleep(200);
            cluster = json(device("describe-cluster"));
        }
        assertEquals(3, cluster.path("Devices").size());
        for (JsonNode device : cluster.path("Devices")) {
            assertEquals("UNLOCKED", device.at("/UnlockStatus/State").asText());
            assertEquals("ASSOCIATED", device.at("/ClusterAssociation/State").asText());
        }

        String third = cluster.at("/Devices/2/DeviceId").asText();
        assertTrue(run(device("disassociate-device", "--device-id", third)).startsWith("Disassociating"));
        assertEquals("DISASSOCIATED", json(device("describe-cluster")).at("/Devices/2/ClusterAssociation/State").asText());
        assertTrue(run(device("associate-device", "--device-ip-address", "127.0.0.3")).startsWith("Associating"));
        assertEquals("ASSOCIATED", json(device("describe-cluster")).at("/Devices/2/ClusterAssociation/State").asText());
    }

    @Test
    public void legacyStatusListsTheNodesOnceUnlocked() throws Exception {
        run(legacy("unlock"));
        String status = awaitOutput("SUCCESS", legacy("status"));
        // (?s) lets the pattern span lines. Each DEV\w+ matches a node's job id, which varies;
        // every other line, including the blank one that ends the output, must match exactly.
        assertTrue(status, status.matches("(?s)Snowball Unlock Status: SUCCESS\nNode IP : \\[Job ID, Status]\n"
                + "127.0.0.1 : DEV\\w+, ASSOCIATED\n127.0.0.2 : DEV\\w+, ASSOCIATED\n127.0.0.3 : DEV\\w+, ASSOCIATED\n"
                + "Total Capacity: 272 TB\nFree Space: 218 TB\nS3 Endpoint: http://127.0.0.1:8080\n"
                + "Primary Node: 127.0.0.1\nDurability Level: HEALTHY\n\n"));
    }

    @Test
    public void getAppQrCodeNeedsTheSerialNumberOfAClusterDevice() throws Exception {
        String output = new File(Files.createTempDirectory("qr").toFile(), "q.png").getPath();
        String[] args = {"get-app-qr-code", "--manifest-file", Cli.manifest(), "--unlock-code", Cli.unlockCode(),
                "--output-file", output};
        // Without --device-sn the command refuses a manifest that belongs to a cluster, and with
        // DEV0 it refuses the serial as incorrect.
        assertTrue(failure(args).startsWith("IllegalArgumentException - To get the QR code for a device that is part of a cluster"));
        String[] wrongSerial = {args[0], args[1], args[2], args[3], args[4], args[5], args[6], "--device-sn", "DEV0"};
        assertTrue(failure(wrongSerial).startsWith("IllegalArgumentException - The provided serial number is incorrect."));

        // Slot 8 holds the serial. Putting the DeviceId of the device at the endpoint there makes
        // the same arguments succeed, and the new temp directory means the output file does not
        // exist yet.
        wrongSerial[8] = json(device("describe-device")).path("DeviceId").asText();
        assertEquals("QR code is saved to " + output + "\n", run(wrongSerial));
    }
}
