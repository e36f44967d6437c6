/*
 * Builds two Retrofit ServerCalls clients the way the screens do, and checks a sign-in followed by
 * a call that needs the session. The first client signs in, and its callback keeps the Set-Cookie
 * value. The second client is aimed at a different host, so it adds that value as its own Cookie
 * header. Both callbacks put their result or error into one shared holder, and the test waits on
 * that holder.
 */
package com.bravevia.fandromedalib.servercalls;

import static com.bravevia.fandromeda.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.models.mysquads.MySquads;
import com.bravevia.fandromedalib.models.signin.SignInData;
import com.bravevia.fandromedalib.models.signin.SignInResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/** ServerCalls, built as the screens build it on the code's own addresses, reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Test
    public void signInOpensASessionThatLaterCallsCarry() throws Exception {
        TestSupport.startBackend();
        ServerCalls signIn = new RestAdapter.Builder().setEndpoint("https://appserver.example")
                .setRequestInterceptor(new FandromedaRequestInterceptor()).build().create(ServerCalls.class);
        SignInData data = new SignInData();
        data.setUsername("demo_player");
        data.setPassword("demo_pass1");
        // AtomicReference holders let the anonymous callbacks, which may run on another thread,
        // pass values back to the test. reply takes either the parsed body or the RetrofitError.
        final AtomicReference<Object> reply = new AtomicReference<>();
        final AtomicReference<String> cookie = new AtomicReference<>();
        signIn.getUserSignInData(data, new CustomCallback<SignInResponse>() {
            @Override
            public void onSuccess(SignInResponse signInResponse, Response response) {
                // Scans every header, ignoring case; if several Set-Cookie headers arrive, the
                // last one wins. The whole value, attributes included, is sent back later as the
                // Cookie header.
                for (Header header : response.getHeaders()) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                        cookie.set(header.getValue());
                    }
                }
                reply.set(signInResponse);
            }

            @Override
            public void onFailure(RetrofitError error) {
                reply.set(error);
            }
        });
        // Retrofit delivers callbacks asynchronously, so the test idles until one of them has
        // stored something. If an error is stored instead, the cast to SignInResponse fails.
        idleUntil(() -> reply.get() != null);
        assertEquals(Integer.valueOf(1), ((SignInResponse) reply.get()).getStatus());
        assertNotNull(cookie.get());

        // A cookie received by the first client is not carried to another host on its own, so this
        // interceptor adds it to every request.
        ServerCalls squads = new RestAdapter.Builder().setEndpoint("https://app-backend.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", cookie.get());
                    }
                }).build().create(ServerCalls.class);
        // Cleared so that the wait below is not met at once by the sign-in result.
        reply.set(null);
        squads.getMySquads(new Callback<MySquads>() {
            @Override
            public void success(MySquads mySquads, Response response) {
                reply.set(mySquads);
            }

            @Override
            public void failure(RetrofitError error) {
                reply.set(error);
            }
        });
        idleUntil(() -> reply.get() != null);
        assertEquals("Demo XI", ((MySquads) reply.get()).getEvents().get(0).getTeamName());
    }
}
