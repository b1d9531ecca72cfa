/*
 * Prompts interactively for a profile's manifest path, unlock code and default HTTPS endpoint,
 * then saves the answers through the configuration manager. Each prompt reads one line from the
 * injected input stream, and a blank answer keeps the stored value. Stored values are shown in
 * brackets, with the unlock code masked. A new manifest is stored by the manager first, and a new
 * unlock code is checked by decrypting the profile's manifest with it. Any rejected answer throws
 * before the profile is saved, and the previously stored manifest file is deleted only after the
 * save.
 */
package com.amazonaws.snowballdevice.cli.commands.local;

import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.commands.BaseCommand;
import com.amazonaws.snowballdevice.cli.configuration.ConfigurationManager;
import com.amazonaws.snowballdevice.cli.configuration.JsonConfigurationManager;
import com.amazonaws.snowballdevice.cli.configuration.Profile;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

import picocli.CommandLine;

@CommandLine.Command(
    name = "configure",
    synopsisHeading = "SYNOPSIS%n%n",
    separator = " ",
    description = {"Configures the Snowball Edge client for use.",
        "",
        "Use this command to configure your client with your manifest and Snowball Edge " +
            "endpoint. After configuration, you will be able to use other commands without " +
            "having to provide the manifest-file, unlock-code, and endpoint."}
)
public class Configure extends BaseCommand {

    // Used only to warn when the replaced manifest file cannot be deleted.
    private static final Logger log = Logger.getLogger(Configure.class);

    // Names the profile that is loaded, edited and saved back; when the option is absent,
    // "default" is used.
    @CommandLine.Option(
        names = "--profile",
        description = {"Configures the Snowball Edge client for use.",
            "",
            "Use this command to configure your client with your manifest and Snowball Edge " +
                "endpoint. After configuration, you will be able to use other commands without " +
                "having to provide the manifest-file, unlock-code, and endpoint."}
    )
    private String profile = "default";

    // Supplies the configuration path, loads and saves the profile, and stores a newly entered
    // manifest file.
    private final ConfigurationManager manager;
    // Source of the answers; the three prompts each consume exactly one line from it, in order.
    private final InputStream in;

    /**
     * Constructs the configure command.
     *
     * @throws IOException Throws this if the configuration manager could not be created.
     */
    public Configure() throws IOException {
        this(System.in, new JsonConfigurationManager());
    }

    /**
     * Constructs the configure command.
     *
     * @param in The input source to use to read the required information.
     * @param manager The configuration manager to use to retrieve, store and update the profile.
     */
    public Configure(InputStream in, ConfigurationManager manager) {
        this.in = in;
        this.manager = manager;
    }

