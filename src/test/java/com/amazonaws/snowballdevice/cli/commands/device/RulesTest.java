/*
 * Covers parsing of a static IP configuration, DescribeService's choice between capacities and
 * storage, how legacy unlock states map to DescribeDevice and UnlockDevice output, and the
 * capacity arithmetic of the legacy Status command. The legacy tests override getLegacyClient to
 * return a proxy built by controller(). That proxy answers both unlock calls with a fixed state
 * and every other call with a storage status, or with an exception when no storage is given. The
 * device argument is null in those runs, so the legacy path must not touch it.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import static com.amazonaws.snowballdevice.cli.commands.device.Fakes.json;
import static com.amazonaws.snowballdevice.cli.commands.device.Fakes.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.aws.awsie.snowball.controller.SnowballController;
import com.amazon.aws.awsie.snowball.controller.exceptions.SnowballControllerServiceException;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballResult;
import com.amazon.aws.awsie.snowball.controller.model.UnlockStatus;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeServiceResult;
import com.amazonaws.services.snowballdevice.model.StaticIpAddressConfiguration;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.commands.device.legacy.Status;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The rules that the device commands rest on, run against fake devices.
 */
public class RulesTest {

    /**
     * Keys are matched without regard to case, spaces around keys, values and commas are trimmed,
     * and only IpAddress and Netmask keys are accepted.
     */
    @Test
    public void staticIpAddressConfigurationTakesIpAddressAndNetmaskOnly() {
        StaticIpAddressConfiguration configuration =
                BaseDeviceCommand.parseStaticIpAddressConfiguration(" ipaddress = 10.0.0.1 ,NETMASK=255.0.0.0");
        assertEquals("10.0.0.1", configuration.getIpAddress());
        assertEquals("255.0.0.0", configuration.getNetmask());
        // A null input means no configuration and gives null rather than an exception.
        assertNull(BaseDeviceCommand.parseStaticIpAddressConfiguration(null));
        // Rejected in turn: an empty value, a value with a second '=', an unknown key, and the
        // empty string; each throws IllegalArgumentException with the message "Invalid
        // configuration " followed by the input.
        for (String invalid : new String[] {"IpAddress=", "IpAddress=1=2", "Gateway=10.0.0.1", ""}) {
            try {
                BaseDeviceCommand.parseStaticIpAddressConfiguration(invalid);
                fail(invalid);
            } catch (IllegalArgumentException e) {
                assertEquals("Invalid configuration " + invalid, e.getMessage());
            }
        }
    }

