// Stand-in for the SDK's sign-in: no real accounts. It is signed in as the account a test or try
// puts there, and keeps the last role the game reported.
package com.velvavo;

import android.app.Activity;

import com.velvavo.entity.GameRoleInfo;
import com.velvavo.entity.UserInfo;

public class User {
    private static final User instance = new User();

    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Success with the signed-in account; cancel when there is none.
     */
    public void login(Activity activity) {
        if (userInfo != null) {
            Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
        } else {
            Platform.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void logout(Activity activity) {
        userInfo = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
    }
}
