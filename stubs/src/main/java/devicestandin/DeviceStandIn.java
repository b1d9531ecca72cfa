// Device stand-in (stubs/): plays the storage-and-compute device on this machine, since the device
// itself is not to be had. It is not the device's software: one HTTPS server (the JDK's) answers the
// device API (POST /<Operation> with JSON, as AWSSnowballDeviceClientFactory sends it) and the legacy
// controller API from state kept in memory. On start it makes a job and writes its manifest.
//   java -cp <jar> devicestandin.DeviceStandIn --dir DIR [--port 9091] [--devices N] [--legacy]
package devicestandin;

import com.amazonaws.services.identitymanagement.model.AccessKey;
import com.amazonaws.services.snowballdevice.model.InvalidRequestException;
import com.amazonaws.services.snowballdevice.model.ResourceNotFoundException;
import com.amazonaws.snowballdevice.HttpsJsonChannel;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.amazonaws.snowballdevice.model.NFCPayload;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import org.apache.commons.io.IOUtils;

public class DeviceStandIn {
    private static final ObjectMapper MAPPER = HttpsJsonChannel.MAPPER;
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * An unlock finishes two seconds after it is asked for, and only once the state is next read;
     * a real device takes minutes.
     */
    private static final long UNLOCK_MILLIS = 2000;
    /**
     * Capacity is fixed at 100 TB total and 80 TB free. It never changes with what is stored,
     * unlike a device, which reports its own disks.
     */
    private static final long TOTAL_BYTES = 100_000_000_000_000L;
    private static final long FREE_BYTES = 80_000_000_000_000L;
    private static final String KEY_ALIAS = "device";
    private static final String SUPPORT_LOG = "support.log";
    private static final String SUMMARY_LOG = "summary.txt";

    /**
     * One device of the job. Its unlock state is LOCKED, UNLOCKING, UNLOCKED or, after a refused
     * legacy unlock, FAILED.
     */
    private static final class Node {
        private final String id;
        private final String ip;
        private String state = "LOCKED";
        private long unlockedAt;
        private String association = "ASSOCIATED";

        private Node(String id, String ip) {
            this.id = id;
            this.ip = ip;
        }
    }

    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final int port;
    private final boolean legacy;
    private final String unlockCode = randomUnlockCode();
    private final SnowballDeviceManifest job;
    private final File manifestFile;
    private final List<Node> nodes = new ArrayList<>();
    private final List<ObjectNode> physicalInterfaces = new ArrayList<>();
    private final Map<String, ObjectNode> virtualInterfaces = new LinkedHashMap<>();
    private final Map<String, ObjectNode> autoStartConfigurations = new LinkedHashMap<>();
    private final Map<String, String> services = new LinkedHashMap<>();
    private final AccessKey accessKey = new AccessKey();
    private final String certificateArn;
    private final String supportLogArn;
    private final String summaryLogArn;
    private final List<String> requestLog = new ArrayList<>();
    private String logsExportStatus = "INACTIVE";
    private int installedVersion = 101;
    private Integer latestVersion;
    private String installState = "NA";
    private JsonNode autoUpdateStrategy;
    private int nextId;
    private HttpsServer server;
    private ExecutorService executor;

