// Part of the stand-in (stubs/) for the device maker's clients: posts one operation as JSON to
// https://host:port/<Operation>, trusting only a server whose certificate's CN is the job id.
// Used by the device client and the legacy controller client.
package com.amazonaws.snowballdevice;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.IOUtils;

public class HttpsJsonChannel {
    /**
     * The wire format of both sides: null fields are left out, unknown ones ignored.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final URI endpoint;
    private final SSLContext sslContext;
    private final String jobId;

    /**
     * @param jobId the CN that the server's certificate must carry; null leaves the default check
     */
    public HttpsJsonChannel(URI endpoint, SSLContext sslContext, String jobId) {
        this.endpoint = endpoint;
        this.sslContext = sslContext;
        this.jobId = jobId;
    }

    /**
     * Trusts the key store's certificates and, when a password is given, presents its key.
     */
    public static SSLContext sslContext(KeyStore keyStore, String password) throws GeneralSecurityException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        KeyManager[] keys = null;
        if (password != null) {
            KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyFactory.init(keyStore, password.toCharArray());
            keys = keyFactory.getKeyManagers();
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys, trust.getTrustManagers(), null);
        return context;
    }

    public Reply post(String operation, Object request, int timeoutMillis) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) endpoint.resolve("/" + operation).toURL().openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        if (jobId != null) {
            connection.setHostnameVerifier((host, session) -> isJob(session));
        }
        connection.setConnectTimeout(Math.max(timeoutMillis, 0));
        connection.setReadTimeout(Math.max(timeoutMillis, 0));
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            MAPPER.writeValue(out, request);
        }
        int status = connection.getResponseCode();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        connection.getHeaderFields().forEach((name, values) -> {
            if (name != null) {
                headers.put(name, values.get(0));
            }
        });
        try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            return new Reply(status, headers, in == null ? new byte[0] : IOUtils.toByteArray(in));
        }
    }

    private boolean isJob(SSLSession session) {
        try {
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            for (Rdn rdn : new LdapName(certificate.getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType()) && jobId.equalsIgnoreCase(rdn.getValue().toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // an unreadable certificate is not the job's
        }
        return false;
    }

    /**
     * A reply: its status, headers (any case) and body. An error reply's body is
     * {"type": exception name, "message": text}.
     */
    public static final class Reply {
        public final int status;
        public final Map<String, String> headers;
        public final byte[] body;

        Reply(int status, Map<String, String> headers, byte[] body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }

        public boolean isError() {
            return status >= 400;
        }

        public <T> T read(Class<T> type) throws IOException {
            return MAPPER.readValue(body, type);
        }

        public String errorType() throws IOException {
            return MAPPER.readTree(body).path("type").asText();
        }

        public String errorMessage() throws IOException {
            JsonNode error = MAPPER.readTree(body);
            return error.path("message").asText("HTTP status " + status);
        }
    }
}
