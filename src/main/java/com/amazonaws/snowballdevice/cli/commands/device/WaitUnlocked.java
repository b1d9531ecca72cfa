/*
 * Blocks until the device reports the unlocked state and shows a text spinner meanwhile. For a
 * non-legacy manifest, the SDK unlocked waiter, driven by a DescribeDeviceRequest, runs on a
 * background thread. The calling thread redraws the spinner every 150 ms until that waiter
 * finishes. Legacy manifests only get a message pointing to describe-device.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.waiters.WaiterParameters;

import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;

import lombok.SneakyThrows;
import org.apache.log4j.Logger;

import picocli.CommandLine;

@CommandLine.Command(name = "unlocked",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Wait until the device is UNLOCKED.",
                 "", "This command works for both a standalone Snowball Edge device and with a Snowball Edge Cluster.",
         })
public class WaitUnlocked extends BaseDeviceCommand {

    private static final Logger log = Logger.getLogger(WaitUnlocked.class);
    private static final char[] PROGRESS = {'|', '/', '-', '\\'};

    @Override
    @SneakyThrows
    public void run(final SnowballDeviceManifest manifest, final AWSSnowballDevice device, final PrintStream out) {

        if (isLegacyService(manifest)) {
            out.println("Your Snowball Edge device does not support this command. You may determine the unlock status " +
                         "of your device by using the describe-device command.");
        } else {
            // runAsync without an executor uses the common ForkJoinPool, which leaves this thread
            // free for the spinner loop.
            final CompletableFuture<Void> future = CompletableFuture.runAsync(() -> {
                device.waiters().unlocked().run(new WaiterParameters()
                  .withRequest(new DescribeDeviceRequest()));
            });

            // Show a spinner until the waiter finishes
            int index = 0;
            while (!future.isDone()) {
              // Cycles through 0 to 3: on the sixth pass index is 5, and 5 % 4 = 1 selects the '/'
              // frame.
              final int i = (index++ % PROGRESS.length);
              out.print("\rUnlocking " + PROGRESS[i]);
              Thread.sleep(150);
            }

            // Rethrows a waiter failure as ExecutionException, so the success line below is
            // skipped.
            future.get();

            // The carriage return lets the 18-character message fully overwrite the 11-character
            // spinner line.
            out.print("\r");
            out.println("Device is unlocked");
        }
    }
}