    private DeviceStandIn(Path dir, int port, int devices, boolean legacy) throws Exception {
        this.port = port;
        this.legacy = legacy;
        String jobId = "JID" + randomHex(16);
        String password = randomHex(16);
        List<NFCPayload> payloads = new ArrayList<>();
        for (int i = 1; i <= devices; i++) {
            Node node = new Node("DEV" + randomHex(6), "127.0.0." + i);
            nodes.add(node);
            payloads.add(new NFCPayload(node.id));
        }
        job = new SnowballDeviceManifest(jobId, newKeyStore(dir, jobId, password), password, randomBase64(),
                randomBase64(), payloads);
        manifestFile = dir.resolve(jobId + "_manifest.bin").toFile();
        job.toFile(manifestFile, unlockCode);

        String[][] connectors = {{"RJ45", "STATIC", host}, {"SFP_PLUS", "DHCP", null}, {"QSFP", "DHCP", null}};
        for (String[] connector : connectors) {
            physicalInterfaces.add(MAPPER.createObjectNode()
                    .put("physicalNetworkInterfaceId", "s.ni-" + randomHex(8))
                    .put("physicalConnectorType", connector[0])
                    .put("ipAddressAssignment", connector[1])
                    .put("ipAddress", connector[2])
                    .put("netmask", connector[2] == null ? null : "255.0.0.0"));
        }
        services.put("s3", "ACTIVE");
        services.put("ec2", "INACTIVE");
        accessKey.setAccessKeyId(randomHex(10).toUpperCase());
        accessKey.setSecretAccessKey(randomBase64());
        certificateArn = arn("certificate");
        supportLogArn = arn("log");
        summaryLogArn = arn("log");
    }

