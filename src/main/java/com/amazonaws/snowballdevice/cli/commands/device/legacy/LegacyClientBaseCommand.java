/*
 * Shared base for the deprecated device commands. It collects the manifest path, unlock code and
 * device IP from the command line. accept decrypts the manifest, builds an HTTPS device client on
 * port 9091 and hands both to the subclass's run. Subclasses reach the older controller through
 * getLegacyClient, which reuses the same ip field and the manifest's key store. Checks run in
 * order: the manifest file and unlock code are tested before the IP, so a missing IP is reported
 * only after the manifest has been decrypted.
 */
package com.amazonaws.snowballdevice.cli.commands.device.legacy;

import com.amazon.aws.awsie.snowball.controller.SnowballController;
import com.amazon.aws.awsie.snowball.controller.SnowballControllerClient;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.snowballdevice.AWSSnowballDeviceClientFactory;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.Driver;
import com.amazonaws.snowballdevice.cli.commands.BaseCommand;
import com.amazonaws.snowballdevice.cli.util.LegacyHelper;

import java.io.PrintStream;
import java.nio.file.Paths;

import lombok.SneakyThrows;
import org.apache.log4j.Logger;

import picocli.CommandLine;

public abstract class LegacyClientBaseCommand extends BaseCommand {

    private static final Logger log = Logger.getLogger(LegacyClientBaseCommand.class);

    @CommandLine.Option(names = {"-m", "--manifest"}, description = {
            "The file path for your manifest file.",
            "",
            "The path to the manifest file. This can be downloaded from the AWS Console or retrieved from the job management API."
    })
    protected String manifestFile;

    @CommandLine.Option(names = {"-u", "--unlockcode"}, description = {
            "The unlock code for your manifest file",
            "",
            "The code used to unlock the appliance or cluster. This can be downloaded from the AWS Console or retrieved from the job management API."
    })
    protected String unlockCode;

    @CommandLine.Option(names = {"-i", "--ip"}, description = {
            "The IP address of the Snowball Edge",
            "",
            ""
    })
    protected String ip;

    @CommandLine.Option(names = "-h", hidden = true)
    protected boolean help;

    @Override
    @SneakyThrows
    public final void accept(PrintStream out) {
        // When the hidden -h flag is set, usage is printed through Driver with status 0.
        if (help) {
            Driver.usage(this, 0, out);
        }

        SnowballDeviceManifest manifest = getManifest();
        run(manifest, getAWSSnowballDevice(manifest), out);
    }

    public abstract void run(SnowballDeviceManifest manifest, AWSSnowballDevice sbe, PrintStream out);

    /**
     * Both options are required. Any decryption failure is logged with its cause and rethrown as
     * one RuntimeException whose message points at the unlock code or manifest, so the user never
     * sees the underlying exception text.
     */
    private SnowballDeviceManifest getManifest() {
        if (manifestFile == null) {
            throw new IllegalArgumentException("--manifestfile must be provided command");
        }
        if (unlockCode == null) {
            throw new IllegalArgumentException("--unlockcode must be provided");
        }
        try {
            return SnowballDeviceManifest.fromFile(Paths.get(manifestFile).toFile(), unlockCode);
        } catch (Exception e) {
            log.error("Failed to decrypt manifest", e);
            throw new RuntimeException(
                    "The provided manifest is invalid. Ensure the unlock code and the manifest file are correct.");
        }
    }

    private AWSSnowballDevice getAWSSnowballDevice(SnowballDeviceManifest manifest) {
        if (ip == null) {
            throw new IllegalArgumentException("--ip must be provided");
        }
        try {
            AWSSnowballDeviceClientFactory factory;
            if (manifest == null) {
                factory = new AWSSnowballDeviceClientFactory();
            } else {
                factory = new AWSSnowballDeviceClientFactory(
                        manifest.getIdentifier(), manifest.getClientKeyStore(),
                        manifest.getClientKeyStorePassword());
            }
            return factory.newClient(String.format("https://%s:9091", ip));
        } catch (Exception e) {
            log.error("Failed to create client", e);
            throw new RuntimeException(
                    "Failed to create an AWS Snowball Device client. Ensure the unlock code and manifest are correct.");
        }
    }

    /**
     * Uses the same https endpoint format as the device client, so the check targets the same
     * address.
     */
    protected boolean isLegacyService(SnowballDeviceManifest manifest) {
        return LegacyHelper.isLegacyService(manifest, String.format("https://%s:9091", ip));
    }

    /**
     * Unlike the device client, this takes the bare ip with no scheme or port. It uses the key
     * store and identifier but not the key store password, and the manifest must be non-null.
     */
    protected SnowballController getLegacyClient(SnowballDeviceManifest manifest) {
        return SnowballControllerClient.newSecureClient(ip, manifest.getClientKeyStore(), manifest.getIdentifier());
    }
}
