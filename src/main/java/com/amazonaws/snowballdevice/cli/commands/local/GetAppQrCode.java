/*
 * Builds a QR code image that holds one device's NFC payload as JSON and writes it to a PNG file.
 * accept gets a decrypted manifest from a replaceable supplier; by default this is getManifest,
 * which reads the manifest path and unlock code from options or from the named profile. It then
 * picks a payload: the only one, or for a cluster the one matching --device-sn. It resolves the
 * output path and hands the JSON and path to a replaceable writer, by default generateQrCode.
 * Manifests without payloads are rejected. Setters let a caller fill the options and swap the
 * supplier and writer without command-line parsing.
 */
package com.amazonaws.snowballdevice.cli.commands.local;

import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.commands.BaseCommand;
import com.amazonaws.snowballdevice.cli.configuration.ConfigurationManager;
import com.amazonaws.snowballdevice.cli.configuration.JsonConfigurationManager;
import com.amazonaws.snowballdevice.model.NFCPayload;
import com.amazonaws.util.CollectionUtils;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.apache.log4j.Logger;

import picocli.CommandLine;

@CommandLine.Command(name = "get-app-qr-code",
    synopsisHeading = "SYNOPSIS%n%n",
    separator = " ",
    description = {"This command returns a QR code that's used with the Snowball Edge " +
        "Verification App.",
        "",
        "This command returns a QR code that's used with the Snowball Edge Verification App. " +
            "The app is used to verify the authenticity of the NFC tags on Snowball Edge " +
            "devices. The app is available for free from the App Store and the Google Play " +
            "store."})
public class GetAppQrCode extends BaseCommand {

    // Records encoding, write and decryption failures before they are rethrown as user-facing
    // errors.
    private static final Logger log = Logger.getLogger(GetAppQrCode.class);

    //Command parameters
    @CommandLine.Option(names = "--manifest-file",
        description = {"The file path for your manifest file.",
            "",
            "The manifest file for your Snowball Edge or your Snowball Edge Cluster can be " +
                "downloaded from the AWS Snowball management console or the AWS CLI."})
    private String manifestFile;

    // When given, takes precedence over the profile's stored unlock code.
    @CommandLine.Option(names = "--unlock-code",
        description = {"The unlock code for your manifest file",
            "",
            "The unlock code for your manifest file can be found on the AWS console."})
    private String unlockCode;

    // Consulted only for a manifest path or unlock code not given as an option.
    @CommandLine.Option(names = "--profile",
        description = {"Name of the configuration profile.",
            "",
            "If this option is not provided, the profile name [default] will be used."})
    private String profile = "default";

    // Needed only when the manifest holds more than one payload; it is matched exactly against
    // each payload's Snowball ID.
    @CommandLine.Option(names = "--device-sn",
        description = "The serial number for your Snowball Edge device. This can be found on " +
            "the front panel, beneath the LCD screen.")
    private String deviceSerialNumber;

    // An explicit path must not already exist; without one, a default file in the working
    // directory is used.
    @CommandLine.Option(names = "--output-file",
        description = "The file path you want to save the QR code to. If this option is not " +
            "provided, then the QR code will be written to your current working directory " +
            "with the filename format snowball-edge-qr-code-<device-sn>.png.")
    private String outputFile;

    //Internal values
    private Supplier<SnowballDeviceManifest> manifestSupplier = this::getManifest;
    // Both the manifest supplier above and this writer default to this class's own methods; accept
    // always calls through the fields, so replacements set later take effect.
    private BiConsumer<String, Path> generateQrCodeConsumer = this::generateQrCode;
    // Read only by getManifest, to fill in a manifest path or unlock code missing from the
    // options.
    private final ConfigurationManager config;