    public static void main(String[] args) throws Exception {
        Path dir = null;
        int port = 9091;
        int devices = 1;
        boolean legacy = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--dir":
                    dir = Paths.get(args[++i]);
                    break;
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--devices":
                    devices = Integer.parseInt(args[++i]);
                    break;
                case "--legacy":
                    legacy = true;
                    break;
                default:
                    dir = null;
                    i = args.length;
            }
        }
        if (dir == null || devices < 1) {
            System.err.println("usage: DeviceStandIn --dir DIR [--port 9091] [--devices N] [--legacy]");
            System.exit(2);
        }
        DeviceStandIn standIn = start(dir, port, devices, legacy);
        System.out.println("Manifest: " + standIn.getManifestFile());
        System.out.println("Unlock code: " + standIn.getUnlockCode());
        System.out.println("Endpoint: " + standIn.getEndpoint());
    }

    /**
     * Makes a job of the given number of devices, writes its manifest into dir and serves it on
     * this machine's loopback address until stop is called.
     */
    public static DeviceStandIn start(Path dir, int port, int devices, boolean legacy) throws Exception {
        Files.createDirectories(dir);
        DeviceStandIn standIn = new DeviceStandIn(dir, port, devices, legacy);
        SSLContext ssl = HttpsJsonChannel.sslContext(standIn.job.getClientKeyStore(), standIn.job.getClientKeyStorePassword());
        standIn.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters parameters = getSSLContext().getDefaultSSLParameters();
                parameters.setWantClientAuth(true);
                params.setSSLParameters(parameters);
            }
        });
        standIn.server.createContext("/", standIn::handle);
        standIn.executor = Executors.newCachedThreadPool();
        standIn.server.setExecutor(standIn.executor);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public File getManifestFile() {
        return manifestFile;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getEndpoint() {
        return "https://" + host + ":" + port;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        byte[] reply;
        try {
            byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
            JsonNode request = body.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(body);
            Object result;
            synchronized (this) {
                result = answer(operation, request, exchange.getResponseHeaders());
            }
            reply = result instanceof byte[] ? (byte[]) result
                    : MAPPER.writeValueAsBytes(result == null ? Collections.emptyMap() : result);
        } catch (Exception e) {
            status = e instanceof ResourceNotFoundException ? 404 : 400;
            reply = MAPPER.writeValueAsBytes(map("type", e.getClass().getSimpleName(), "message", e.getMessage()));
        }
        synchronized (this) {
            requestLog.add(Instant.now() + " " + exchange.getRequestMethod() + " /" + operation + " " + status);
        }
        if (legacy) {
            exchange.getResponseHeaders().add("Server", "Jetty");
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * Answers one operation: a bean or map to send as JSON, bytes to send as they are, or null for
     * an empty reply. An exception becomes an error reply that names it.
     */
    private Object answer(String operation, JsonNode request, Headers headers) throws Exception {
        // Device operations all act on the first node, whatever address they were sent to, because
        // one server answers for the whole job; in a real cluster each device answers for itself.
        Node self = nodes.get(0);
        switch (operation) {
            case "UnlockDevice":
                checkSecrets(text(request, "authenticationChallenge"), text(request, "manifestSecret"));
                unlock(self);
                return null;
            case "DescribeDevice":
                Map<String, Object> device = describe(self);
                device.put("physicalNetworkInterfaces", physicalInterfaces);
                return device;
            case "UnlockCluster":
                requireCluster();
                checkSecrets(text(request, "authenticationChallenge"), text(request, "manifestSecret"));
                for (JsonNode ip : request.path("deviceIpAddresses")) {
                    unlock(nodeAt(ip.asText()));
                }
                return null;
            case "DescribeCluster":
                requireCluster();
                return map("clusterId", job.getIdentifier(),
                        "devices", nodes.stream().map(this::describe).collect(Collectors.toList()));
            case "AssociateDevice":
                requireCluster();
                checkSecrets(text(request, "authenticationChallenge"), text(request, "manifestSecret"));
                nodeAt(text(request, "deviceIpAddress")).association = "ASSOCIATED";
                return null;
            case "DisassociateDevice":
                requireCluster();
                nodes.stream().filter(node -> node.id.equals(text(request, "deviceId"))).findFirst()
                        .orElseThrow(() -> notFound("device", text(request, "deviceId"))).association = "DISASSOCIATED";
                return null;
            case "CreateVirtualNetworkInterface":
                String physicalId = text(request, "physicalNetworkInterfaceId");
                physicalInterfaces.stream().filter(nic -> nic.path("physicalNetworkInterfaceId").asText().equals(physicalId))
                        .findFirst().orElseThrow(() -> notFound("physical network interface", physicalId));
                ObjectNode created = MAPPER.createObjectNode()
                        .put("virtualNetworkInterfaceArn", arn("interface"))
                        .put("physicalNetworkInterfaceId", physicalId);
                assignAddress(created, request);
                virtualInterfaces.put(created.path("virtualNetworkInterfaceArn").asText(), created);
                return map("virtualNetworkInterface", created);
            case "DescribeVirtualNetworkInterfaces":
                return map("virtualNetworkInterfaces", virtualInterfaces.values());
            case "UpdateVirtualNetworkInterface":
                assignAddress(find(virtualInterfaces, "virtual network interface",
                        text(request, "virtualNetworkInterfaceArn")), request);
                return null;
            case "DeleteVirtualNetworkInterface":
                virtualInterfaces.remove(find(virtualInterfaces, "virtual network interface",
                        text(request, "virtualNetworkInterfaceArn")).path("virtualNetworkInterfaceArn").asText());
                return null;
            case "CreateAutoStartConfiguration":
                // The request is stored as given, with none of its fields checked, and nothing is
                // ever launched from it, whereas a device starts an instance from it when it
                // boots.
                ObjectNode configuration = ((ObjectNode) request.deepCopy())
                        .put("autoStartConfigurationArn", arn("autostart-configuration"))
                        .put("enabled", true);
                autoStartConfigurations.put(configuration.path("autoStartConfigurationArn").asText(), configuration);
                return map("autoStartConfiguration", configuration);
            case "DescribeAutoStartConfigurations":
                return map("autoStartConfigurations", autoStartConfigurations.values());
            case "UpdateAutoStartConfiguration":
                return map("autoStartConfiguration", find(autoStartConfigurations, "autostart configuration",
                        text(request, "autoStartConfigurationArn")).setAll((ObjectNode) request));
            case "DeleteAutoStartConfiguration":
                autoStartConfigurations.remove(find(autoStartConfigurations, "autostart configuration",
                        text(request, "autoStartConfigurationArn")).path("autoStartConfigurationArn").asText());
                return null;
            case "ListServices":
                return map("serviceIds", services.keySet());
            case "DescribeService":
                return describeService(text(request, "serviceId"));
            // Only the recorded state changes: no service is started, and the listed interfaces
            // are checked to exist but are not attached.
            case "StartService":
                describeService(text(request, "serviceId"));
                for (JsonNode arn : request.path("virtualNetworkInterfaceArns")) {
                    find(virtualInterfaces, "virtual network interface", arn.asText());
                }
                services.put(text(request, "serviceId"), "ACTIVE");
                return null;
            case "StopService":
                describeService(text(request, "serviceId"));
                services.put(text(request, "serviceId"), "INACTIVE");
                return null;
            case "ListAccessKeys":
                // There is always exactly one access key. Here and in the other list operations
                // nextToken is ignored: every item comes back at once and no token is returned,
                // although the device API can page.
                return map("accessKeyIds", Collections.singletonList(accessKey.getAccessKeyId()));
            case "GetSecretAccessKey":
                if (!accessKey.getAccessKeyId().equals(text(request, "accessKeyId"))) {
                    throw notFound("access key", text(request, "accessKeyId"));
                }
                return accessKey;
            case "ListCertificates":
                return map("certificates", Collections.singletonList(map("certificateArn", certificateArn)));
            case "GetCertificate":
                if (!certificateArn.equals(text(request, "certificateArn"))) {
                    throw notFound("certificate", text(request, "certificateArn"));
                }
                X509Certificate certificate = (X509Certificate) job.getClientKeyStore().getCertificate(KEY_ALIAS);
                return map("certificate", Base64.getEncoder().encodeToString(certificate.getEncoded()));
            case "ListLogs":
                return map("logs", Arrays.asList(map("logArn", supportLogArn, "logType", "SUPPORT"),
                        map("logArn", summaryLogArn, "logType", "CUSTOMER")));
            case "GetLog":
                boolean support = supportLogArn.equals(text(request, "logArn"));
                if (!support && !summaryLogArn.equals(text(request, "logArn"))) {
                    throw notFound("log", text(request, "logArn"));
                }
                headers.set("Content-Disposition", "attachment; filename=\"" + (support ? SUPPORT_LOG : SUMMARY_LOG) + "\"");
                return support ? supportLog() : summary();
            case "DescribeLogsExport":
                return map("status", logsExportStatus, "maximumExportRateMbps", 100);
            // Only the status flag changes; no logs are exported.
            case "StartLogsExport":
                logsExportStatus = "ACTIVE";
                return null;
            case "StopLogsExport":
                logsExportStatus = "INACTIVE";
                return null;
            case "CheckForUpdates":
                // Each check offers the installed version plus one, so an update is always
                // available; a device reports only updates that exist.
                latestVersion = installedVersion + 1;
                return map("installedVersion", String.valueOf(installedVersion), "latestVersion", String.valueOf(latestVersion));
            case "DownloadUpdates":
                if (latestVersion == null) {
                    throw new InvalidRequestException("No update to download. Run check-for-updates first.");
                }
                // Nothing is downloaded; only the install state moves, which InstallUpdates then
                // requires.
                installState = "DOWNLOADED";
                return null;
            case "InstallUpdates":
                if (!"DOWNLOADED".equals(installState)) {
                    throw new InvalidRequestException("No downloaded update to install. Run download-updates first.");
                }
                installState = "REQUIRES_REBOOT";
                return null;
            // Nothing restarts: the server keeps running and connections stay up. Every node goes
            // back to LOCKED and a pending install takes effect, as after a device's reboot.
            case "RebootDevice":
                if ("REQUIRES_REBOOT".equals(installState)) {
                    installedVersion = latestVersion;
                    latestVersion = null;
                    installState = "NA";
                }
                nodes.forEach(node -> node.state = "LOCKED");
                return null;
            case "DescribeDeviceSoftware":
                return map("installedVersion", String.valueOf(installedVersion),
                        "installingVersion", "NA".equals(installState) ? null : String.valueOf(latestVersion),
                        "installState", installState);
            case "ConfigureAutoUpdateStrategy":
                // The strategy is kept as sent, without checks, and no update is ever applied on
                // its account.
                autoUpdateStrategy = request;
                return null;
            case "DescribeAutoUpdateStrategies":
                return map("autoUpdateStrategies", autoUpdateStrategy == null
                        ? Collections.emptyList() : Collections.singletonList(autoUpdateStrategy));
            case "GetUnlockStatus":
                return map("status", legacyState(self));
            case "UnlockSnowball":
                try {
                    checkSecrets(text(request, "tpmEncryptedKeyMap"), text(request, "encryptedPayloadB64"));
                } catch (InvalidRequestException e) {
                    nodes.forEach(node -> node.state = "FAILED");
                    throw e;
                }
                nodes.forEach(this::unlock);
                return map("status", legacyState(self));
            case "GetStorageStatus":
                if (!"UNLOCKED".equals(state(self))) {
                    throw new InvalidRequestException("The device is not unlocked");
                }
                boolean cluster = nodes.size() > 1;
                return map("snowballStatus", storage(self),
                        "status", map("statusList", nodes.stream().map(this::storage).collect(Collectors.toList()),
                                "leaderNodeEndpoint", cluster ? "https://" + self.ip + ":" + port : null,
                                "durability", cluster ? "HEALTHY" : null));
            case "GetCredentials":
                return map("accessKey", accessKey);
            case "DownloadLogs":
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    out.putNextEntry(new ZipEntry(SUPPORT_LOG));
                    out.write(supportLog());
                }
                return map("logDataZipFileAsBase64EncodedString", Base64.getEncoder().encodeToString(zip.toByteArray()));
            default:
                throw new InvalidRequestException("Unknown operation " + operation);
        }
    }

    private Map<String, Object> describe(Node node) {
        String state = state(node);
        return map("deviceId", node.id,
                "unlockStatus", map("state", "FAILED".equals(state) ? "LOCKED" : state),
                "activeNetworkInterface", map("ipAddress", node.ip),
                "clusterAssociation", nodes.size() > 1 ? map("clusterId", job.getIdentifier(), "state", node.association) : null);
    }

    private Map<String, Object> describeService(String serviceId) {
        String state = services.get(serviceId);
        if (state == null) {
            throw notFound("service", serviceId);
        }
        boolean s3 = "s3".equals(serviceId);
        return map("serviceId", serviceId,
                "status", map("state", state),
                "endpoints", Collections.singletonList(map("protocol", "https", "host", host, "port", s3 ? 8443 : 8243)),
                "storage", s3 ? map("totalSpaceBytes", TOTAL_BYTES, "freeSpaceBytes", FREE_BYTES) : null);
    }

    private Map<String, Object> storage(Node node) {
        return map("jobId", node.id, "endpoint", "https://" + node.ip + ":" + port,
                "totalSpaceInBytes", TOTAL_BYTES, "freeSpaceInBytes", FREE_BYTES,
                "clusterNodeStatus", nodes.size() > 1 ? node.association : null);
    }

    /**
     * DHCP gives the next address of the stand-in's own range; STATIC takes the given one.
     */
    private void assignAddress(ObjectNode nic, JsonNode request) {
        String assignment = request.path("ipAddressAssignment").asText(nic.path("ipAddressAssignment").asText("DHCP"));
        JsonNode staticConfiguration = request.path("staticIpAddressConfiguration");
        if ("STATIC".equals(assignment) && staticConfiguration.hasNonNull("ipAddress")) {
            nic.put("ipAddress", staticConfiguration.path("ipAddress").asText())
                    .put("netmask", staticConfiguration.path("netmask").asText("255.255.255.0"));
        } else if ("DHCP".equals(assignment)) {
            // No DHCP server is asked. The address is 192.168.100.(n % 250 + 2) for the counter n
            // that arn also advances, so it runs .3, .4 and on up to .251, then wraps to .2 and
            // can repeat.
            nic.put("ipAddress", "192.168.100." + (++nextId % 250 + 2)).put("netmask", "255.255.255.0");
        } else {
            throw new InvalidRequestException("IP address assignment must be DHCP, or STATIC with a static IP address configuration");
        }
        nic.put("ipAddressAssignment", assignment);
    }

    private String state(Node node) {
        if ("UNLOCKING".equals(node.state) && System.currentTimeMillis() >= node.unlockedAt) {
            node.state = "UNLOCKED";
        }
        return node.state;
    }

    private void unlock(Node node) {
        if (!"UNLOCKED".equals(state(node))) {
            node.state = "UNLOCKING";
            node.unlockedAt = System.currentTimeMillis() + UNLOCK_MILLIS;
        }
    }

    private String legacyState(Node node) {
        String state = state(node);
        return "LOCKED".equals(state) ? "NOT_UNLOCKED" : "UNLOCKED".equals(state) ? "SUCCESS" : state;
    }

    private void checkSecrets(String authenticationChallenge, String manifestSecret) {
        if (!job.getAuthenticationChallenge().equals(authenticationChallenge) || !job.getManifest().equals(manifestSecret)) {
            throw new InvalidRequestException("The authentication challenge or the manifest secret does not match this job");
        }
    }

    private void requireCluster() {
        if (nodes.size() < 2) {
            throw new InvalidRequestException("This device is not part of a cluster");
        }
    }

    private Node nodeAt(String ip) {
        return nodes.stream().filter(node -> node.ip.equals(ip)).findFirst().orElseThrow(() -> notFound("device at", ip));
    }

    private static ObjectNode find(Map<String, ObjectNode> items, String kind, String arn) {
        ObjectNode item = items.get(arn);
        if (item == null) {
            throw notFound(kind, arn);
        }
        return item;
    }

    private static ResourceNotFoundException notFound(String kind, String id) {
        return new ResourceNotFoundException(String.format("No %s %s on this device", kind, id));
    }

    /**
     * The support log holds only this server's request lines, not device logs.
     */
    private byte[] supportLog() {
        return String.join("\n", requestLog).concat("\n").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] summary() {
        StringBuilder summary = new StringBuilder("Job ").append(job.getIdentifier()).append('\n');
        for (Node node : nodes) {
            summary.append("Device ").append(node.id).append(" at ").append(node.ip).append(": ").append(state(node))
                    .append(nodes.size() > 1 ? ", " + node.association : "").append('\n');
        }
        summary.append("Services: ").append(services).append('\n')
                .append("Software version: ").append(installedVersion).append(", ").append(installState).append('\n')
                .append("Logs export: ").append(logsExportStatus).append('\n');
        return summary.toString().getBytes(StandardCharsets.UTF_8);
    }

    private String arn(String type) {
        return "arn:stand-in:device:" + nodes.get(0).id + ":" + type + "/" + (++nextId);
    }

    private static String text(JsonNode request, String field) {
        return request.path(field).asText(null);
    }

    /**
     * A map of the given keys and values, in order, leaving out null values.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * A PKCS12 key store holding one RSA key whose self-signed certificate's CN is the job id, made
     * by the JDK's keytool.
     */
    private static byte[] newKeyStore(Path dir, String jobId, String password) throws IOException, InterruptedException {
        Path file = dir.resolve(jobId + ".p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", KEY_ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + jobId, "-storetype", "PKCS12", "-keystore", file.toString(),
                "-storepass", password, "-keypass", password)
                .redirectErrorStream(true).start();
        String output = IOUtils.toString(keytool.getInputStream(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        byte[] keyStore = Files.readAllBytes(file);
        Files.delete(file);
        return keyStore;
    }

    private static String randomUnlockCode() {
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            groups.add(randomHex(3).substring(1));
        }
        return String.join("-", groups);
    }

    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String randomBase64() {
        byte[] random = new byte[32];
        RANDOM.nextBytes(random);
        return Base64.getEncoder().encodeToString(random);
    }
}
