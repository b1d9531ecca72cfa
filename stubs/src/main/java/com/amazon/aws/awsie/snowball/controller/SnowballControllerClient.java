// Stand-in (stubs/) for the legacy controller client's implementation: posts each operation as JSON to
// https://host:9091/<Operation>. It presents no client key (it has no key password) and trusts the
// key store's certificate when its CN is the job id.
package com.amazon.aws.awsie.snowball.controller;

import com.amazon.aws.awsie.snowball.controller.exceptions.SnowballControllerClientException;
import com.amazon.aws.awsie.snowball.controller.exceptions.SnowballControllerServiceException;
import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetCredentialsResult;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetStorageStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusRequest;
import com.amazon.aws.awsie.snowball.controller.model.GetUnlockStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.LogStatusResult;
import com.amazon.aws.awsie.snowball.controller.model.ServiceLogRequest;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballRequest;
import com.amazon.aws.awsie.snowball.controller.model.UnlockSnowballResult;
import com.amazonaws.snowballdevice.HttpsJsonChannel;

import java.io.IOException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class SnowballControllerClient implements SnowballController {
    private static final int PORT = 9091;

    private final HttpsJsonChannel channel;

    private SnowballControllerClient(HttpsJsonChannel channel) {
        this.channel = channel;
    }

    public static SnowballController newSecureClient(String host, KeyStore keyStore, String jobId) {
        try {
            return new SnowballControllerClient(new HttpsJsonChannel(URI.create("https://" + host + ":" + PORT),
                    HttpsJsonChannel.sslContext(keyStore, null), jobId));
        } catch (GeneralSecurityException e) {
            throw new SnowballControllerClientException(e.toString());
        }
    }

    @Override
    public UnlockSnowballResult unlockSnowball(UnlockSnowballRequest request) {
        return call("UnlockSnowball", request, UnlockSnowballResult.class);
    }

    @Override
    public GetUnlockStatusResult getUnlockStatus(GetUnlockStatusRequest request) {
        return call("GetUnlockStatus", request, GetUnlockStatusResult.class);
    }

    @Override
    public GetStorageStatusResult getStorageStatus(GetStorageStatusRequest request) {
        return call("GetStorageStatus", request, GetStorageStatusResult.class);
    }

    @Override
    public GetCredentialsResult getCredentials(GetCredentialsRequest request) {
        return call("GetCredentials", request, GetCredentialsResult.class);
    }

    @Override
    public LogStatusResult downloadLogs(ServiceLogRequest request) {
        return call("DownloadLogs", request, LogStatusResult.class);
    }

    private <T> T call(String operation, Object request, Class<T> type) {
        HttpsJsonChannel.Reply reply;
        try {
            reply = channel.post(operation, request, 0);
        } catch (IOException e) {
            throw new SnowballControllerClientException(e.toString());
        }
        try {
            if (reply.isError()) {
                throw new SnowballControllerServiceException(reply.errorMessage());
            }
            return reply.read(type);
        } catch (IOException e) {
            throw new SnowballControllerServiceException("Unreadable reply: " + e);
        }
    }
}
