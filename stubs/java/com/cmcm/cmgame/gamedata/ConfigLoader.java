/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.SdkEnv;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class ConfigLoader {
    /** Where the SDK keeps the last ad config it downloaded, in the app's files dir. */
    public static final String AD_CONFIG_FILE = "cmgamesdk_ad_config.json";

    private ConfigLoader() {
    }

    /** The stored ad config, or null when none has been stored or it cannot be read. */
    public static CmGameAdConfig loadAdConfig() {
        if (SdkEnv.getAppContext() == null) {
            return null;
        }
        File file = new File(SdkEnv.getAppContext().getFilesDir(), AD_CONFIG_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, CmGameAdConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
