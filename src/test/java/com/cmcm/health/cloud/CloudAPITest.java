/*
 * Tests the CloudAPI login call against a local HTTP server started on a free port for each test.
 * The Retrofit client uses Gson for bodies and RxJava2 for calls. Each test builds a login request
 * with `wechat(code)`, blocks for the first response and checks `resp_common.ret`, the token and
 * the uid. A non-empty code must give ret 0 with a token and uid. An empty code must give a
 * non-zero ret and no token.
 */
package com.cmcm.health.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.cmcm.health.cloud.bean.login.request.LoginRequestBean;
import com.cmcm.health.cloud.bean.login.request.Wx;
import com.cmcm.health.cloud.bean.login.response.LoginResponseBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;

import health.cloud.net.HttpClients;
import localserver.AppServers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CloudAPITest {
    private HttpServer server;
    private CloudAPI api;

    @Before
    public void setUp() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port. The socket is closed at the end of the try
        // block so the server can bind the same port next.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = AppServers.start(port, new File("."));
        api = new Retrofit.Builder()
                .client(HttpClients.create())
                .baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CloudAPI.class);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges, so the next
        // test can start its own server.
        server.stop(0);
    }

    private static LoginRequestBean wechat(String code) {
        LoginRequestBean request = new LoginRequestBean();
        request.wx = new Wx();
        request.wx.authorization_code = code;
        return request;
    }

    @Test
    public void wechatLoginGivesTokenAndUid() {
        // `blockingFirst` waits for the first emitted response, so the asserts run only after the
        // server has answered.
        LoginResponseBean response = api.login(wechat("code-1")).blockingFirst();
        assertEquals(0, response.resp_common.ret);
        assertNotEquals(null, response.getToken());
        assertNotEquals(null, response.getUid());
    }

    @Test
    public void emptyLoginIsRefused() {
        LoginResponseBean response = api.login(wechat("")).blockingFirst();
        assertNotEquals(0, response.resp_common.ret);
        assertNull(response.getToken());
    }
}
