// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateVirtualNetworkInterfaceResult {
    private VirtualNetworkInterface virtualNetworkInterface;

    public CreateVirtualNetworkInterfaceResult withVirtualNetworkInterface(VirtualNetworkInterface virtualNetworkInterface) {
        this.virtualNetworkInterface = virtualNetworkInterface;
        return this;
    }
}
