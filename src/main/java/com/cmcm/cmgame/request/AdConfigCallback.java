/*
 * Handles the ad-config reply: a body that parses into a config with ad settings is put in the
 * in-memory cache and written unchanged to a file in the app's files dir.
 */
package com.cmcm.cmgame.request;

import com.cmcm.cmgame.ad.AdConfigCache;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.gamedata.ConfigLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.SdkEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Callback for http request of the SDK ad config: kept in memory and in the files dir, where
 * ConfigLoader reads it on the next start
 */
public class AdConfigCallback implements HttpClient.Callback {
    @Override
    public void onSuccess(String body) {
        CmGameAdConfig config = JsonUtils.fromJson(CmGameAdConfig.class, body);
        // A bad body changes neither the cache nor the file, so the previous config stays.
        if (config == null || config.getAdConfig() == null) {
            SdkLog.w("gamesdk_config", "bad ad config: " + body);
            return;
        }
        // Cached before writing, so a failed write still leaves this run with the new config.
        AdConfigCache.setConfig(config);
        File file = new File(SdkEnv.getAppContext().getFilesDir(), ConfigLoader.AD_CONFIG_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            SdkLog.e("gamesdk_config", "cannot keep ad config", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures are only logged; the cached config is left as it was.
        SdkLog.e("gamesdk_config", "ad config failed", e);
    }
}
