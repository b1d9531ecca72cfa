// Stand-in (stubs/) for the device SDK's request of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StartServiceRequest extends BaseRequest {
    private String serviceId;
    private List<String> virtualNetworkInterfaceArns;

    public StartServiceRequest withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public StartServiceRequest withVirtualNetworkInterfaceArns(List<String> virtualNetworkInterfaceArns) {
        this.virtualNetworkInterfaceArns = virtualNetworkInterfaceArns;
        return this;
    }
}
