// Stand-in (stubs/) for the device SDK's Apache HttpClient factory: a client that opens HTTPS
// connections through the configured SSL socket factory.
package com.amazonaws.http.apache.client.impl;

import com.amazonaws.http.settings.HttpClientSettings;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

public class ApacheHttpClientFactory {
    public HttpClient create(HttpClientSettings settings) {
        return HttpClients.custom()
                .setSSLSocketFactory(settings.getConfiguration().getApacheHttpClientConfig().getSslSocketFactory())
                .build();
    }
}
