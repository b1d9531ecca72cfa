/*
 * Builds fake device clients, a throwaway manifest and a runner for tests of the device commands.
 * proxy turns an interface into a dynamic proxy that hands each call's method name and first
 * argument to an Answer. pages builds on proxy: it serves JSON pages picked by the request's next
 * token, read into the called method's return type with the shared lenient mapper. run gives a
 * command a fresh manifest and a UTF-8 print stream, and returns what the command printed.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.snowballdevice.SnowballDeviceManifest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.util.Collections;

/**
 * Fake devices and a manifest for running commands without the device stand-in.
 */
final class Fakes {
    /**
     * Unknown JSON properties are ignored, so a page may carry fields that the result beans lack
     * without failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    interface Answer {
        Object answer(String operation, Object request) throws Exception;
    }

    private Fakes() {
    }

    /**
     * Only args[0] reaches the answer, so only methods with exactly one argument can be answered;
     * whatever the answer returns becomes the call's result.
     */
    static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answer.answer(method.getName(), args[0])));
    }

    /**
     * A device that answers each call with the JSON page that the request's next token numbers,
     * the first for none.
     */
    static AWSSnowballDevice pages(String... pages) {
        return proxy(AWSSnowballDevice.class, (operation, request) -> {
            // The token is read by reflection so that one answer serves every list request type; a
            // request class without getNextToken makes the call throw.
            String token = (String) request.getClass().getMethod("getNextToken").invoke(request);
            Class<?> type = AWSSnowballDevice.class.getMethod(operation, request.getClass()).getReturnType();
            // Example: with pages("A", "B"), the first call has no token and gets A; if A holds
            // nextToken "1", the next request carries "1" and gets B. A token must be a decimal
            // index inside the array.
            return MAPPER.readValue(pages[token == null ? 0 : Integer.parseInt(token)], type);
        });
    }

    static <T> T json(String json, Class<T> type) throws Exception {
        return MAPPER.readValue(json, type);
    }

    static SnowballDeviceManifest manifest() throws Exception {
        // An empty PKCS12 store is saved under the same password that the manifest carries, so
        // code that loads it with that password gets a valid, empty key store.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        keyStore.store(bytes, "password".toCharArray());
        return new SnowballDeviceManifest("JID1", bytes.toByteArray(), "password", "challenge", "secret",
                Collections.emptyList());
    }

    static String run(BaseDeviceCommand command, AWSSnowballDevice device) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so everything the command printed is in the buffer before it is read
        // back.
        command.run(manifest(), device, new PrintStream(out, true, "UTF-8"));
        return out.toString("UTF-8");
    }
}
