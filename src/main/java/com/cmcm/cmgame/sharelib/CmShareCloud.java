/*
 * Resolves share text, image and link from cloud settings. Each getter builds a section name from
 * a fixed prefix plus the action number and asks the module callback from CmGameShareConstant for
 * a string under a fixed key, with a local default. Empty caller defaults are replaced with
 * built-in constants before the lookup, except for the dialog description. The link getter then
 * appends the caller's extra parameter, or a scene_id parameter unless the link already contains
 * uid.
 */
package com.cmcm.cmgame.sharelib;

import android.text.TextUtils;

public class CmShareCloud {

    /**
     * Function type passed to every cloud lookup in this class.
     */
    public static final int FUNC_TYPE = 3;
    public static final String SECTION_COMMON_SHARE_ACTION = "section_common_share_action_";
    public static final String KEY_COMMON_TITLE = "key_common_title";
    public static final String KEY_COMMON_DES = "key_common_des";
    public static final String KEY_COMMON_DIALOG_DES = "key_common_dialog_dec";
    public static final String KEY_COMMON_IMAGE_URL = "key_common_image_url";
    public static final String KEY_COMMON_TO_URL = "key_common_to_url";
    public static final String CASE_ID = "case_id";

    public static final String SHARE_DEFAULT_TO_URL =
            "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app&ckey=CK_PLACEHOLDER";
    public static final String SHARE_DEFAULT_IMAGE_URL =
            "http://static.example/static/res/fixed/03/common_share.png";
    public static final String SHARE_DEFAULT_TITLE = "火爆朋友圈的小游戏，你还没玩吗？";
    public static final String SHARE_DEFAULT_DES = "上百款免费小游戏，点击即玩，等你来挑战！";

    //获取分享标题
    public static String getShareCloudTitle(int action, String defaultTitle) {
        // TextUtils.isEmpty treats null as empty, so a null or empty title is replaced and the
        // lookup never receives an empty default; the description and image getters work the same
        // way.
        if(TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = SHARE_DEFAULT_TITLE;
        }
        return CmGameShareConstant.getModuleCallBack()
                .getCloudStringValue(
                        FUNC_TYPE, SECTION_COMMON_SHARE_ACTION
                                + action, KEY_COMMON_TITLE,
                                defaultTitle);
    }

    //获取分享说明
    public static String getShareCloudDes(int action, String defaultDes) {
        if(TextUtils.isEmpty(defaultDes)) {
            defaultDes = SHARE_DEFAULT_DES;
        }
        return CmGameShareConstant.getModuleCallBack()
                .getCloudStringValue(
                        FUNC_TYPE, SECTION_COMMON_SHARE_ACTION
                                + action, KEY_COMMON_DES,
                                defaultDes);
    }

    //获取分享弹窗底部说明
    public static String getShareCloudDialogDes(int action, String defaultDes) {
        // Unlike the other getters, this one passes the default through as given, even when it is
        // empty or null.
        return CmGameShareConstant.getModuleCallBack()
                .getCloudStringValue(
                        FUNC_TYPE, SECTION_COMMON_SHARE_ACTION
                                + action, KEY_COMMON_DIALOG_DES,
                                defaultDes);
    }

    //获取图片URL
    public static String getShareCloudImageUrl(int action, String defaultUrl) {
        if(TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = SHARE_DEFAULT_IMAGE_URL;
        }
        return CmGameShareConstant.getModuleCallBack()
                .getCloudStringValue(
                        FUNC_TYPE, SECTION_COMMON_SHARE_ACTION
                                + action, KEY_COMMON_IMAGE_URL,
                                defaultUrl);
    }

    // 获取分享链接地址
    public static String getShareCloudToUrl(int action, String defaultUrl) {
        // Passes an empty extParam, so the result goes through the uid check and the scene_id
        // branches.
        return getShareCloudToUrl(action, defaultUrl, "");
    }

    //获取分享链接地址
    public static String getShareCloudToUrl(
            int action, String defaultUrl, String extParam) {
        if(TextUtils.isEmpty(defaultUrl)) {
            // The built-in link carries no scene parameter. Unless extParam is given or
            // the result contains "uid", the branch below appends it.
            defaultUrl = SHARE_DEFAULT_TO_URL;
        }
        String surl = CmGameShareConstant.getModuleCallBack()
                .getCloudStringValue(
                        FUNC_TYPE, SECTION_COMMON_SHARE_ACTION
                                + action, KEY_COMMON_TO_URL,
                                defaultUrl);
        // A non-empty extParam takes priority and is joined with & or ? depending on whether the
        // link already has a query; for example, x?a=1 with b=2 gives x?a=1&b=2.
        if(!TextUtils.isEmpty(extParam)) {
            return surl + (surl.contains("?") ? "&" : "?") + extParam;
        } else if (surl.contains("uid")) {
            return surl;
        } else if(surl.contains("?")) {
            return surl + "&" + getToUrlParm(action);
        } else {
            return surl + "?" + getToUrlParm(action);
        }
    }

    @Deprecated
    public static String getToUrlParm(int action) {
        return "&scene_id=" + action;
    }
}
