// Stand-in (stubs/) for the device SDK's client configuration: holds the Apache HttpClient settings
// that ApacheHttpClientFactory builds a client from.
package com.amazonaws;

import org.apache.http.conn.socket.LayeredConnectionSocketFactory;

import lombok.Getter;
import lombok.Setter;

@Getter
public class ClientConfiguration {
    private final ApacheHttpClientConfig apacheHttpClientConfig = new ApacheHttpClientConfig();

    @Getter
    @Setter
    public static class ApacheHttpClientConfig {
        private LayeredConnectionSocketFactory sslSocketFactory;
    }
}
