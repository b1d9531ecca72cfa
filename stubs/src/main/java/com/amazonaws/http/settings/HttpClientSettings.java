// Stand-in (stubs/) for the device SDK's HTTP client settings, read from a ClientConfiguration.
package com.amazonaws.http.settings;

import com.amazonaws.ClientConfiguration;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class HttpClientSettings {
    private final ClientConfiguration configuration;

    public static HttpClientSettings adapt(ClientConfiguration configuration) {
        return new HttpClientSettings(configuration);
    }
}
