/*
 * Probes a device endpoint to tell whether it runs the legacy service. It sends a GET to
 * GetUnlockStatus with a client whose SSL socket factory is built from the manifest's identifier
 * and client key store, then reports whether any Server header mentions Jetty. @SneakyThrows lets
 * checked exceptions from the request escape undeclared.
 */
package com.amazonaws.snowballdevice.cli.util;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.http.apache.client.impl.ApacheHttpClientFactory;
import com.amazonaws.http.settings.HttpClientSettings;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.commands.device.BaseDeviceCommand;

import java.net.URI;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.client.methods.HttpGet;

@Deprecated
public class LegacyHelper {
  @SneakyThrows
  public static boolean isLegacyService(SnowballDeviceManifest manifest, String endpoint) {
    URI endpointUri = URI.create(endpoint);

    ClientConfiguration configuration = new ClientConfiguration();
    configuration
        .getApacheHttpClientConfig()
        .setSslSocketFactory(BaseDeviceCommand.newSSLConnectionSocketFactory(
            manifest.getIdentifier(),
            manifest.getClientKeyStore(),
            manifest.getClientKeyStorePassword()));

    HttpClient client = new ApacheHttpClientFactory().create(HttpClientSettings.adapt(configuration));

    // Only the scheme, host and port of the endpoint are kept, so any path or query in it is
    // replaced by /GetUnlockStatus.
    HttpGet request =
        new HttpGet(
            String.format(
                "%s://%s:%d/GetUnlockStatus",
                endpointUri.getScheme(), endpointUri.getHost(), endpointUri.getPort()));

    HttpResponse response = client.execute(request);
    // Only the headers are read, so the body and this probe's own client are released at once.
    HttpClientUtils.closeQuietly(response);
    HttpClientUtils.closeQuietly(client);

    // A Jetty server header identifies the legacy service
    Header[] headers = response.getHeaders("Server");
    // The status code is never checked, so an error response with a matching Server header still
    // returns true.
    if (headers != null && headers.length > 0) {
      for (Header header : headers) {
        // The match is case-sensitive: "Jetty(9.4)" matches, "jetty" does not.
        if ("Server".equals(header.getName()) && header.getValue().contains("Jetty")) {
          return true;
        }
      }
    }

    return false;
  }
}