    @Override
    public void accept(PrintStream out) {
        Path configurationPath = manager.getConfigPath();
        // A null path means nothing could be persisted, so the command fails before asking
        // anything.
        if (configurationPath == null) {
            throw new RuntimeException("Unable to store configuration on your computer due to a " +
                "permissions issue. You will still be able to use the Snowball Edge client " +
                "however you will have to provide the manifest, unlock code, and endpoint for " +
                "each command.");
        }
        out.println(String.format("Configuration will stored at %s", configurationPath));
        // One Scanner is shared by all three prompts; if the input ends before an answer, nextLine
        // throws NoSuchElementException.
        Scanner scanner = new Scanner(in);
        // Setup the profile that will be configured.
        Profile profileConfig = manager.get(profile);
        // An unknown profile starts empty under the requested name, so every prompt is shown
        // without a bracketed default.
        if (profileConfig == null) {
            profileConfig = new Profile();
            profileConfig.setName(profile);
        }

        String manifestName;
        // The bracketed label is the job ID recorded from the last verified unlock code, or
        // "Configured" when a manifest is stored but no job ID is known yet.
        if (profileConfig.getManifestPath() != null) {
            manifestName = profileConfig.getJobId();
            if (manifestName == null) {
                manifestName = "Configured";
            }
            out.print(String.format("Snowball Edge Manifest Path [%s]: ", manifestName));
        } else {
            out.print("Snowball Edge Manifest Path: ");
        }
        out.flush();
        String input = scanner.nextLine().trim();
        // Whitespace-only input counts as blank and leaves the current manifest in place.
        boolean manifestReplaced = StringUtils.isNotBlank(input);
        // Captured before the path is overwritten so the old file can still be found after the
        // profile is saved.
        String existingManifestPath = profileConfig.getManifestPath();
        if (manifestReplaced) {
            Path storedAtPath;
            try {
                // Any failure, including an unparsable path, is reported with the same message and
                // the original exception is dropped.
                storedAtPath = manager.storeManifest(Paths.get(input));
            } catch (Exception e) {
                throw new RuntimeException(
                    "Failed to configure manifest. Ensure the provided manifest path is correct");
            }
            // The new manifest is stored and recorded here; the old one is removed only after the
            // profile is saved.
            profileConfig.setManifestPath(storedAtPath.toAbsolutePath().toString());
        }

        // Every dash-separated group except the last is replaced by stars of the same length, e.g.
        // "abc12-def34-ghi56" prints as "*****-*****-ghi56"; a code without dashes is shown whole.
        if (profileConfig.getUnlockCode() != null) {
            String unlockCode = profileConfig.getUnlockCode();
            String[] components = unlockCode.split("-");
            StringBuilder printableUnlockCode = new StringBuilder();
            for (int i = 0; i < components.length; i++) {
                if (i == components.length - 1) {
                    printableUnlockCode.append(components[i]);
                } else {
                    printableUnlockCode.append(StringUtils.repeat('*', components[i].length()));
                    printableUnlockCode.append('-');
                }
            }
            out.print(String.format("Unlock Code [%s]: ", printableUnlockCode.toString()));
        } else {
            out.print("Unlock Code: ");
        }
        out.flush();
        input = scanner.nextLine().trim();
        // The profile object is updated before verification, but a failed check throws before
        // manager.set, so nothing is saved.
        if (StringUtils.isNotBlank(input)) {
            profileConfig.setUnlockCode(input);
            try {
                // Check that the given unlock code is correct.
                SnowballDeviceManifest manifest = SnowballDeviceManifest
                    .fromFile(Paths.get(profileConfig.getManifestPath()).toFile(), input);
                // The job ID is refreshed only when a new unlock code is entered; verification
                // uses the manifest path just stored, if one was entered in this run.
                profileConfig.setJobId(manifest.getIdentifier());
            } catch (Exception e) {
                throw new RuntimeException("Incorrect unlock code for the provided manifest");
            }
        }

        // The stored endpoint is shown unmasked as the bracketed default.
        if (profileConfig.getDefaultEndpoint() != null) {
            out.print(String.format("Default Endpoint [%s]: ", profileConfig.getDefaultEndpoint()));
        } else {
            out.print("Default Endpoint: ");
        }
        out.flush();
        input = scanner.nextLine().trim();
        // Only a non-blank answer is validated; a blank one keeps the stored endpoint.
        if (StringUtils.isNotBlank(input)) {
            // Verify that the input endpoint adheres to a minimal sanity check.
            validateEndpoint(input);
            profileConfig.setDefaultEndpoint(input);
        }
        // Saving must come before the old manifest is deleted.
        manager.set(profileConfig);
        // Deletion failures are only logged, including when there was no previous path, so the
        // new manifest stays saved.
        if (manifestReplaced) {
            try {
                Paths.get(existingManifestPath).toFile().delete();
            } catch (Exception e) {
                log.warn(String.format(
                    "Failed to delete existing manifest at %s when a new manifest was configured",
                    existingManifestPath));
            }
        }
    }

    static void validateEndpoint(String endpoint) {
        try {
            URI uri = URI.create(endpoint);
            if (!"https".equals(uri.getScheme())) {
                // Thrown only to reach the catch below, so a wrong scheme and a malformed URI
                // produce the same message.
                throw new RuntimeException();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("The provided endpoint is invalid. For example, a " +
                "Snowball Edge device with an IP address of 1.2.3.4 will have the endpoint " +
                "https://1.2.3.4");
        }
    }
}
