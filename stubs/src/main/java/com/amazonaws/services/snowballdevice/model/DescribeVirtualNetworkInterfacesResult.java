// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeVirtualNetworkInterfacesResult {
    private List<VirtualNetworkInterface> virtualNetworkInterfaces;
    private String nextToken;

    public DescribeVirtualNetworkInterfacesResult withVirtualNetworkInterfaces(List<VirtualNetworkInterface> virtualNetworkInterfaces) {
        this.virtualNetworkInterfaces = virtualNetworkInterfaces;
        return this;
    }

    public DescribeVirtualNetworkInterfacesResult withNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }
}
