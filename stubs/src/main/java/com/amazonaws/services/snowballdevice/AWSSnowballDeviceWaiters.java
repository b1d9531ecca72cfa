// Stand-in (stubs/) for the device SDK's waiters: polls the device until it reaches a state.
package com.amazonaws.services.snowballdevice;

import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.services.snowballdevice.model.UnlockStatusState;
import com.amazonaws.waiters.Waiter;

import java.util.concurrent.TimeUnit;

public class AWSSnowballDeviceWaiters {
    private static final int MAX_ATTEMPTS = 60;
    private static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private final AWSSnowballDevice device;

    public AWSSnowballDeviceWaiters(AWSSnowballDevice device) {
        this.device = device;
    }

    /**
     * Describes the device until its unlock state is UNLOCKED, at most MAX_ATTEMPTS times.
     */
    public Waiter<DescribeDeviceRequest> unlocked() {
        return parameters -> {
            // Unlike AWS SDK v1 waiters, this stub ignores the parameters' polling strategy and,
            // out of attempts, throws IllegalStateException, not WaiterTimedOutException.
            for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {
                if (device.describeDevice(parameters.getRequest()).getUnlockStatus().getState()
                        == UnlockStatusState.UNLOCKED) {
                    return;
                }
                try {
                    Thread.sleep(DELAY_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for the device to unlock");
                }
            }
            throw new IllegalStateException("The device was not unlocked after " + MAX_ATTEMPTS + " attempts");
        };
    }
}
