// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeClusterResult {
    private String clusterId;
    private List<Device> devices;
    private String nextToken;

    public DescribeClusterResult withClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public DescribeClusterResult withDevices(List<Device> devices) {
        this.devices = devices;
        return this;
    }
}