    // The %s is filled with the chosen payload's Snowball ID, e.g. ID "X1" gives
    // "snowball-edge-qr-code-X1.png".
    private static final String FILENAME_FORMAT = "snowball-edge-qr-code-%s.png";
    // The width and height, in pixels, requested from the QR encoder.
    private static final int QR_CODE_WIDTH = 350;
    private static final int QR_CODE_HEIGHT = 350;
    // Image format name passed to MatrixToImageWriter.
    private static final String QR_CODE_FORMAT = "PNG";

    /**
     * Constructs the get-app-qr-code command using the default JsonConfigurationManager.
     */
    public GetAppQrCode() {
        // Uses the same JSON-backed configuration that the configure command writes.
        this(new JsonConfigurationManager());
    }

    /**
     * Constructs the get-app-qr-code command.
     *
     * @param config The configuration manager to use to retrieve the profile.
     */
    public GetAppQrCode(ConfigurationManager config) {
        this.config = config;
    }

    @Override
    public void accept(PrintStream printStream) {

        //Get the manifest and validate it.
        SnowballDeviceManifest manifest = manifestSupplier.get();
        // A null or empty list means the device type has no NFC payloads, so no code can be
        // produced.
        List<NFCPayload> nfcPayloadList = manifest.getNfcPayload();

        if (CollectionUtils.isNullOrEmpty(nfcPayloadList)) {
            throw new UnsupportedOperationException("Your device type doesn't support this " +
                "command.");
        }

        //Get the NFCPayload that will be used to generate the QR Code.
        //A single payload is used directly; for a cluster the device serial number is needed
        //to identify the NFCPayload.
        NFCPayload nfcPayload;
        // More than one payload means a cluster, where the serial number is the only way to choose
        // a device.
        if (isCluster(nfcPayloadList)) {
            if (Strings.isNullOrEmpty(deviceSerialNumber)) {
                throw new IllegalArgumentException("To get the QR code for a device that is part " +
                    "of a cluster, you must provide the serial number for the device. This can " +
                    "be found on the front panel, beneath the LCD screen.");
            }
            // Throws when no payload carries that Snowball ID.
            nfcPayload = getNfcPayloadBySnowballId(deviceSerialNumber, nfcPayloadList);
        } else {
            // With a single payload, any --device-sn given is not checked against it.
            nfcPayload = nfcPayloadList.get(0);
        }

        //Get output file location.
        Path outputPath = getOutputFilePath(outputFile, nfcPayload.getSnowballId());

        // Generate the QR code and write it to the output path.
        generateQrCodeConsumer.accept(getQrCodeMessage(nfcPayload), outputPath);
        // Printed only after the writer returns without throwing.
        printStream.println(String.format("QR code is saved to %s", outputPath.toString()));
    }

    /**
     * Return true if the provided list contains more than one NFCPayload.
     */
    private boolean isCluster(List<NFCPayload> nfcPayloadList) {
        return nfcPayloadList.size() > 1;
    }

    /**
     * Return the NFCPayload with the Snowball ID that matches the provided Snowball ID. Throw if
     * there are no NFCPayloads with the provided Snowball ID.
     */
    private NFCPayload getNfcPayloadBySnowballId(String snowballId,
                                                 List<NFCPayload> nfcPayloadList) {
        // Returns the first match; the comparison is exact and case-sensitive, and snowballId is
        // non-empty because accept checked it.
        for (NFCPayload nfcPayload: nfcPayloadList) {
            if (snowballId.equals(nfcPayload.getSnowballId())) {
                return nfcPayload;
            }
        }
        throw new IllegalArgumentException("The provided serial number is incorrect. Confirm " +
            "your serial number, manifest file, and unlock code, and try again.");
    }

    /**
     * Return the QR Code message.
     */
    private String getQrCodeMessage(NFCPayload nfcPayload) {
        // The QR code content is the whole payload serialized to JSON by Gson.
        return new Gson().toJson(nfcPayload);
    }

