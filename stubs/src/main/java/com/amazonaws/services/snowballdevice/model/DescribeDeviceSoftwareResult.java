// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeDeviceSoftwareResult {
    private String installedVersion;
    private String installingVersion;
    private String installState;

    public DescribeDeviceSoftwareResult withInstalledVersion(String installedVersion) {
        this.installedVersion = installedVersion;
        return this;
    }

    public DescribeDeviceSoftwareResult withInstallingVersion(String installingVersion) {
        this.installingVersion = installingVersion;
        return this;
    }

    public DescribeDeviceSoftwareResult withInstallState(String installState) {
        this.installState = installState;
        return this;
    }
}
