package com.obbedor.fun.business.mine.game.vm;

import static com.obbedor.fun.testing.Downloads.await;
import static org.junit.Assert.assertEquals;


import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eldatix.yblib.network.ResultConvert;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.DownLoadDataBean;
import com.obbedor.fun.common.download.GameInfoManager;
import com.obbedor.fun.testing.Downloads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The download manager's two groups, as DownManageVM reads them from the stored games. */
@RunWith(RobolectricTestRunner.class)
public class DownManageVMTest {

    static AppInfo stored(int id, int status) {
        AppInfo app = new AppInfo();
        app.setId(id);
        app.setGamePackageName("com.stub.g" + id);
        app.setGameDownloadUrl("http://127.0.0.1/files/apk/g" + id + ".apk");
        app.setDownloadStatus(status);
        GameInfoManager.insert(app);
        return app;
    }

    static List<Integer> ids(List<AppInfo> apps) {
        List<Integer> ids = new ArrayList<>();
        for (AppInfo app : apps) {
            ids.add(app.getId());
        }
        return ids;
    }

    // The only check of the groups' order and of the statuses left out: the screen's test never lists
    // two statuses in one group, so it would pass with the paused before the downloading games,
    // the installed before the downloaded, or a never-started game listed.
    @Test
    public void downloadingGroupThenCompletedGroup() {
        Downloads.reset();
        stored(1, 4);
        stored(2, 3);
        stored(3, 2);
        stored(4, 6);
        stored(5, 0); // never started: in neither group
        stored(6, 2);
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DownManageVM vm = new ViewModelProvider(owner).get(DownManageVM.class);
        AtomicReference<ResultConvert<DownLoadDataBean>> result = new AtomicReference<>();
        vm.getDownLoadData().observe(owner, result::set);
        vm.getDownLoad(owner);
        await(() -> result.get() != null);

        // downloading ones first, then the paused; completed ones, then the installed
        assertEquals(List.of(3, 6, 2), ids(result.get().data.getDown_data()));
        assertEquals(List.of(1, 4), ids(result.get().data.getComplete_data()));
    }
}
