/*
 * Keeps the signed-in account in preferences. saveUserInfo writes it on login, clearUserInfo
 * removes it on sign-out, and the getters read single keys back with null or empty defaults. The
 * password is stored only as an MD5 hash of the password followed by a fixed salt string, the same
 * formula the registration screen uses for its login request. Methods that change credentials call
 * ApiClient.reset() after the preferences have been updated.
 */
package com.star.app.account;

import android.text.TextUtils;

import com.star.app.network.ApiClient;
import com.star.app.bean.LoginUserInfo;
import com.star.app.utils.EncryptUtils;
import com.star.app.utils.PrefsUtils;
import com.star.app.utils.UmengUtils;

public class AccountStore {
    /**
     * Expects phoneNum and pwd to be filled on userInfo already. pwd must be the plain password,
     * because it is salted and hashed here.
     */
    public static void saveUserInfo(LoginUserInfo.UserInfo userInfo) {
        UmengUtils.onProfileSignIn(userInfo.phoneNum);

        PrefsUtils.putString("sp_key_user_id", userInfo.getId());
        PrefsUtils.putString("sp_key_phone_num", userInfo.phoneNum);
        PrefsUtils.remove("sp_key_pwd"); // only the salted hash is kept; drops a plain one kept before
        PrefsUtils.putString("sp_key_pwd_md5", EncryptUtils.md5(userInfo.pwd + "YOUR_PASSWORD_SALT"));
        PrefsUtils.putString("sp_key_phone_nick_name", userInfo.getName());
        PrefsUtils.putString("sp_key_sex", userInfo.getSex());
        PrefsUtils.putString("sp_key_province", userInfo.getProvince());
        PrefsUtils.putString("sp_key_city", userInfo.getCity());

        ApiClient.reset();
    }

    public static void clearUserInfo() {
        UmengUtils.onProfileSignOff(getPhoneNum());

        PrefsUtils.remove("sp_key_user_id");
        PrefsUtils.remove("sp_key_phone_num");
        PrefsUtils.remove("sp_key_pwd");
        PrefsUtils.remove("sp_key_pwd_md5");
        PrefsUtils.remove("sp_key_phone_nick_name");
        PrefsUtils.remove("sp_key_sex");
        PrefsUtils.remove("sp_key_province");
        PrefsUtils.remove("sp_key_city");

        ApiClient.reset();
    }

    /**
     * Login state rests only on a non-empty stored phone number; the user id and the password hash
     * are not checked.
     */
    public static boolean isLoggedIn() {
        String phoneNum = getPhoneNum();
        return !TextUtils.isEmpty(phoneNum);
    }

    /**
     * The register flag is set by the registration screen and is not removed by clearUserInfo, so
     * it stays true after sign-out.
     */
    public static boolean hasRegistered() {
        return PrefsUtils.getBoolean("sp_key_register", false);
    }

    public static String getUserId() {
        return PrefsUtils.getString("sp_key_user_id", null);
    }

    public static String getPhoneNum() {
        return PrefsUtils.getString("sp_key_phone_num", null);
    }

    public static String getPwdMd5() {
        return PrefsUtils.getString("sp_key_pwd_md5", null);
    }

    public static String getNickName() {
        return PrefsUtils.getString("sp_key_phone_nick_name", null);
    }

    public static void setNickName(String nickName) {
        PrefsUtils.putString("sp_key_phone_nick_name", nickName);
    }

    public static String getSex() {
        return PrefsUtils.getString("sp_key_sex", "");
    }

    /**
     * Joins province and city with a space, so "A" and "B" give "A B". If either one is empty the
     * result is "" rather than a partial region.
     */
    public static String getRegion() {
        String province = PrefsUtils.getString("sp_key_province", "");
        String city = PrefsUtils.getString("sp_key_city", "");

        String region = "";
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            region = province + " " + city;
        }
        return region;
    }

    /**
     * An empty or null argument leaves the stored value as it is, so this cannot clear a field;
     * only clearUserInfo removes them.
     */
    public static void saveProfile(String sex, String province, String city) {
        if (!TextUtils.isEmpty(sex)) {
            PrefsUtils.putString("sp_key_sex", sex);
        }
        if (!TextUtils.isEmpty(province)) {
            PrefsUtils.putString("sp_key_province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            PrefsUtils.putString("sp_key_city", city);
        }
    }

    /**
     * Uses the same salted MD5 as saveUserInfo, so getPwdMd5 stays equal to the hash sent at login
     * for the same password.
     */
    public static void savePwd(String pwd) {
        PrefsUtils.remove("sp_key_pwd");
        PrefsUtils.putString("sp_key_pwd_md5", EncryptUtils.md5(pwd + "YOUR_PASSWORD_SALT"));

        ApiClient.reset();
    }
}
