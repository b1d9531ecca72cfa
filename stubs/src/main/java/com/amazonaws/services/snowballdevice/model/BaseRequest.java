// Stand-in (stubs/) for the device SDK's request base: the timeouts that the client sets on a call.
// A value above 0 is applied by the device client as the call's timeout; neither is sent.
package com.amazonaws.services.snowballdevice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class BaseRequest {
    @JsonIgnore
    private int sdkRequestTimeout;
    @JsonIgnore
    private int sdkClientExecutionTimeout;
}
