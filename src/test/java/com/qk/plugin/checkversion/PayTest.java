/*
 * Checks the step before payment. A pay command from Unity, or a direct BeforeChannelPlugin call,
 * sends an order check through Connect. The answer tests set with setAnswer decides the route:
 * either an H5 page opens in CheckActivity, or the channel pay runs, which in the stub always
 * reports failure through PayNotifier. The check runs off the main thread, so tests wait with
 * awaitMain for the result log line, or with a blocking queue for notifier calls.
 */
package com.qk.plugin.checkversion;

import static com.ixdania.sdk.GameShell.awaitMain;
import static com.ixdania.sdk.GameShell.idleMain;
import static com.ixdania.sdk.GameShell.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixdania.sdk.MainActivity;
import com.ixdania.sdk.UnityAdapter;
import com.velvavo.Platform;
import com.velvavo.User;
import com.velvavo.entity.GameRoleInfo;
import com.velvavo.entity.OrderInfo;
import com.velvavo.entity.UserInfo;
import com.velvavo.net.ApiResult;
import com.velvavo.net.Connect;
import com.velvavo.notifier.PayNotifier;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private MainActivity activity;

    /**
     * Matches by prefix, so the line counts whatever order details follow it.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("QuickSdk").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Before
    public void signIn() {
        activity = startGame();
        UserInfo user = new UserInfo();
        user.setUID("u1");
        user.setToken("t1");
        user.setUserName("");
        User.getInstance().setUserInfo(user);
    }

    @After
    public void resetCheckService() {
        // A failed answer with no data is set back after each test, so one test's answer does not
        // leak into the next.
        Connect.getInstance().setAnswer(new ApiResult<JSONObject>(false, null, null));
        User.getInstance().setUserInfo(null);
    }

    @Test
    public void payFromUnitySendsCheckThenChannelPaysUnpaid() throws Exception {
        // Amount, Count and Price are JSON numbers and arrive in the parameters as ints. ServerID
        // and GameUserLevel travel inside game_role_info.
        UnityAdapter.UnityCall("pay", "{\"CpOrderID\":\"cp1\",\"GoodsName\":\"Gems\",\"GoodsID\":\"g1\","
                + "\"Count\":60,\"Amount\":600,\"Price\":6,\"ServerID\":\"s1\",\"GameUserLevel\":\"30\"}", 0);
        idleMain();
        // With no successful check answer, the order goes on to channel pay, whose failure line is
        // awaited.
        awaitMain(() -> logged("支付失败"));
        assertTrue(logged("支付失败"));

        assertEquals("/v3/api/jianchaLayLx", Connect.getInstance().getLastPath());
        HashMap<String, Object> sent = Connect.getInstance().getLastParams();
        assertEquals("cp1", sent.get("cp_order_id"));
        assertEquals("Gems", sent.get("goods_name"));
        assertEquals(6, sent.get("price"));
        assertEquals(60, sent.get("count"));
        assertEquals(600, sent.get("amount"));
        assertEquals("u1", sent.get("user_name"));
        assertEquals("11", sent.get("gameVersion"));
        // game_role_info is Base64 of role JSON with snake_case keys, so ServerID becomes
        // server_id and GameUserLevel becomes game_role_level.
        JSONObject role = new JSONObject(new String(
                java.util.Base64.getDecoder().decode((String) sent.get("game_role_info"))));
        assertEquals("s1", role.getString("server_id"));
        assertEquals("30", role.getString("game_role_level"));
    }

    @Test
    public void payParsesLenientlyAndMalformedPaysNothing() throws Exception {
        // Missing fields take defaults: numbers become 0 and the order id becomes empty text, so
        // only Price 6 is sent as given.
        UnityAdapter.UnityCall("pay", "{\"Price\":6}", 0);
        idleMain();
        awaitMain(() -> logged("支付失败"));
        HashMap<String, Object> sent = Connect.getInstance().getLastParams();
        assertEquals(6, sent.get("price"));
        assertEquals(0, sent.get("count"));
        assertEquals(0, sent.get("amount"));
        assertEquals("", sent.get("cp_order_id"));

        // Truncated JSON is rejected. getLastParams still returns the very same map object, so no
        // later request replaced it.
        UnityAdapter.UnityCall("pay", "{\"Price\":", 0);
        idleMain();
        assertSame(sent, Connect.getInstance().getLastParams());
    }

    @Test
    public void h5AnswerOpensCheckPageAndReportsPaid() throws Exception {
        // In a successful answer, otherPayType 4 with both H5 fields selects the H5 route. The API
        // base becomes the page's Referer.
        JSONObject check = new JSONObject().put("otherPayType", 4)
                .put("sfzfh5LayUrl", "https://pay.test/h5").put("sfzfh5Api", "https://pay.test/");
        Connect.getInstance().setAnswer(new ApiResult<JSONObject>(true, check, null));
        UnityAdapter.UnityCall("pay", "{\"CpOrderID\":\"cp4\",\"Price\":6}", 0);
        idleMain();
        awaitMain(() -> logged("支付成功"));
        // The success line carries an empty SDK order number and the game's order id, cp4.
        assertTrue(logged("支付成功: 订单号:, 游戏订单号:cp4"));

        // The plug-in starts CheckActivity from the game activity, passing the pay type along with
        // the url and Referer extras.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(4, page.getIntExtra("otherPayType", 0));
        CheckActivity checkActivity = Robolectric.buildActivity(CheckActivity.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) checkActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pay.test/h5", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://pay.test/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void otherAnswersGoOnToChannelPay() throws Exception {
        // The stub channel pay reports through onFailed only, so each plug-in call must add
        // exactly one entry within five seconds.
        LinkedBlockingQueue<String> channelPays = new LinkedBlockingQueue<String>();
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderNo, String cpOrderNo, String extrasParams) {
            }

            public void onFailed(String sdkOrderNo, String cpOrderNo, String extrasParams) {
                channelPays.add(cpOrderNo + "/" + extrasParams);
            }

            public void onCancel(String cpOrderNo) {
            }
        });
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp9");
        order.setExtrasParams("x");
        GameRoleInfo role = new GameRoleInfo();
        // Four successful answers that must all skip H5: type 3, no type, type 4 without the URL
        // fields, and the type given as text.
        JSONObject[] answers = {new JSONObject().put("otherPayType", 3), new JSONObject(),
                new JSONObject().put("otherPayType", 4), new JSONObject().put("otherPayType", "h5")};
        for (JSONObject answer : answers) {
            Connect.getInstance().setAnswer(new ApiResult<JSONObject>(true, answer, null));
            new BeforeChannelPlugin().callPlugin(activity, order, role, User.getInstance().getUserInfo());
            // The answer's text is the assertion message, so a failing case names itself.
            assertEquals(answer.toString(), "cp9/x", channelPays.poll(5, TimeUnit.SECONDS));
        }
        // A failed check with an error body also falls through to channel pay, carrying cp9 and
        // the extras x.
        Connect.getInstance().setAnswer(new ApiResult<JSONObject>(false, null,
                new JSONObject().put("id", "500").put("message", "busy")));
        new BeforeChannelPlugin().callPlugin(activity, order, role, User.getInstance().getUserInfo());
        assertEquals("cp9/x", channelPays.poll(5, TimeUnit.SECONDS));

        // Even a null answer must not stop payment; the test checks only that some notifier call
        // arrives.
        Connect.getInstance().setAnswer(null);
        new BeforeChannelPlugin().callPlugin(activity, order, role, User.getInstance().getUserInfo());
        assertNotNull(channelPays.poll(5, TimeUnit.SECONDS));
    }
}
