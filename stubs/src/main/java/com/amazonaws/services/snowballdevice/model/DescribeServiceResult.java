// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeServiceResult {
    private String serviceId;
    private ServiceStatus status;
    private List<Endpoint> endpoints;
    private List<Capacity> serviceCapacities;
    private ServiceStorage storage;

    public DescribeServiceResult withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public DescribeServiceResult withStatus(ServiceStatus status) {
        this.status = status;
        return this;
    }

    public DescribeServiceResult withEndpoints(List<Endpoint> endpoints) {
        this.endpoints = endpoints;
        return this;
    }

    public DescribeServiceResult withServiceCapacities(List<Capacity> serviceCapacities) {
        this.serviceCapacities = serviceCapacities;
        return this;
    }

    public DescribeServiceResult withStorage(ServiceStorage storage) {
        this.storage = storage;
        return this;
    }
}
