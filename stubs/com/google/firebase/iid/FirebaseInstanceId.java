// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which Maven Central does not serve.
// The token comes from no server: it is made on this device, once per process, and is not registered
// anywhere, so no push is ever addressed to it.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    /**
     * Both arguments are ignored; Firebase gives each sender and scope its own token.
     */
    public String getToken(String senderId, String scope) throws IOException {
        return token;
    }
}
