// Stand-in (stubs/) for the device SDK's waiter parameters: the request that each poll sends.
package com.amazonaws.waiters;

import lombok.Getter;

@Getter
public class WaiterParameters<Input> {
    private Input request;

    public WaiterParameters<Input> withRequest(Input request) {
        this.request = request;
        return this;
    }
}
