/*
 * Validates the device's automatic update strategy from command-line flags, sends it to the device
 * and prints a confirmation. Four on/off flags are required by picocli and each takes one explicit
 * value. Three of them pair with a frequency string that run demands only when that flag is true.
 * All checks run before the single device call, so a missing frequency throws and nothing is sent.
 * The setters fill the same fields picocli fills, and run applies the same checks either way.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyRequest;
import com.amazonaws.services.snowballdevice.model.MissingParameterException;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.PrintStream;

import org.apache.commons.lang3.StringUtils;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(name = "configure-auto-update-strategy", synopsisHeading = "SYNOPSIS%n%n", separator = " ",
        description = {"Configure auto update strategy.", "", "This API defines the automated update strategy for " +
                "this Snowball device. Using the automated update strategy you can configure the frequency of " +
                "automated execution of following API calls -\n1, check-for-updates\n2, download-updates\n3, " +
                "install-updates\n4, reboot-device\nEach parameter can be configured individually."})
public class ConfigureAutoUpdateStrategy extends BaseDeviceCommand {

    // arity "1" makes the flag take an explicit value, as in "--auto-check true", instead of
    // acting as a bare switch. required makes picocli reject a command line that omits it.
    @Option(names = "--auto-check", description = "Enables/Disables automated API call for " +
            "check-for-updates.", arity = "1", required = true)
    private Boolean autoCheck;

    // The frequency is forwarded as an unparsed string and its format is not checked here. Only
    // its presence is checked, and only when --auto-check is true.
    @Option(names = "--auto-check-frequency", description = "Configure the frequency for automated " +
            "check-for-updates API call. Requires --auto-check parameter to be set to true.")
    private String autoCheckFreq;

    @Option(names = "--auto-download", description = "Enables/Disables automated API call for " +
            "download-updates.", arity = "1", required = true)
    private Boolean autoDownload;

    @Option(names = "--auto-download-frequency", description = "Configure the frequency for automated " +
            "download-updates API call. Requires --auto-download parameter to be set to true.")
    private String autoDownloadFreq;

    @Option(names = "--auto-install", description = "Enables/Disables automated API call for " +
            "install-updates.", arity = "1", required = true)
    private Boolean autoInstall;

    @Option(names = "--auto-install-frequency", description = "Configure the frequency for automated " +
            "install-updates API call. Requires --auto-install parameter to be set to true.")
    private String autoInstallFreq;

    // The reboot flag has no frequency partner, so run performs no check on it and passes it
    // straight into the request.
    @Option(names = "--auto-reboot", description = "Enables/Disables automated API call for " +
            "reboot-device after automated install-updates API call.", arity = "1", required = true)
    private Boolean autoReboot;

    @Override
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {

        // autoCheck must be non-null here because the condition unboxes it. isBlank counts null,
        // "" and whitespace-only values like "  " as missing, so "--auto-check true" without a
        // frequency throws here. With "--auto-check false" any frequency, or none, is accepted.
        if(this.autoCheck && StringUtils.isBlank(this.autoCheckFreq)){
            throw new MissingParameterException("missing --auto-check-frequency");
        }

        if(this.autoDownload && StringUtils.isBlank(this.autoDownloadFreq)){
            throw new MissingParameterException("missing --auto-download-frequency");
        }

        if(this.autoInstall && StringUtils.isBlank(this.autoInstallFreq)){
            throw new MissingParameterException("missing --auto-install-frequency");
        }

        // All seven values travel in one request, including frequencies given for disabled flags,
        // which are sent as supplied or as null.
        device.configureAutoUpdateStrategy(new ConfigureAutoUpdateStrategyRequest()
                .withAutoCheck(autoCheck)
                .withAutoCheckFrequency(autoCheckFreq)
                .withAutoDownload(autoDownload)
                .withAutoDownloadFrequency(autoDownloadFreq)
                .withAutoInstall(autoInstall)
                .withAutoInstallFrequency(autoInstallFreq)
                .withAutoReboot(autoReboot));

        // Reached only if the device call returns without throwing, so the message is never
        // printed after a rejected request.
        out.println("Successfully configured auto update strategy. Run describe-auto-update-strategies for additional " +
                "information.");
    }

    // The setters allow the command to be configured without picocli parsing. Values set here
    // still pass through the checks in run.
    public void setAutoCheck(final Boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public void setAutoCheckFreq(final String autoCheckFreq) {
        this.autoCheckFreq = autoCheckFreq;
    }

    public void setAutoDownload(final Boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setAutoDownloadFreq(final String autoDownloadFreq) {
        this.autoDownloadFreq = autoDownloadFreq;
    }

    public void setAutoInstall(final Boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setAutoInstallFreq(final String autoInstallFreq) {
        this.autoInstallFreq = autoInstallFreq;
    }

    public void setAutoReboot(final Boolean autoReboot) {
        this.autoReboot = autoReboot;
    }
}