    /**
     * A non-empty serviceCapacities list is printed and storage dropped; an empty or absent list
     * prints storage instead.
     */
    @Test
    public void describeServicePrintsCapacitiesInsteadOfStorage() throws Exception {
        DescribeService command = new DescribeService() {
            @Override
            protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                return false;
            }
        };
        String storage = "\"storage\":{\"totalSpaceBytes\":100}";
        // ec2 with one capacity: the output holds ServiceCapacities only, though the reply also
        // had storage.
        assertEquals("{\n  \"ServiceId\" : \"ec2\",\n  \"ServiceCapacities\" : [ {\n    \"Name\" : \"vCPU\"\n  } ]\n}\n",
                run(command, service("{\"serviceId\":\"ec2\",\"serviceCapacities\":[{\"name\":\"vCPU\"}]," + storage + "}")));
        String expected = "{\n  \"ServiceId\" : \"s3\",\n  \"Storage\" : {\n    \"TotalSpaceBytes\" : 100\n  }\n}\n";
        // s3 with an empty list and s3 with no list at all give the same output, Storage with
        // TotalSpaceBytes 100.
        assertEquals(expected, run(command, service("{\"serviceId\":\"s3\",\"serviceCapacities\":[]," + storage + "}")));
        assertEquals(expected, run(command, service("{\"serviceId\":\"s3\"," + storage + "}")));
    }

    /**
     * Every call, whatever the operation or request, returns a DescribeServiceResult freshly
     * parsed from the same JSON.
     */
    private static AWSSnowballDevice service(String json) {
        return Fakes.proxy(AWSSnowballDevice.class, (operation, request) -> json(json, DescribeServiceResult.class));
    }

    @Test
    public void legacyUnlockStatesMapToDescribeDeviceAndUnlockDevice() throws Exception {
        // Columns: controller unlock state, State printed by DescribeDevice, and message printed
        // by UnlockDevice; NOT_UNLOCKED and FAILED both show as LOCKED but print different
        // messages.
        String[][] expected = {
                {"SUCCESS", "UNLOCKED", "Your Snowball Edge device is Unlocked"},
                {"UNLOCKING", "UNLOCKING", "Your Snowball Edge device is Unlocking"},
                {"NOT_UNLOCKED", "LOCKED", "Your Snowball Edge device is Locked"},
                {"FAILED", "LOCKED", "Your Snowball Edge device failed to unlock. You may retry unlocking your device. "
                        + "If the issue persists, contact AWS support."}};
        for (String[] states : expected) {
            // No storage JSON, so any storage status call throws and the test fails, which shows
            // that neither command asks for storage.
            SnowballController controller = controller(UnlockStatus.valueOf(states[0]), null);
            assertEquals("{\n  \"UnlockStatus\" : {\n    \"State\" : \"" + states[1] + "\"\n  }\n}\n",
                    run(new DescribeDevice() {
                        @Override
                        protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                            return true;
                        }

                        @Override
                        protected SnowballController getLegacyClient(SnowballDeviceManifest manifest) {
                            return controller;
                        }
                    }, null));
            assertEquals(states[2] + "\n", run(new UnlockDevice() {
                @Override
                protected boolean isLegacyService(SnowballDeviceManifest manifest) {
                    return true;
                }

                @Override
                protected SnowballController getLegacyClient(SnowballDeviceManifest manifest) {
                    return controller;
                }
            }, null));
        }
    }

    /**
     * A controller in the given unlock state whose storage status is the given JSON, or that fails
     * to give one when it is null.
     */
    private static SnowballController controller(UnlockStatus status, String storage) {
        // The switch goes by method name; any method other than the two unlock calls, such as
        // getStorageStatus, falls to the default branch.
        return Fakes.proxy(SnowballController.class, (operation, request) -> {
            switch (operation) {
                case "getUnlockStatus":
                    GetUnlockStatusResult unlockStatus = new GetUnlockStatusResult();
                    unlockStatus.setStatus(status);
                    return unlockStatus;
                case "unlockSnowball":
                    UnlockSnowballResult unlock = new UnlockSnowballResult();
                    unlock.setStatus(status);
                    return unlock;
                default:
                    if (storage == null) {
                        throw new SnowballControllerServiceException("The device is not unlocked");
                    }
                    return json(storage, GetStorageStatusResult.class);
            }
        });
    }

    @Test
    public void clusterCapacityIsTheSmallestNodeTimesThreeFifthsOfAtLeastFiveNodes() throws Exception {
        String threeNodes = "{\"status\":{\"leaderNodeEndpoint\":\"https://10.0.0.1\",\"durability\":\"HEALTHY\","
                + "\"statusList\":["
                + "{\"endpoint\":\"https://10.0.0.2\",\"totalSpaceInBytes\":10737418240,\"freeSpaceInBytes\":-1},"
                + "{\"endpoint\":\"https://10.0.0.1\",\"totalSpaceInBytes\":4294967296,\"freeSpaceInBytes\":3221225472},"
                + "{\"endpoint\":\"https://10.0.0.3\",\"totalSpaceInBytes\":7516192768,\"freeSpaceInBytes\":2147483648}]}}";
        String status = status(threeNodes);
        assertTrue(status, status.contains("Total Capacity: 12 GB\nFree Space: 6 GB\n"));
        assertTrue(status, status.contains("10.0.0.1 : null, null\n10.0.0.2 : null, null\n10.0.0.3"));
        // The host of leaderNodeEndpoint is printed as the primary node, and the output ends with
        // a blank line.
        assertTrue(status, status.endsWith("Primary Node: 10.0.0.1\nDurability Level: HEALTHY\n\n"));

        StringBuilder sevenNodes = new StringBuilder("{\"status\":{\"leaderNodeEndpoint\":\"https://10.0.0.1\","
                + "\"durability\":\"HEALTHY\",\"statusList\":[");
        // Seven equal nodes, each with 10 GiB in total and 1 GiB free.
        for (int node = 1; node <= 7; node++) {
            sevenNodes.append(node > 1 ? "," : "").append("{\"endpoint\":\"https://10.0.0.").append(node)
                    .append("\",\"totalSpaceInBytes\":10737418240,\"freeSpaceInBytes\":1073741824}");
        }
        // 7 × 3/5 = 4.2, so the total is 10 × 4.2 = 42 GB and the free space 1 × 4.2 = 4.2,
        // printed as 4 GB.
        assertTrue(status(sevenNodes + "]}}").contains("Total Capacity: 42 GB\nFree Space: 4 GB\n"));
    }

    /**
     * Runs the legacy Status command against a controller that reports SUCCESS and gives the given
     * storage JSON, and returns the printed text.
     */
    private static String status(String storage) throws Exception {
        SnowballController controller = controller(UnlockStatus.SUCCESS, storage);
        Status command = new Status() {
            {
                ip = "10.0.0.1";
            }

            @Override
            protected SnowballController getLegacyClient(SnowballDeviceManifest manifest) {
                return controller;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The device is null and isLegacyService is not overridden, so Status must reach the
        // controller alone.
        command.run(Fakes.manifest(), null, new PrintStream(out, true, "UTF-8"));
        return out.toString("UTF-8");
    }
}
