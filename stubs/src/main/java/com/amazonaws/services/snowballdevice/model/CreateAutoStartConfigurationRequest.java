// Stand-in (stubs/) for the device SDK's request of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateAutoStartConfigurationRequest extends BaseRequest {
    private String physicalConnectorType;
    private String ipAddressAssignment;
    private StaticIpAddressConfiguration staticIpAddressConfiguration;
    private String launchTemplateId;
    private String launchTemplateVersion;

    public CreateAutoStartConfigurationRequest withPhysicalConnectorType(String physicalConnectorType) {
        this.physicalConnectorType = physicalConnectorType;
        return this;
    }

    public CreateAutoStartConfigurationRequest withIpAddressAssignment(String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
        return this;
    }

    public CreateAutoStartConfigurationRequest withStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
        return this;
    }

    public CreateAutoStartConfigurationRequest withLaunchTemplateId(String launchTemplateId) {
        this.launchTemplateId = launchTemplateId;
        return this;
    }

    public CreateAutoStartConfigurationRequest withLaunchTemplateVersion(String launchTemplateVersion) {
        this.launchTemplateVersion = launchTemplateVersion;
        return this;
    }
}
