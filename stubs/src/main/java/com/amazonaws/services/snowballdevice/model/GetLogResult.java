// Stand-in (stubs/) for the device SDK's result of this name: the log's bytes as the reply's body,
// and the reply's headers.
package com.amazonaws.services.snowballdevice.model;

import java.io.InputStream;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetLogResult {
    private InputStream log;
    private SdkHttpMetadata sdkHttpMetadata;
}
