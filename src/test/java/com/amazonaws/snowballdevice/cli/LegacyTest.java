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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The legacy commands and the legacy branches of the device commands, run through Driver against a
 * stand-in that answers as a legacy device does.
 */
public class LegacyTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        Cli.start(1, true);
    }

    @AfterClass
    public static void stopStandIn() {
        Cli.stop();
    }

    @Test
    public void unlockAndStatus() throws Exception {
        assertEquals("Snowball Unlock Status: LOCKED\n\n", run(legacy("status")));
        // While locked, describe-device prints only the unlock state, as indented JSON.
        assertEquals("{\n  \"UnlockStatus\" : {\n    \"State\" : \"LOCKED\"\n  }\n}\n", run(device("describe-device")));
        assertEquals("Your Snowball Edge device is Unlocking\n", run(device("unlock-device")));
        assertEquals("The Snowball Edge unlock status is: UnlockSnowballResult(status=UNLOCKING)\n", run(legacy("unlock")));
        // wait has no legacy form: it prints a pointer to describe-device instead of waiting.
        assertEquals("Your Snowball Edge device does not support this command. You may determine the unlock status "
                + "of your device by using the describe-device command.\n", run(device("wait", "unlocked")));

        String status = awaitOutput("SUCCESS", legacy("status"));
        // Once the device is unlocked, status adds the capacity, free space and S3 endpoint lines.
        assertEquals("Snowball Unlock Status: SUCCESS\nTotal Capacity: 90 TB\nFree Space: 72 TB\n"
                + "S3 Endpoint: http://127.0.0.1:8080\n\n", status);
        // A second unlock-device now reports Unlocked rather than Unlocking.
        assertEquals("Your Snowball Edge device is Unlocked\n", run(device("unlock-device")));
        JsonNode described = json(device("describe-device"));
        assertEquals("UNLOCKED", described.at("/UnlockStatus/State").asText());
        assertTrue(described.path("DeviceId").asText().startsWith("DEV"));
        assertEquals("127.0.0.1", described.at("/ActiveNetworkInterface/IpAddress").asText());

        JsonNode s3 = json(device("describe-service", "--service-id", "s3"));
        // The endpoint is rebuilt from its protocol, host and port so it can match the S3 Endpoint
        // line that legacy status prints.
        assertEquals("http://127.0.0.1:8080", s3.at("/Endpoints/0/Protocol").asText() + "://"
                + s3.at("/Endpoints/0/Host").asText() + ":" + s3.at("/Endpoints/0/Port").asInt());
        assertEquals(80_000_000_000_000L, s3.at("/Storage/FreeSpaceBytes").asLong());
    }

    @Test
    public void credentialsAndAccessKeys() throws Exception {
        // The legacy credentials output, a [snowballEdge] profile section, must equal what
        // get-secret-access-key prints for the first key that list-access-keys returns.
        String credentials = run(legacy("credentials"));
        String id = json(device("list-access-keys")).at("/AccessKeyIds/0").asText();
        assertTrue(credentials.startsWith("[snowballEdge]\naws_access_key_id = " + id + "\naws_secret_access_key = "));
        assertEquals(credentials, run(device("get-secret-access-key", "--access-key-id", id)));
        // The unknown key fails with the legacy wording, which differs from the single-device
        // message for the same case.
        assertEquals("ResourceNotFoundException - Secret Access Key for Id AKID not found",
                failure(device("get-secret-access-key", "--access-key-id", "AKID")));
        // These arguments are built without Cli.legacy, so -i is absent and the command fails on
        // the missing address.
        assertEquals("IllegalArgumentException - --ip must be provided",
                failure("credentials", "-m", Cli.manifest(), "-u", Cli.unlockCode()));
    }

    @Test
    public void servicesCertificatesAndLogs() throws Exception {
        // On a legacy device list-services prints bare service ids, one per line, not JSON.
        assertEquals("s3\n", run(device("list-services")));
        assertEquals("There are no certificates available for use.\n", run(device("list-certificates")));
        assertEquals("ResourceNotFoundException - The certificate for the ARN arn:x does not exist",
                failure(device("get-certificate", "--certificate-arn", "arn:x")));
        assertTrue(run(device("list-logs")).startsWith("Your Snowball Edge device does not support list-logs."));

        // The support logs are read as a zip whatever the file is called. The support.log entry
        // lists requests with method, path and status, and must include a successful GET
        // /GetUnlockStatus.
        File logs = new File(Files.createTempDirectory("logs").toFile(), "y.bin");
        run(device("get-support-logs", "--output-file", logs.getPath()));
        try (ZipFile zip = new ZipFile(logs)) {
            assertTrue(IOUtils.toString(zip.getInputStream(zip.getEntry("support.log")), StandardCharsets.UTF_8)
                    .contains("GET /GetUnlockStatus 200"));
        }
    }

    @Test
    public void clusterCommandsAreNotSupported() {
        // All four cluster commands fail with this same refusal, whether or not the device has
        // been unlocked.
        String unsupported = "UnsupportedOperationException - Your Snowball Edge Cluster is not supported by this "
                + "client. Contact AWS Support.";
        assertEquals(unsupported, failure(device("associate-device", "--device-ip-address", "127.0.0.2")));
        assertEquals(unsupported, failure(device("disassociate-device", "--device-id", "DEV0")));
        assertEquals(unsupported, failure(device("describe-cluster")));
        assertEquals(unsupported, failure(device("unlock-cluster", "--device-ip-addresses", "127.0.0.1")));
    }
}
