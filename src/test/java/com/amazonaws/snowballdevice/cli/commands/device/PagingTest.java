/*
 * Each test runs a command subclass forced onto the non-legacy path against Fakes.pages and
 * compares the exact printed JSON, with capitalized keys, two-space indents and a trailing
 * newline. The second test wraps a paged log listing in a proxy that also answers getLog with a
 * body and a Content-Disposition header. It then runs GetSupportLogs with --output-file and reads
 * back the names of the zip entries.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import static com.amazonaws.snowballdevice.cli.commands.device.Fakes.pages;
import static com.amazonaws.snowballdevice.cli.commands.device.Fakes.run;
import static org.junit.Assert.assertEquals;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.GetLogRequest;
import com.amazonaws.services.snowballdevice.model.GetLogResult;
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;
import com.amazonaws.services.snowballdevice.model.SdkHttpMetadata;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import picocli.CommandLine;

/**
 * The list commands follow next tokens and merge every page, against a device that answers in two
 * pages.
 */
public class PagingTest {

    @Test
    public void listCommandsMergeEveryPage() throws Exception {
        // DescribeCluster: the scalar ClusterId comes from the last page ("c2", not "c1"), while
        // the Devices lists of both pages are joined in page order, d1 then d2.
        assertEquals("{\n  \"ClusterId\" : \"c2\",\n  \"Devices\" : [ {\n    \"DeviceId\" : \"d1\"\n  }, {\n"
                + "    \"DeviceId\" : \"d2\"\n  } ]\n}\n", run(new DescribeCluster() {
                    // Returning false sends the command down the device SDK path, so the fake
                    // device is called rather than a legacy controller.
                    @Override
                    protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                        return false;
                    }
                }, pages("{\"clusterId\":\"c1\",\"devices\":[{\"deviceId\":\"d1\"}],\"nextToken\":\"1\"}",
                        "{\"clusterId\":\"c2\",\"devices\":[{\"deviceId\":\"d2\"}]}")));
        // ListAccessKeys: plain string lists are joined the same way, k1 from page 0 and k2 from
        // page 1.
        assertEquals("{\n  \"AccessKeyIds\" : [ \"k1\", \"k2\" ]\n}\n", run(new ListAccessKeys() {
            @Override
            protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                return false;
            }
        }, pages("{\"accessKeyIds\":[\"k1\"],\"nextToken\":\"1\"}", "{\"accessKeyIds\":[\"k2\"]}")));
        assertEquals("{\n  \"Certificates\" : [ {\n    \"CertificateArn\" : \"c1\"\n  }, {\n"
                + "    \"CertificateArn\" : \"c2\"\n  } ]\n}\n", run(new ListCertificates() {
                    @Override
                    protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                        return false;
                    }
                }, pages("{\"certificates\":[{\"certificateArn\":\"c1\"}],\"nextToken\":\"1\"}",
                        "{\"certificates\":[{\"certificateArn\":\"c2\"}]}")));
        assertEquals("{\n  \"Logs\" : [ {\n    \"LogArn\" : \"l1\"\n  }, {\n    \"LogArn\" : \"l2\"\n  } ]\n}\n",
                run(new ListLogs() {
                    @Override
                    protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                        return false;
                    }
                }, pages("{\"logs\":[{\"logArn\":\"l1\"}],\"nextToken\":\"1\"}", "{\"logs\":[{\"logArn\":\"l2\"}]}")));
        // ListServices: the middle page has no serviceIds but a nextToken of "2", so the command
        // must keep going past an empty page; the result is s3 then ec2.
        assertEquals("{\n  \"ServiceIds\" : [ \"s3\", \"ec2\" ]\n}\n", run(new ListServices() {
            @Override
            protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                return false;
            }
        }, pages("{\"serviceIds\":[\"s3\"],\"nextToken\":\"1\"}", "{\"nextToken\":\"2\"}", "{\"serviceIds\":[\"ec2\"]}")));
    }

    @Test
    public void getSupportLogsZipsTheSupportLogsOfEveryPage() throws Exception {
        // Page 0 holds a SUPPORT log s1 and a CUSTOMER log c1 and points to page 1, which holds a
        // SUPPORT log s2.
        AWSSnowballDevice listing = pages("{\"logs\":[{\"logArn\":\"s1\",\"logType\":\"SUPPORT\"},"
                        + "{\"logArn\":\"c1\",\"logType\":\"CUSTOMER\"}],\"nextToken\":\"1\"}",
                "{\"logs\":[{\"logArn\":\"s2\",\"logType\":\"SUPPORT\"}]}");
        // listLogs is passed on to the paged listing; every other call is cast to GetLogRequest,
        // so the command must make no other call.
        AWSSnowballDevice device = Fakes.proxy(AWSSnowballDevice.class, (operation, request) -> {
            if ("listLogs".equals(operation)) {
                return listing.listLogs((ListLogsRequest) request);
            }
            String arn = ((GetLogRequest) request).getLogArn();
            GetLogResult result = new GetLogResult();
            // The body is "log <arn>" and the header names the file "<arn>.log"; the asserted
            // entry names match the header's filename.
            result.setLog(new ByteArrayInputStream(("log " + arn).getBytes(StandardCharsets.UTF_8)));
            result.setSdkHttpMetadata(new SdkHttpMetadata());
            result.getSdkHttpMetadata().setHttpHeaders(Collections.singletonMap("Content-Disposition",
                    "attachment; filename=\"" + arn + ".log\""));
            return result;
        });
        // The output file is named y.bin, yet it is read back as a zip, so the command writes zip
        // content whatever the extension.
        File output = new File(Files.createTempDirectory("logs").toFile(), "y.bin");
        GetSupportLogs command = new GetSupportLogs() {
            @Override
            protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                return false;
            }
        };
        // picocli fills the command's option fields from these arguments before run is called.
        new CommandLine(command).parseArgs("--output-file", output.getPath());
        run(command, device);

        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(output.toPath()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.add(entry.getName());
            }
        }
        // c1 is missing because only SUPPORT logs are zipped, and s2 comes before s1, the reverse
        // of the order in the listing.
        assertEquals(Arrays.asList("s2.log", "s1.log"), entries);
    }
}
