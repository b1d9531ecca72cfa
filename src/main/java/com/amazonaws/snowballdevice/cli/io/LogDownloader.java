/*
 * Downloads device logs for a list of ARNs into a single zip file on a background thread. download
 * first builds one GetLogRequest per ARN, each carrying the manifest's authentication challenge.
 * An async task then drains that list, fetching each log and writing it as its own zip entry. If
 * one log fails, the error is logged and printed to out and the loop moves on; a failure opening
 * or finishing the zip completes the returned future exceptionally with a RuntimeException.
 */
package com.amazonaws.snowballdevice.cli.io;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.GetLogRequest;
import com.amazonaws.services.snowballdevice.model.GetLogResult;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.mail.internet.ContentDisposition;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class LogDownloader {
  private static final Logger log = Logger.getLogger(LogDownloader.class);

  private final AWSSnowballDevice device;
  private final SnowballDeviceManifest manifest;
  private final PrintStream out;

  public LogDownloader(
      final AWSSnowballDevice device,
      final SnowballDeviceManifest manifest,
      final PrintStream out) {
    this.device = device;
    this.manifest = manifest;
    this.out = out;
  }

  public CompletableFuture<Void> download(final List<String> arns, final Path outputPath) {
    List<GetLogRequest> queue =
        arns.stream()
            .map(
                (arn) -> {
                  GetLogRequest request = new GetLogRequest();
                  request.setLogArn(arn);
                  request.setAuthenticationChallenge(manifest.getAuthenticationChallenge());
                  return request;
                })
            .collect(Collectors.toList());

    return CompletableFuture.runAsync(
        () -> {
          try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(outputPath.toFile()))) {
            zip.setLevel(ZipOutputStream.DEFLATED);
            while (!queue.isEmpty()) {
              boolean createdZipEntry = false;
              // Taking from the end processes ARNs last to first, so for [a, b, c] the log for c
              // is fetched and zipped first.
              GetLogRequest request = queue.remove(queue.size() - 1);

              try {
                GetLogResult result = device.getLog(request);
                ZipEntry zipEntry;
                try {
                  // Any parsing problem, such as a missing header or no filename parameter
                  // (ZipEntry rejects a null name), drops to the ARN fallback below.
                  ContentDisposition contentDisposition = new ContentDisposition(
                      result.getSdkHttpMetadata().getHttpHeaders().get("Content-Disposition"));

                  zipEntry = new ZipEntry(contentDisposition.getParameter("filename"));
                } catch (Exception zipEntryException) {
                  // Fall back to the log ARN when the header gives no usable file name
                  zipEntry = new ZipEntry(request.getLogArn());
                }

                // A second log with the same file name makes putNextEntry throw a ZipException;
                // the catch below reports it and the flag stays false.
                zip.putNextEntry(zipEntry);
                createdZipEntry = true;
                try (InputStream logStream = result.getLog()) {
                  IOUtils.copy(logStream, zip);
                }
              } catch (Exception logException) {
                log.error(String.format("Failed to download %s", request.getLogArn()), logException);
                out.println(logException);
              } finally {
                // The flag closes an entry only once one was opened, and still closes it if
                // copying failed partway, leaving a partial entry in the zip.
                if (createdZipEntry) {
                  zip.closeEntry();
                }
              }
            }
          } catch (Exception zipFileException) {
            log.error("Failed to download logs", zipFileException);
            throw new RuntimeException("Failed to download logs from your Snowball Edge device");
          }
        });
  }
}