    /**
     * Generate a QR code and write it to the provided path. If write to path fails, throw
     * runtime exception.
     */
    void generateQrCode(String message, Path path) {

        // Encodes the message as a 350x350 QR matrix and writes it as PNG. Encoding and writing
        // failures get different messages, and both keep the cause.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(message, BarcodeFormat.QR_CODE,
                QR_CODE_WIDTH, QR_CODE_HEIGHT);
            MatrixToImageWriter.writeToPath(bitMatrix, QR_CODE_FORMAT, path);
        } catch (WriterException e) {
            log.error("Error while encoding image", e);
            throw new RuntimeException("The QR code couldn't be generated. Try the command " +
                "again. If this error occurs again, contact AWS Support.", e);
        } catch (IOException e) {
            log.error("Unable to write file to path", e);
            throw new RuntimeException("Unable to write file to path", e);
        }
    }

    /**
     * Return the Path of the QR code that will be generated.
     */
    Path getOutputFilePath(String outputFile, String snowballId) {
        // With no explicit path, the default file name is resolved against the JVM's working
        // directory, e.g. "/home/u" and ID "X1" give "/home/u/snowball-edge-qr-code-X1.png".
        if (Strings.isNullOrEmpty(outputFile)) {
            return Paths.get(System.getProperty("user.dir"))
                .resolve(String.format(FILENAME_FORMAT, snowballId));
        }
        Path path = Paths.get(outputFile);
        // The existence check applies only to an explicit path; the default path is not checked.
        if (path.toFile().exists()) {
            throw new IllegalArgumentException(String.format("A file with the name %s already " +
                "exists at the specified path. Please change the path or the filename and try " +
                "again.", outputFile));
        }
        return path;
    }

    // Each value comes from its option when set, otherwise from the profile; with no profile, the
    // value is null and is rejected below.
    private SnowballDeviceManifest getManifest() {
        String manifestPath = Optional.ofNullable(manifestFile)
            .orElseGet(() -> config.get(profile) != null ?
                config.get(profile).getManifestPath() : null);
        if (Strings.isNullOrEmpty(manifestPath)) {
            throw new IllegalArgumentException("--manifest-file must be provided or configured " +
                "using the configure command");
        }

        // Resolved independently of the manifest path, so one value can come from an option and
        // the other from the profile.
        String unlockCodeToUse = Optional.ofNullable(unlockCode)
            .orElseGet(() -> config.get(profile) != null ?
                config.get(profile).getUnlockCode() : null);
        if (Strings.isNullOrEmpty(unlockCodeToUse)) {
            throw new IllegalArgumentException("--unlock-code must be provided or configured " +
                "using the configure command");
        }
        try {
            // Any decryption or parsing failure becomes one message; the cause is logged but not
            // attached.
            return SnowballDeviceManifest.fromFile(Paths.get(manifestPath).toFile(), unlockCodeToUse);
        } catch (Exception e) {
            log.error("Failed to decrypt manifest", e);
            throw new RuntimeException("The provided manifest is invalid. Ensure the unlock code " +
                "and the manifest file are correct.");
        }
    }

    // The setters below set option fields or replace the manifest source or QR writer without
    // going through picocli.
    public void setManifestFile(String manifestFile) {
        this.manifestFile = manifestFile;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    // Returns the current manifest source, which is the default getManifest unless replaced.
    public Supplier<SnowballDeviceManifest> getManifestSupplier() {
        return manifestSupplier;
    }

    public void setManifestSupplier(Supplier<SnowballDeviceManifest> manifestSupplier) {
        this.manifestSupplier = manifestSupplier;
    }

    // Returns the current writer, which is the default generateQrCode unless replaced.
    public BiConsumer<String, Path> getGenerateQrCodeConsumer() {
        return generateQrCodeConsumer;
    }

    public void setGenerateQrCodeConsumer(BiConsumer<String, Path> generateQrCodeConsumer) {
        this.generateQrCodeConsumer = generateQrCodeConsumer;
    }
}
