// Stand-in (stubs/) for the device maker's manifest. The file format is the device stand-in's own:
// JSON with the job id, a PBKDF2 salt, an AES-GCM nonce and the job's secrets (client key store and
// its password, authentication challenge, manifest secret, one NFC payload per device), encrypted
// under a key derived from the unlock code. A wrong unlock code fails to decrypt.
package com.amazonaws.snowballdevice;

import com.amazonaws.snowballdevice.model.NFCPayload;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
public class SnowballDeviceManifest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int ITERATIONS = 65536;
    private static final int KEY_BITS = 256;
    private static final int TAG_BITS = 128;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    private static final class Envelope {
        private String identifier;
        private String salt;
        private String iv;
        private String secrets;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    private static final class Secrets {
        private String clientKeyStore;
        private String clientKeyStorePassword;
        private String authenticationChallenge;
        private String manifest;
        private List<NFCPayload> nfcPayload;
    }

    private final String identifier;
    private final KeyStore clientKeyStore;
    private final String clientKeyStorePassword;
    private final String authenticationChallenge;
    private final String manifest;
    private final List<NFCPayload> nfcPayload;
    @Getter(AccessLevel.NONE)
    private final byte[] clientKeyStoreBytes;

    /**
     * @param clientKeyStore a PKCS12 key store, opened with clientKeyStorePassword
     */
    public SnowballDeviceManifest(String identifier, byte[] clientKeyStore, String clientKeyStorePassword,
                                  String authenticationChallenge, String manifest, List<NFCPayload> nfcPayload)
            throws GeneralSecurityException, IOException {
        this.identifier = identifier;
        this.clientKeyStoreBytes = clientKeyStore;
        this.clientKeyStore = KeyStore.getInstance("PKCS12");
        this.clientKeyStore.load(new ByteArrayInputStream(clientKeyStore), clientKeyStorePassword.toCharArray());
        this.clientKeyStorePassword = clientKeyStorePassword;
        this.authenticationChallenge = authenticationChallenge;
        this.manifest = manifest;
        this.nfcPayload = nfcPayload;
    }

    public static SnowballDeviceManifest fromFile(File file, String unlockCode) throws GeneralSecurityException, IOException {
        Envelope envelope = MAPPER.readValue(file, Envelope.class);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, unlockCode, envelope);
        Secrets secrets = MAPPER.readValue(cipher.doFinal(decode(envelope.getSecrets())), Secrets.class);
        return new SnowballDeviceManifest(envelope.getIdentifier(), decode(secrets.getClientKeyStore()),
                secrets.getClientKeyStorePassword(), secrets.getAuthenticationChallenge(), secrets.getManifest(),
                secrets.getNfcPayload());
    }

    /**
     * Writes this manifest to file, its secrets encrypted under the unlock code.
     */
    public void toFile(File file, String unlockCode) throws GeneralSecurityException, IOException {
        Envelope envelope = new Envelope(identifier, encode(random(16)), encode(random(12)), null);
        Secrets secrets = new Secrets(encode(clientKeyStoreBytes), clientKeyStorePassword, authenticationChallenge,
                manifest, nfcPayload);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, unlockCode, envelope);
        envelope.setSecrets(encode(cipher.doFinal(MAPPER.writeValueAsBytes(secrets))));
        MAPPER.writeValue(file, envelope);
    }

    /**
     * The job id is bound to the ciphertext, so a manifest whose id was changed fails to decrypt.
     */
    private static Cipher cipher(int mode, String unlockCode, Envelope envelope) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(unlockCode.toCharArray(), decode(envelope.getSalt()), ITERATIONS, KEY_BITS))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, decode(envelope.getIv())));
        cipher.updateAAD(envelope.getIdentifier().getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
