/*
 * Calls MhxqLibCore.defaultInit with a config built for agent "agent-7" and checks what the
 * module's screens and requests depend on. These are the stored application, an initialized Fresco
 * and the stored agent code. It then follows the login state: a token set with
 * UserInfoUtil.updateToken both marks the user as logged in and is what HeaderInterceptor.token
 * returns. Logging out clears the login and leaves an empty token, while the stored config keeps
 * its agent code.
 */
package com.dalvoza.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalvoza.video.mvvm.MhxqSdkConfig;
import com.dalvoza.video.network.interceptor.HeaderInterceptor;
import com.dalvoza.video.storage.LocalCacheUtil;
import com.dalvoza.video.storage.UserInfoUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drama module's start-up and login: what its screens check before they run and what its
 * requests send.
 */
@RunWith(RobolectricTestRunner.class)
public class MhxqLibCoreTest {

    @Test
    public void defaultInitKeepsConfigAndLoginFollowsTheToken() {
        MhxqSdkConfig config = new MhxqSdkConfig.Builder().agentCode("agent-7").appName("demo").build();
        // The config is passed with the application, and the agent code is read back from
        // LocalCacheUtil below.
        MhxqLibCore.defaultInit(RuntimeEnvironment.getApplication(), config);

        // the screens refuse to run without the application; the requests read the stored config
        assertNotNull(MhxqLibCore.mApplication);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("agent-7", LocalCacheUtil.Companion.getConfigInfo().getAgentCode());
        assertTrue(UserInfoUtil.isNotLogin());

        UserInfoUtil.updateToken("session-1");
        assertTrue(UserInfoUtil.isLogin());
        // The interceptor reads the same token that updateToken stored, so requests carry
        // "session-1".
        assertEquals("session-1", HeaderInterceptor.token());

        // logging out drops the session but not the SDK config
        UserInfoUtil.logout();
        assertTrue(UserInfoUtil.isNotLogin());
        // After logout the interceptor's token is an empty string, not null.
        assertEquals("", HeaderInterceptor.token());
        assertEquals("agent-7", LocalCacheUtil.Companion.getConfigInfo().getAgentCode());
    }
}
