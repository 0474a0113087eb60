/*
 * Plays the engine's side of UnityAdapter. It registers a callback that records each result as
 * "key:json", sends commands through UnityCall, then checks the recorded results, stored SDK
 * state, dialogs and started activities. Each test begins with startGame, so consent is stored and
 * init is done. The @After method resets the signed-in user and the exit-dialog flag, because User
 * and Platform are static singletons whose state outlives a single test.
 */
package com.ixdania.sdk;

import static com.ixdania.sdk.GameShell.exits;
import static com.ixdania.sdk.GameShell.idleMain;
import static com.ixdania.sdk.GameShell.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;

import com.velvavo.Platform;
import com.velvavo.User;
import com.velvavo.entity.GameRoleInfo;
import com.velvavo.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityAdapterTest {

    /**
     * Each result is stored as key, colon, JSON, in the order of arrival.
     */
    private final List<String> unity = new ArrayList<String>();
    private MainActivity activity;

    /**
     * The token is built from the uid, so u1 gives token-u1, which the login check expects.
     */
    private static UserInfo user(String uid, String name) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken("token-" + uid);
        user.setUserName(name);
        return user;
    }

    /**
     * The last argument is always 0 here. The looper is idled so posted work and callbacks finish
     * before the caller checks anything.
     */
    private static String call(String name, String json) {
        String result = UnityAdapter.UnityCall(name, json, 0);
        idleMain();
        return result;
    }

    @Before
    public void startAsUnity() {
        activity = startGame();
        // Registered after startGame, so results produced during launch are not recorded.
        UnityAdapter.SetUnityCallBack((key, json) -> unity.add(key + ":" + json));
    }

    @After
    public void signOut() {
        // User and Platform keep their values across tests, so both are cleared here.
        User.getInstance().setUserInfo(null);
        Platform.getInstance().setShowExitDialog(false);
    }

    @Test
    public void loginSendsSignedInUserOrOnlyLogsCancel() throws Exception {
        // With a user already signed in, login answers at once with key 1 and that user's fields.
        User.getInstance().setUserInfo(user("u1", "Li"));
        call("login", "");
        assertEquals(1, unity.size());
        assertTrue(unity.get(0).startsWith("1:"));
        // substring(2) strips the leading "1:", leaving the JSON body.
        JSONObject login = new JSONObject(unity.get(0).substring(2));
        assertTrue(login.getBoolean("ret"));
        assertEquals("u1", login.getString("uid"));
        assertEquals("token-u1", login.getString("token"));
        assertEquals("Li", login.getString("userName"));

        // With no user, login sends nothing to the engine; the cancel shows only in the log, so
        // the list still holds one entry.
        User.getInstance().setUserInfo(null);
        call("login", "");
        assertEquals(1, unity.size());
        assertTrue(ShadowLog.getLogsForTag("QuickSdk").stream().anyMatch(l -> l.msg.equals("登录取消")));
    }

    @Test
    public void logoutSendsEmptyLogout() {
        User.getInstance().setUserInfo(user("u1", "Li"));
        // Logout reports key 2 with an empty body.
        call("logout", "");
        assertEquals(List.of("2:"), unity);
    }

    @Test
    public void accountSwitchSendsLogoutThenNewLogin() throws Exception {
        // Called directly on the notifier the adapter registered, with no idling, so results must
        // arrive synchronously. The order must be a logout first, then a login for the new user.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(user("u2", "Wang"));
        assertEquals(2, unity.size());
        assertEquals("2:", unity.get(0));
        assertEquals("u2", new JSONObject(unity.get(1).substring(2)).getString("uid"));
        assertTrue(unity.get(1).startsWith("1:"));
    }

    @Test
    public void submitExtraDataNeedsAllKeys() throws Exception {
        // Every key the adapter reads is filled with its own name plus "-v", so ServerID becomes
        // ServerID-v.
        JSONObject role = new JSONObject();
        for (String key : new String[]{"ServerID", "ServerName", "GameRoleName", "GameRoleID", "GameBalance",
                "VipLevel", "GameUserLevel", "PartyName", "RoleCreateTime", "PartyId", "GameRoleGender",
                "GameRolePower", "PartyRoleId", "PartyRoleName", "ProfessionId", "Profession", "Friendlist"}) {
            role.put(key, key + "-v");
        }
        role.put("createRole", true);
        // Clears any stored role first, so a null result later proves that the first call stored
        // nothing.
        User.getInstance().setGameRoleInfo(activity, null, false);

        // With only Friendlist missing, the whole submission is dropped.
        role.remove("Friendlist");
        call("submitExtraData", role.toString());
        assertNull(User.getInstance().getGameRoleInfo());

        // With every key present the role is stored. GameUserLevel fills the role level, and
        // createRole sets isCreateRole.
        role.put("Friendlist", "[]");
        call("submitExtraData", role.toString());
        GameRoleInfo kept = User.getInstance().getGameRoleInfo();
        assertEquals("ServerID-v", kept.getServerID());
        assertEquals("GameRoleName-v", kept.getGameRoleName());
        assertEquals("GameUserLevel-v", kept.getGameRoleLevel());
        assertTrue(User.getInstance().isCreateRole());
    }

    @Test
    public void exitUsesLocalDialogWithoutSdkDialog() {
        // The SDK has no exit dialog here, so the adapter shows its own.
        call("exit", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        // The positive button backs out: the dialog closes and the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMain();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        call("exit", "");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exits(() -> {
            // The neutral button confirms: System.exit is called and the activity is finishing.
            again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            idleMain();
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitUsesSdkDialogWhenSdkHasOne() {
        // When the SDK has its own dialog, no local dialog is shown and exit goes straight to
        // System.exit and finish.
        Platform.getInstance().setShowExitDialog(true);
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        assertTrue(exits(() -> call("exit", "")));
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartStartsLauncherAndKillsProcess() {
        // Restart must start SplashActivity with CLEAR_TOP, then kill its own process.
        call("restart", "");
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bundleVersionAndChannelsAsText() {
        // Every answer comes back as text. The channel values match the stub Extend, with 2 for
        // the channel and 1 for the parent.
        assertEquals("1", call("getBundleVersion", ""));
        assertEquals("2", call("getChannelType", ""));
        assertEquals("1", call("getParentChannelType", ""));
        // GetChannel called directly gives the channel type, "2", while "getChannel" through
        // UnityCall gives empty text.
        assertEquals("2", UnityAdapter.GetChannel("", 0));
        assertEquals("", call("getChannel", ""));
    }
}
