/*
 * Base for commands that talk to a device: the manifest path, unlock code and endpoint each come
 * from a command-line option, or else from the named profile in the ConfigurationManager. accept
 * decrypts the manifest first, builds the device client from the manifest's identifier and key
 * store, and then passes both to the subclass's run. Because accept is final, this order holds for
 * every subclass. Static helpers build a TLS socket factory that accepts a server only when its
 * certificate common name equals a given id, and parse static IP address settings.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazon.aws.awsie.snowball.controller.SnowballController;
import com.amazon.aws.awsie.snowball.controller.SnowballControllerClient;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.StaticIpAddressConfiguration;
import com.amazonaws.snowballdevice.AWSSnowballDeviceClientFactory;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.cli.commands.BaseCommand;
import com.amazonaws.snowballdevice.cli.configuration.ConfigurationManager;
import com.amazonaws.snowballdevice.cli.configuration.JsonConfigurationManager;
import com.amazonaws.snowballdevice.cli.util.LegacyHelper;

import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.naming.InvalidNameException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import lombok.SneakyThrows;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.log4j.Logger;

import picocli.CommandLine;

public abstract class BaseDeviceCommand extends BaseCommand {

    private static final Logger log = Logger.getLogger(BaseDeviceCommand.class);

    private static final int DEFAULT_PORT = 9091;

    private static final String SSL_CONTEXT_ALGORITHM = "TLS";

    @CommandLine.Option(names = "--manifest-file", description = {
            "The file path for your manifest file.",
            "",
            "The manifest file for your Snowball Edge or your Snowball Edge Cluster can be downloaded from the AWS" +
                    " Snowball management console or the AWS CLI."
    })
    private String manifestFile;

    @CommandLine.Option(names = "--unlock-code", description = {
            "The unlock code for your manifest file",
            "",
            "The unlock code for your manifest file can be found on the AWS console."
    })
    private String unlockCode;

    @CommandLine.Option(names = "--endpoint", description = {
            "The endpoint to send this request to.",
            "",
            "The endpoint for your device(s) will be a URL using the \"https\" scheme followed by an IP address. " +
                    "For example, if the IP address for your device is 192.0.2.0, then the endpoint for your device " +
                    "would be https://192.0.2.0."
    })
    private String endpoint;

    /**
     * Ignores the host name and instead requires the common name in the peer certificate's subject
     * to equal the job id, ignoring case; a failure along the way yields false rather than an
     * exception.
     */
    private static final class SnowballDeviceHostnameVerifier implements HostnameVerifier {

        private String jobId;

        SnowballDeviceHostnameVerifier(String jobId) {
            this.jobId = jobId;
        }

        @Override
        public boolean verify(String host, SSLSession session) {
            try {
                Certificate[] certs = session.getPeerCertificates();
                // The first entry of the peer chain is the server's own certificate, so only that
                // certificate's subject is checked.
                X509Certificate x509 = (X509Certificate) certs[0];
                X500Principal subjectPrincipal = x509.getSubjectX500Principal();
                String cn = extractCN(subjectPrincipal.getName(X500Principal.RFC2253));
                if (cn == null) {
                    // Thrown only to reach the catch below, so a subject without a common name
                    // rejects the connection.
                    throw new SSLException("Certificate subject for <" + host + "> doesn't contain "
                            + "a common name");
                }

                return jobId.equalsIgnoreCase(cn);
            } catch (SSLException ex) {
                return false;
            }
        }

        /**
         * Returns the value of the first cn attribute found, or null when the principal is null or
         * has none; a malformed name raises SSLException, which verify turns into a rejection.
         */
        private static String extractCN(String principal) throws SSLException {
            if (principal == null) {
                return null;
            }

            try {
                LdapName subjectDN = new LdapName(principal);
                List<Rdn> rdns = subjectDN.getRdns();
                // LdapName keeps the rightmost RDN at index 0, so counting down reads the name
                // left to right: for CN=abc,O=Org the loop checks CN=abc first and returns abc.
                for (int i = rdns.size() - 1; i >= 0; i--) {
                    Rdn rdn = rdns.get(i);
                    Attributes attributes = rdn.toAttributes();
                    Attribute cn = attributes.get("cn");

                    if (cn != null) {
                        try {
                            Object value = cn.get();
                            if (value != null) {
                                return value.toString();
                            }
                        } catch (Exception e) {
                            // log and keep looking at the remaining RDNs
                            log.error(e);
                        }
                    }
                }

                return null;

            } catch (InvalidNameException e) {
                throw new SSLException(principal
                        + " is not a valid X500 distinguished name");
            }
        }
    }

    @CommandLine.Option(names = "--profile", description = {
            "Name of the configuration profile.",
            "",
            "If this option is not provided, the profile name [default] will be used."
    })
    private String profile = "default";

    private final ConfigurationManager config;

    /**
     * Reads profiles through JsonConfigurationManager; the other constructor accepts any
     * ConfigurationManager in its place.
     */
    public BaseDeviceCommand() {
        this(new JsonConfigurationManager());
    }

    public BaseDeviceCommand(ConfigurationManager config) {
        this.config = config;
    }

    /**
     * A missing manifest, unlock code or endpoint throws here, before run is reached.
     */
    @Override
    public final void accept(PrintStream out) {
        SnowballDeviceManifest manifest = getManifest();
        run(manifest, getAWSSnowballDevice(manifest), out);
    }

    public abstract void run(SnowballDeviceManifest manifest, AWSSnowballDevice device, PrintStream out);

    /**
     * Returns 0 milliseconds unless a subclass overrides it; AssociateDevice passes this value to
     * setSdkRequestTimeout.
     */
    protected int getRequestTimeoutMillis() {
        return (int) TimeUnit.SECONDS.toMillis(0);
    }

    /**
     * Delegates to LegacyHelper with the resolved endpoint, so it throws when no endpoint is given
     * or configured; checked exceptions pass through undeclared.
     */
    @SneakyThrows
    protected boolean isLegacyService(SnowballDeviceManifest manifest) {
        return LegacyHelper.isLegacyService(manifest, getEndpoint());
    }

    protected SnowballController getLegacyClient(SnowballDeviceManifest manifest) {
        return SnowballControllerClient.newSecureClient(
                URI.create(getEndpoint()).getHost(),
                manifest.getClientKeyStore(),
                manifest.getIdentifier());
    }

    /**
     * An option given on the command line wins over the profile, and if neither supplies a value
     * the command fails with a message naming the option. Any read or decrypt failure is logged in
     * full but rethrown without its cause, so the user sees only the generic message.
     */
    private SnowballDeviceManifest getManifest() {
        String manifestPath = Optional.ofNullable(manifestFile).orElseGet(
                () -> (config.get(profile) != null ? config.get(profile).getManifestPath() : null));
        if (manifestPath == null) {
            throw new IllegalArgumentException("--manifest-file must be provided or configured using the "
                    + "configure command");
        }

        String unlockCodeToUse = Optional.ofNullable(unlockCode).orElseGet(
                () -> (config.get(profile) != null ? config.get(profile).getUnlockCode() : null));
        if (unlockCodeToUse == null) {
            throw new IllegalArgumentException("--unlock-code must be provided or configured using the " +
                    "configure command");
        }

        try {
            return SnowballDeviceManifest.fromFile(Paths.get(manifestPath).toFile(), unlockCodeToUse);
        } catch (Exception e) {
            log.error("Failed to decrypt manifest", e);
            throw new RuntimeException("The provided manifest is invalid. Ensure the unlock code and the manifest " +
                    "file are correct.");
        }
    }

    @SneakyThrows
    protected String getEndpoint() {
        // Resolved anew on each call, from the option or else the profile's default endpoint.
        String endpointString = Optional.ofNullable(endpoint).orElseGet(
                () -> (config.get(profile) != null ? config.get(profile).getDefaultEndpoint() : null));
        if (endpointString == null) {
            throw new IllegalArgumentException("--endpoint must be provided or configured using the configure" +
                    " command");
        }

        // URIBuilder reports -1 when no port is written, which triggers the default port; a
        // malformed string raises URISyntaxException, which SneakyThrows passes through
        // undeclared.
        URIBuilder builder = new URIBuilder(endpointString);
        if (builder.getPort() <= 0) {
            builder.setPort(DEFAULT_PORT);
        }

        return builder.build().toString();
    }

    /**
     * Builds the client for the resolved endpoint; when a manifest is given, the factory gets its
     * identifier, key store and key store password. Any failure is logged and replaced by a
     * message pointing at the unlock code and manifest.
     */
    private AWSSnowballDevice getAWSSnowballDevice(SnowballDeviceManifest manifest) {
        String endpointToUse = getEndpoint();
        if (endpointToUse == null) {
            throw new IllegalArgumentException("--endpoint must be provided or a default endpoint must be configured" +
                    " using the configure command");
        }
        try {
            AWSSnowballDeviceClientFactory factory;
            if (manifest == null) {
                factory = new AWSSnowballDeviceClientFactory();
            } else {
                factory = new AWSSnowballDeviceClientFactory(manifest.getIdentifier(),
                        manifest.getClientKeyStore(),
                        manifest.getClientKeyStorePassword());
            }

            return factory.newClient(endpointToUse);
        } catch (Exception e) {
            log.error("Failed to create client", e);
            throw new RuntimeException("Failed to create an AWS Snowball Device client. Ensure the unlock code and " +
                    "manifest are correct.");
        }
    }

    /**
     * The one key store serves as both trust store and key store, so the server certificate must
     * be trusted through an entry in it and the client presents a key from it, unlocked with
     * password. Connections are then checked by SnowballDeviceHostnameVerifier against id, and any
     * setup failure is wrapped in a RuntimeException.
     */
    public static SSLConnectionSocketFactory newSSLConnectionSocketFactory(String id, KeyStore keyStore, String password) {
        try {
            // trust manager
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // key Manager
            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());

            SSLContext sslContext = SSLContext.getInstance(SSL_CONTEXT_ALGORITHM);
            // A null SecureRandom lets the JSSE provider choose its default source.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

            return new SSLConnectionSocketFactory(sslContext, new SnowballDeviceHostnameVerifier(id));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static StaticIpAddressConfiguration parseStaticIpAddressConfiguration(String staticIpAddressConfiguration) {
        if (staticIpAddressConfiguration == null) {
            return null;
        } else {
            StaticIpAddressConfiguration configuration = new StaticIpAddressConfiguration();
            String[] components = staticIpAddressConfiguration.split(",");
            for (String component : components) {
                String[] parameter = component.split("=");
                // A pair that does not split into exactly two parts around =, such as ipaddress=
                // or an empty input, is rejected, and the message shows the whole string.
                if (parameter.length != 2) {
                    throw new IllegalArgumentException(String.format("Invalid configuration %s", staticIpAddressConfiguration));
                }

                String field = parameter[0].trim().toLowerCase();
                switch (field) {
                    case "ipaddress":
                        configuration.setIpAddress(parameter[1].trim());
                        break;
                    case "netmask":
                        configuration.setNetmask(parameter[1].trim());
                        break;
                    // Any key other than ipaddress or netmask rejects the whole configuration.
                    default:
                        throw new IllegalArgumentException(String.format("Invalid configuration %s",
                            staticIpAddressConfiguration));
                }
            }

            return configuration;
        }
    }

}
