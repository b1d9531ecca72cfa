// Stand-in (stubs/) for the device SDK's request of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AssociateDeviceRequest extends BaseRequest {
    private String deviceIpAddress;
    private String manifestSecret;
    private String authenticationChallenge;

    public AssociateDeviceRequest withDeviceIpAddress(String deviceIpAddress) {
        this.deviceIpAddress = deviceIpAddress;
        return this;
    }

    public AssociateDeviceRequest withManifestSecret(String manifestSecret) {
        this.manifestSecret = manifestSecret;
        return this;
    }

    public AssociateDeviceRequest withAuthenticationChallenge(String authenticationChallenge) {
        this.authenticationChallenge = authenticationChallenge;
        return this;
    }
}
