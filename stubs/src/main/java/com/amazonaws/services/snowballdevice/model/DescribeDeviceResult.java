// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeDeviceResult {
    private String deviceId;
    private UnlockStatus unlockStatus;
    private NetworkInterface activeNetworkInterface;
    private List<PhysicalNetworkInterface> physicalNetworkInterfaces;
    private ClusterAssociation clusterAssociation;
    private List<Capacity> deviceCapacities;

    public DescribeDeviceResult withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DescribeDeviceResult withUnlockStatus(UnlockStatus unlockStatus) {
        this.unlockStatus = unlockStatus;
        return this;
    }

    public DescribeDeviceResult withActiveNetworkInterface(NetworkInterface activeNetworkInterface) {
        this.activeNetworkInterface = activeNetworkInterface;
        return this;
    }

    public DescribeDeviceResult withPhysicalNetworkInterfaces(List<PhysicalNetworkInterface> physicalNetworkInterfaces) {
        this.physicalNetworkInterfaces = physicalNetworkInterfaces;
        return this;
    }

    public DescribeDeviceResult withClusterAssociation(ClusterAssociation clusterAssociation) {
        this.clusterAssociation = clusterAssociation;
        return this;
    }

    public DescribeDeviceResult withDeviceCapacities(List<Capacity> deviceCapacities) {
        this.deviceCapacities = deviceCapacities;
        return this;
    }
}
