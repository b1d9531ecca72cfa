package com.amazonaws.snowballdevice.cli;

import static com.amazonaws.snowballdevice.cli.Cli.device;
import static com.amazonaws.snowballdevice.cli.Cli.failure;
import static com.amazonaws.snowballdevice.cli.Cli.json;
import static com.amazonaws.snowballdevice.cli.Cli.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device commands, run through Driver against a single-device stand-in.
 */
public class SingleDeviceTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        Cli.start(1, false);
    }

    @AfterClass
    public static void stopStandIn() {
        Cli.stop();
    }

    @Test
    public void unlockDeviceThenWaitUntilUnlocked() throws Exception {
        // The description carries the active interface, three physical interfaces and a
        // DEV-prefixed id even while the device is locked.
        JsonNode locked = json(device("describe-device"));
        assertEquals("LOCKED", locked.at("/UnlockStatus/State").asText());
        assertEquals("127.0.0.1", locked.at("/ActiveNetworkInterface/IpAddress").asText());
        assertEquals(3, locked.path("PhysicalNetworkInterfaces").size());
        assertTrue(locked.path("DeviceId").asText().startsWith("DEV"));

        assertTrue(run(device("unlock-device")).startsWith("Your Snowball Edge device is unlocking."));
        // wait redraws its progress on one line, starting each update with a carriage return, and
        // ends with the unlocked message and a newline.
        String waited = run(device("wait", "unlocked"));
        assertTrue(waited, waited.startsWith("\rUnlocking |") && waited.endsWith("\rDevice is unlocked\n"));
        assertEquals("UNLOCKED", json(device("describe-device")).at("/UnlockStatus/State").asText());
    }

    @Test
    public void aWrongUnlockCodeIsRefused() {
        // The arguments are built by hand so that the wrong code replaces the real one, and the
        // command then reports the manifest as invalid.
        assertEquals("RuntimeException - The provided manifest is invalid. Ensure the unlock code and the manifest "
                + "file are correct.", failure("unlock-device", "--endpoint", "https://127.0.0.1",
                "--manifest-file", Cli.manifest(), "--unlock-code", "00000-00000"));
    }

    @Test
    public void configureStoresTheProfileThatCommandsUse() throws Exception {
        // The profile lives under this JVM's user.home. Deleting it first means the opening
        // configure run finds no saved values, so its prompts show no bracketed defaults.
        FileUtils.deleteQuietly(new File(System.getProperty("user.home"), ".aws/snowball/config"));
        // Answers are read one per line in prompt order: manifest path, unlock code, default
        // endpoint.
        String first = configure(Cli.manifest() + "\n" + Cli.unlockCode() + "\nhttps://127.0.0.1\n");
        assertTrue(first, first.endsWith("Snowball Edge Manifest Path: Unlock Code: Default Endpoint: "));
        // With no options at all, describe-device takes its manifest, unlock code and endpoint
        // from the saved profile.
        assertTrue(json("describe-device").has("DeviceId"));

        String jobId = SnowballDeviceManifest.fromFile(new File(Cli.manifest()), Cli.unlockCode()).getIdentifier();
        // Replaces every character that has a hyphen somewhere after it, except the hyphens
        // themselves, so only the last group stays visible: for example ab-cd-ef becomes **-**-ef.
        String masked = Cli.unlockCode().replaceAll("[^-](?=.*-)", "*");
        // Empty answers keep each saved value. The prompts now show the job id from the decrypted
        // manifest, the masked unlock code and the saved endpoint.
        String second = configure("\n\n\n");
        assertTrue(second, second.endsWith("Snowball Edge Manifest Path [" + jobId + "]: Unlock Code [" + masked
                + "]: Default Endpoint [https://127.0.0.1]: "));
        assertTrue(json("describe-device").has("DeviceId"));

        // A refused answer after a new manifest path leaves the saved profile and its manifest as they were.
        System.setIn(new ByteArrayInputStream(
                (Cli.manifest() + "\n11111-22222\n\n").getBytes(StandardCharsets.UTF_8)));
        // failure runs configure in this JVM, so it reads the answers placed in System.in just
        // above.
        assertEquals("RuntimeException - Incorrect unlock code for the provided manifest", failure("configure"));
        System.setIn(new ByteArrayInputStream(
                (Cli.manifest() + "\n\nhttp://127.0.0.1\n").getBytes(StandardCharsets.UTF_8)));
        // Here the saved unlock code is kept, and the http endpoint is what gets refused.
        assertTrue(failure("configure").startsWith("IllegalArgumentException - The provided endpoint is invalid."));
        assertTrue(json("describe-device").has("DeviceId"));
    }

    /**
     * Each call replaces System.in, so answers never carry over from one call to the next. The
     * captured output holds only the prompts, run together, because the answers come from stdin
     * and are never printed.
     */
    private static String configure(String answers) throws Exception {
        System.setIn(new ByteArrayInputStream(answers.getBytes(StandardCharsets.UTF_8)));
        return run("configure");
    }

    @Test
    public void getAppQrCodeWritesTheNfcPayload() throws Exception {
        File png = new File(Files.createTempDirectory("qr").toFile(), "q.png");
        String[] args = {"get-app-qr-code", "--manifest-file", Cli.manifest(), "--unlock-code", Cli.unlockCode(),
                "--output-file", png.getPath()};
        // The output directory is new, so the file does not exist yet and the command writes it.
        assertEquals("QR code is saved to " + png + "\n", run(args));

        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(png))))).getText();
        SnowballDeviceManifest manifest = SnowballDeviceManifest.fromFile(new File(Cli.manifest()), Cli.unlockCode());
        // The QR text must be exactly the Gson JSON of the first NFC payload entry of the manifest
        // opened with the unlock code.
        assertEquals(new Gson().toJson(manifest.getNfcPayload().get(0)), decoded);
        // Running the same arguments again fails because the file now exists; the command refuses
        // to overwrite it.
        assertTrue(failure(args).startsWith("IllegalArgumentException - A file with the name " + png + " already exists"));
    }

    @Test
    public void virtualNetworkInterfaces() throws Exception {
        String physical = json(device("describe-device")).at("/PhysicalNetworkInterfaces/0/PhysicalNetworkInterfaceId").asText();
        // A static configuration is passed as comma-separated Key=Value pairs, as in the next
        // call.
        JsonNode dhcp = json(device("create-virtual-network-interface", "--physical-network-interface-id", physical,
                "--ip-address-assignment", "DHCP")).path("VirtualNetworkInterface");
        JsonNode fixed = json(device("create-virtual-network-interface", "--physical-network-interface-id", physical,
                "--ip-address-assignment", "STATIC", "--static-ip-address-configuration",
                "IpAddress=10.1.2.3,Netmask=255.255.0.0")).path("VirtualNetworkInterface");
        assertEquals("10.1.2.3", fixed.path("IpAddress").asText());
        assertEquals("255.255.0.0", fixed.path("Netmask").asText());
        // The DHCP interface is the one updated and deleted below; the static one stays on the
        // device.
        String arn = dhcp.path("VirtualNetworkInterfaceArn").asText();
        assertTrue(json(device("describe-virtual-network-interfaces")).path("VirtualNetworkInterfaces").toString()
                .contains(arn));

        // The update switches the DHCP interface to a static address, which the next description
        // then shows.
        assertTrue(run(device("update-virtual-network-interface", "--virtual-network-interface-arn", arn,
                "--ip-address-assignment", "STATIC", "--static-ip-address-configuration", "IpAddress=10.9.9.9,Netmask=255.0.0.0"))
                .startsWith("The virtual network interface has been updated"));
        assertTrue(json(device("describe-virtual-network-interfaces")).toString().contains("\"IpAddress\":\"10.9.9.9\""));
        assertTrue(run(device("delete-virtual-network-interface", "--virtual-network-interface-arn", arn))
                .startsWith("The virtual network interface has been deleted"));
        assertFalse(json(device("describe-virtual-network-interfaces")).toString().contains(arn));

        // Deleting the same ARN a second time finds nothing.
        assertEquals("ResourceNotFoundException - No virtual network interface " + arn + " on this device",
                failure(device("delete-virtual-network-interface", "--virtual-network-interface-arn", arn)));
        // An unknown key in the static configuration is rejected, and the message repeats the
        // offending pair.
        assertEquals("IllegalArgumentException - Invalid configuration foo=bar", failure(device(
                "create-virtual-network-interface", "--physical-network-interface-id", physical,
                "--ip-address-assignment", "STATIC", "--static-ip-address-configuration", "foo=bar")));
    }

    @Test
    public void autostartConfigurations() throws Exception {
        // The first configuration uses DHCP and an explicit template version; the second uses a
        // static address and no version.
        String arn = json(device("create-autostart-configuration", "--physical-connector-type", "RJ45",
                "--ip-address-assignment", "DHCP", "--launch-template-id", "lt-1", "--launch-template-version", "1"))
                .at("/AutoStartConfiguration/AutoStartConfigurationArn").asText();
        JsonNode second = json(device("create-autostart-configuration", "--physical-connector-type", "QSFP",
                "--ip-address-assignment", "STATIC", "--static-ip-address-configuration", "IpAddress=10.0.0.5,Netmask=255.255.255.0",
                "--launch-template-id", "lt-2")).path("AutoStartConfiguration");
        assertEquals("10.0.0.5", second.at("/StaticIpAddressConfiguration/IpAddress").asText());
        assertEquals(2, json(device("describe-autostart-configurations")).path("AutoStartConfigurations").size());

        // Only --enabled is given, and the template id set at creation is kept.
        JsonNode updated = json(device("update-autostart-configuration", "--autostart-configuration-arn", arn,
                "--enabled", "false")).path("AutoStartConfiguration");
        assertFalse(updated.path("Enabled").asBoolean());
        assertEquals("lt-1", updated.path("LaunchTemplateId").asText());
        assertTrue(run(device("delete-autostart-configuration", "--autostart-configuration-arn", arn))
                .startsWith("The autostart configuration has been deleted"));
        assertEquals(1, json(device("describe-autostart-configurations")).path("AutoStartConfigurations").size());

        // Unlike a missing --auto-check-frequency below, a missing --launch-template-id is
        // reported as IllegalArgumentException, not as picocli's MissingParameterException.
        assertEquals("IllegalArgumentException - --launch-template-id is required.", failure(device(
                "create-autostart-configuration", "--physical-connector-type", "RJ45", "--ip-address-assignment", "DHCP")));
    }

    @Test
    public void services() throws Exception {
        // ServiceIds must list s3 and then ec2, in that order.
        assertEquals("[\"s3\",\"ec2\"]", json(device("list-services")).path("ServiceIds").toString());
        JsonNode s3 = json(device("describe-service", "--service-id", "s3"));
        assertEquals("ACTIVE", s3.at("/Status/State").asText());
        assertEquals("127.0.0.1", s3.at("/Endpoints/0/Host").asText());
        assertTrue(s3.at("/Storage/TotalSpaceBytes").asLong() > 0);

        String physical = json(device("describe-device")).at("/PhysicalNetworkInterfaces/0/PhysicalNetworkInterfaceId").asText();
        // ec2 is started on a newly created DHCP interface, whose ARN start-service takes.
        String arn = json(device("create-virtual-network-interface", "--physical-network-interface-id", physical,
                "--ip-address-assignment", "DHCP")).at("/VirtualNetworkInterface/VirtualNetworkInterfaceArn").asText();
        assertTrue(run(device("start-service", "--service-id", "ec2", "--virtual-network-interface-arns", arn))
                .startsWith("Starting the service"));
        assertEquals("ACTIVE", json(device("describe-service", "--service-id", "ec2")).at("/Status/State").asText());
        assertTrue(run(device("stop-service", "--service-id", "ec2")).startsWith("Stopping the service"));
        assertEquals("INACTIVE", json(device("describe-service", "--service-id", "ec2")).at("/Status/State").asText());
        assertEquals("ResourceNotFoundException - No service nfs on this device",
                failure(device("describe-service", "--service-id", "nfs")));
    }

    @Test
    public void accessKeysAndCertificates() throws Exception {
        String id = json(device("list-access-keys")).at("/AccessKeyIds/0").asText();
        String credentials = run(device("get-secret-access-key", "--access-key-id", id));
        // The output is a snowballEdge profile section with the key id and a secret of at least
        // twenty non-space characters.
        assertTrue(credentials, credentials.matches(
                "\\[snowballEdge]\naws_access_key_id = " + id + "\naws_secret_access_key = \\S{20,}\n"));
        assertEquals("ResourceNotFoundException - No access key AKID on this device",
                failure(device("get-secret-access-key", "--access-key-id", "AKID")));

        String arn = json(device("list-certificates")).at("/Certificates/0/CertificateArn").asText();
        // get-certificate prints the certificate as Base64 text, and trim drops the trailing
        // newline before decoding. The parsed X.509 certificate must equal the one stored under
        // the alias device in the manifest's client key store.
        Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(
                Base64.getDecoder().decode(run(device("get-certificate", "--certificate-arn", arn)).trim())));
        SnowballDeviceManifest manifest = SnowballDeviceManifest.fromFile(new File(Cli.manifest()), Cli.unlockCode());
        assertEquals(manifest.getClientKeyStore().getCertificate("device"), certificate);
    }

    @Test
    public void logs() throws Exception {
        // The SUPPORT log is listed first and the CUSTOMER log second; the second one's ARN is
        // fetched below.
        JsonNode logs = json(device("list-logs")).path("Logs");
        assertEquals("SUPPORT", logs.at("/0/LogType").asText());
        assertEquals("CUSTOMER", logs.at("/1/LogType").asText());

        File dir = Files.createTempDirectory("logs").toFile();
        File log = new File(dir, "x.zip");
        run(device("get-log", "--log-arn", logs.at("/1/LogArn").asText(), "--output-file", log.getPath()));
        try (ZipFile zip = new ZipFile(log)) {
            assertTrue(IOUtils.toString(zip.getInputStream(zip.getEntry("summary.txt")), StandardCharsets.UTF_8)
                    .startsWith("Job JID"));
        }
        File support = new File(dir, "y.bin");
        // The zip must hold exactly one entry, support.log, and it records the list-logs call made
        // at the start of this test.
        assertEquals("Logs are being saved to " + support + "\n", run(device("get-support-logs", "--output-file", support.getPath())));
        try (ZipFile zip = new ZipFile(support)) {
            assertEquals(1, zip.size());
            assertTrue(IOUtils.toString(zip.getInputStream(zip.getEntry("support.log")), StandardCharsets.UTF_8)
                    .contains("POST /ListLogs 200"));
        }
    }

    @Test
    public void logsExport() throws Exception {
        // Export starts inactive and stop returns it to inactive, so the test ends in the state it
        // started in.
        assertEquals("INACTIVE", json(device("describe-logs-export")).path("Status").asText());
        assertTrue(run(device("start-logs-export")).startsWith("Logs from your device(s) will now begin exporting"));
        assertEquals("ACTIVE", json(device("describe-logs-export")).path("Status").asText());
        assertEquals("Stopped exporting logs from your device(s) to AWS.\n", run(device("stop-logs-export")));
        assertEquals("INACTIVE", json(device("describe-logs-export")).path("Status").asText());
    }

    @Test
    public void softwareUpdatesAndAutoUpdateStrategy() throws Exception {
        JsonNode check = json(device("check-for-updates"));
        String latest = check.path("LatestVersion").asText();
        // LatestVersion is parsed from text as an integer and must be greater than the installed
        // version.
        assertTrue(Integer.parseInt(latest) > check.path("InstalledVersion").asInt());
        assertEquals("InvalidRequestException - No downloaded update to install. Run download-updates first.",
                failure(device("install-updates")));
        // The download sets InstallState to DOWNLOADED, without which install-updates was just
        // refused.
        run(device("download-updates"));
        assertEquals("DOWNLOADED", json(device("describe-device-software")).path("InstallState").asText());
        assertEquals("Installation started.\n", run(device("install-updates")));
        assertEquals(latest, json(device("describe-device-software")).path("InstallingVersion").asText());
        // The reboot completes the install: the installed version becomes the latest one and the
        // install state goes back to NA.
        assertEquals("Rebooting device now.\n", run(device("reboot-device")));
        JsonNode software = json(device("describe-device-software"));
        assertEquals(latest, software.path("InstalledVersion").asText());
        assertEquals("NA", software.path("InstallState").asText());

        // Turning on --auto-check without its frequency fails option parsing. --auto-download
        // false needs no frequency, as the next call shows.
        assertEquals("MissingParameterException - missing --auto-check-frequency", failure(device(
                "configure-auto-update-strategy", "--auto-check", "true", "--auto-download", "false",
                "--auto-install", "false", "--auto-reboot", "false")));
        run(device("configure-auto-update-strategy", "--auto-check", "true", "--auto-check-frequency", "rate(1 day)",
                "--auto-download", "false", "--auto-install", "true", "--auto-install-frequency", "rate(7 days)",
                "--auto-reboot", "true"));
        // The stored strategy comes back as the first entry, with its fields in this exact order
        // and with the values given above.
        assertEquals("{\"AutoCheck\":true,\"AutoCheckFrequency\":\"rate(1 day)\",\"AutoDownload\":false,"
                + "\"AutoInstall\":true,\"AutoInstallFrequency\":\"rate(7 days)\",\"AutoReboot\":true}",
                json(device("describe-auto-update-strategies")).at("/AutoUpdateStrategies/0").toString());
    }

    @Test
    public void clusterCommandsPrintTheSingleDevicesRefusal() {
        // A non-legacy single device fails cluster commands with this InvalidRequestException,
        // whereas a legacy device gets the UnsupportedOperationException refusal.
        assertEquals("InvalidRequestException - This device is not part of a cluster", failure(device("describe-cluster")));
        assertEquals("InvalidRequestException - This device is not part of a cluster",
                failure(device("unlock-cluster", "--device-ip-addresses", "127.0.0.1")));
    }
}
