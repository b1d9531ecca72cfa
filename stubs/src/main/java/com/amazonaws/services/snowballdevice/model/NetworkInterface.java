// Stand-in (stubs/) for the device SDK's data class of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NetworkInterface {
    private String ipAddress;

    public NetworkInterface withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }
}
