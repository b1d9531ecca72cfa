// Stand-in (stubs/) for the device SDK's waiter: runs until its condition holds or it gives up.
package com.amazonaws.waiters;

public interface Waiter<Input> {
    void run(WaiterParameters<Input> parameters);
}
