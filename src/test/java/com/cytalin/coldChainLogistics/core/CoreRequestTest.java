/*
 * Checks that creating the Robolectric application runs the app's start-up, and that Request
 * delivers each HTTP outcome to its OnNetWorkListener. The network tests start StubServer and
 * store its address under the xxzx_ip key. They wait for each callback before issuing the next
 * call, so the recorded order is fixed.
 */
package com.cytalin.coldChainLogistics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** The application's start-up, and the app's Request reporting failed answers to its listener. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {

    @Test
    public void applicationStartsWhole() {
        // Getting the application runs its start-up. The assertions check what that left behind: a
        // screen width, the temp directory and an initialized image loader.
        RuntimeEnvironment.getApplication();
        assertTrue(DisplayUtil.widthPixels > 0);
        assertTrue(new File(FileUtils.SDPATH_TEMP).isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void answersReachOnSuccessAndFailuresOnError() throws Exception {
        StubServer.start();
        // The calls below that give only a path rely on this stored address for host and port.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("xxzx_ip", "http://api.example:8811");
        final List<String> calls = new ArrayList<>();
        final List<BaseResponse> answers = new ArrayList<>();
        Request.OnNetWorkListener<BaseResponse> listener = new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                calls.add("success");
                answers.add(bean);
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        };
        // an upload without a file: the server's refusal arrives filled in
        new Request<BaseResponse>().loadDataPost("/api/fileUpload.json", BaseResponse.class,
                new HashMap<String, String>(), listener);
        CoreUploadTest.await(() -> calls.size() == 1);
        // The refusal arrives through onSuccess, with the server's reason in msg.
        assertEquals("没有上传文件", answers.get(0).getMsg());
        // no such route: the stand-in answers 404
        new Request<BaseResponse>().loadDataPost("/api/core/noSuchRoute.json", BaseResponse.class,
                new HashMap<String, String>(), listener);
        // An unknown route must reach onError, not onSuccess.
        CoreUploadTest.await(() -> calls.size() == 2);
        // nothing listens on this port
        new Request<BaseResponse>().loadDataGet("http://api.example:8899/api/x.json", BaseResponse.class,
                new HashMap<String, String>(), listener);
        // A full URL skips the stored address. Nothing listens on port 8899, so the connection
        // fails and onError runs.
        CoreUploadTest.await(() -> calls.size() == 3);
        assertEquals("[success, error, error]", calls.toString());
    }

    /** The answer's errorMessage is text; a bean that reads it as a number gets onError, not a crash. */
    public static class NumberMsg {
        /**
         * The text errorMessage cannot be parsed into this int, so Request must report onError.
         */
        int errorMessage;
    }

    @Test
    public void answerOfAnotherShapeReachesOnError() throws Exception {
        StubServer.start();
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("xxzx_ip", "http://api.example:8811");
        final List<String> calls = new ArrayList<>();
        new Request<NumberMsg>().loadDataJsonByPost("/api/fileUpload.json", new HashMap<String, String>(),
                new org.json.JSONObject(), NumberMsg.class, null, new Request.OnNetWorkListener<NumberMsg>() {
                    @Override
                    public void onSuccess(NumberMsg bean) {
                        calls.add("success");
                    }

                    @Override
                    public void onError() {
                        calls.add("error");
                    }
                });
        CoreUploadTest.await(() -> calls.size() == 1);
        // Exactly one call is made, and it is onError: a parse failure must not also reach
        // onSuccess.
        assertEquals("[error]", calls.toString());
    }
}
