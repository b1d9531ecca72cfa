// Stand-in (stubs/) for the device maker's client factory. newClient gives an AWSSnowballDevice that
// sends each operation as JSON to https://endpoint/<Operation> with the manifest's key store as client
// key and trust; an error reply becomes the model exception that it names.
package com.amazonaws.snowballdevice;

import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceWaiters;
import com.amazonaws.services.snowballdevice.model.BaseRequest;
import com.amazonaws.services.snowballdevice.model.GetLogResult;
import com.amazonaws.services.snowballdevice.model.InvalidRequestException;
import com.amazonaws.services.snowballdevice.model.SdkHttpMetadata;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

public class AWSSnowballDeviceClientFactory {
    private static final String EXCEPTION_PACKAGE = InvalidRequestException.class.getPackage().getName();

    private final String jobId;
    private final SSLContext sslContext;

    public AWSSnowballDeviceClientFactory() throws GeneralSecurityException {
        this.jobId = null;
        this.sslContext = SSLContext.getDefault();
    }

    public AWSSnowballDeviceClientFactory(String jobId, KeyStore keyStore, String keyStorePassword)
            throws GeneralSecurityException {
        this.jobId = jobId;
        this.sslContext = HttpsJsonChannel.sslContext(keyStore, keyStorePassword);
    }

    public AWSSnowballDevice newClient(String endpoint) {
        HttpsJsonChannel channel = new HttpsJsonChannel(URI.create(endpoint), sslContext, jobId);
        return (AWSSnowballDevice) Proxy.newProxyInstance(AWSSnowballDevice.class.getClassLoader(),
                new Class<?>[] {AWSSnowballDevice.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(channel, args);
                    }
                    if ("waiters".equals(method.getName())) {
                        return new AWSSnowballDeviceWaiters((AWSSnowballDevice) proxy);
                    }
                    return call(channel, method, (BaseRequest) args[0]);
                });
    }

    /**
     * The operation's name is the method's, capitalized: describeDevice is sent as DescribeDevice.
     */
    private static Object call(HttpsJsonChannel channel, Method method, BaseRequest request) {
        String operation = Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
        int timeout = request.getSdkRequestTimeout() > 0
                ? request.getSdkRequestTimeout() : request.getSdkClientExecutionTimeout();
        try {
            HttpsJsonChannel.Reply reply = channel.post(operation, request, timeout);
            if (reply.isError()) {
                throw toException(reply.errorType(), reply.errorMessage());
            }
            if (method.getReturnType() == GetLogResult.class) {
                GetLogResult result = new GetLogResult();
                result.setLog(new ByteArrayInputStream(reply.body));
                result.setSdkHttpMetadata(new SdkHttpMetadata());
                result.getSdkHttpMetadata().setHttpHeaders(reply.headers);
                return result;
            }
            return method.getReturnType() == void.class ? null : reply.read(method.getReturnType());
        } catch (IOException e) {
            // A failed connection or read surfaces here as UncheckedIOException, unlike the SDK,
            // which throws SdkClientException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The model exceptions in this stub carry only a message, while the SDK's service exceptions
     * also hold the error code and HTTP status. A type with no class in the model package becomes
     * InvalidRequestException here, and its name is lost.
     */
    private static RuntimeException toException(String type, String message) {
        try {
            return (RuntimeException) Class.forName(EXCEPTION_PACKAGE + "." + type)
                    .getConstructor(String.class).newInstance(message);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new InvalidRequestException(message);
        }
    }
}
