// Stand-in (stubs/) for the device SDK's reply metadata: the HTTP headers, looked up without regard
// to case.
package com.amazonaws.services.snowballdevice.model;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SdkHttpMetadata {
    private Map<String, String> httpHeaders;
}
