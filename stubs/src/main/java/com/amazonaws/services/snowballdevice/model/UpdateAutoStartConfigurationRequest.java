// Stand-in (stubs/) for the device SDK's request of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok adds only getters and setters, so unlike the SDK's generated model classes this stub has
 * no equals, hashCode or toString of its own, and two requests compare by identity.
 */
@Getter
@Setter
public class UpdateAutoStartConfigurationRequest extends BaseRequest {
    private String autoStartConfigurationArn;
    private String physicalConnectorType;
    private String ipAddressAssignment;
    private StaticIpAddressConfiguration staticIpAddressConfiguration;
    private String launchTemplateId;
    private String launchTemplateVersion;
    private Boolean enabled;

    public UpdateAutoStartConfigurationRequest withAutoStartConfigurationArn(String autoStartConfigurationArn) {
        this.autoStartConfigurationArn = autoStartConfigurationArn;
        return this;
    }

    public UpdateAutoStartConfigurationRequest withPhysicalConnectorType(String physicalConnectorType) {
        this.physicalConnectorType = physicalConnectorType;
        return this;
    }

    public UpdateAutoStartConfigurationRequest withIpAddressAssignment(String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
        return this;
    }

    public UpdateAutoStartConfigurationRequest withStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
        return this;
    }

    public UpdateAutoStartConfigurationRequest withLaunchTemplateId(String launchTemplateId) {
        this.launchTemplateId = launchTemplateId;
        return this;
    }

    public UpdateAutoStartConfigurationRequest withLaunchTemplateVersion(String launchTemplateVersion) {
        this.launchTemplateVersion = launchTemplateVersion;
        return this;
    }

    public UpdateAutoStartConfigurationRequest withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
