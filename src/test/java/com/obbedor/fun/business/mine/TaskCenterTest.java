package com.obbedor.fun.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.TaskCenterBean;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.mine.task.ui.TaskCenterActivity;
import com.obbedor.fun.testing.OpenedScreens;
import com.obbedor.fun.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.ad.AdPlaceholder;

/** Task centre: new-user and daily tasks; a finished task's coins are claimed once; the video task counts a watched video; "go" leads to the games. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Test
    public void listsTasksAndClaimsAFinishedOneOnce() {
        Coins.guest(0);
        TaskCenterActivity page = screens.launch(TaskCenterActivity.class).get();
        // the permission tasks whose permission is granted are reported finished on load (all but "install")
        TestServer.waitFor(() -> page.arrayList_new.size() == 7 && page.arrayList_new.get(0).getTaskStatus() == 1);
        assertEquals(5, page.arrayList_day.size());
        TextView claim = button(page.mLv_new, 0);
        assertEquals(page.getString(R.string.task_center_item_receive), claim.getText().toString());

        claim.performClick();
        TestServer.waitFor(() -> page.arrayList_new.size() == 6);
        assertEquals(page.getString(R.string.get_coins), Coins.toast());
        assertEquals(20, Coins.refreshProfile().getCoinTotal());
        // the claimed task is gone from the list; the server pays it no second time
        TaskCenterBean.NewUserTaskListBean again = new TaskCenterBean.NewUserTaskListBean();
        again.setHandlerType(2);
        again.setUserTaskId(1);
        again.setTaskSecondType("1");
        assertFalse(TestServer.call(Coins.api().PostTaskFinished(again)).success);

        // the daily video task: "go" plays a reward video, which counts one of three
        int video = 0;
        TextView go = button(page.mLv_every_day, video);
        assertEquals(page.getString(R.string.task_center_item_go), go.getText().toString());
        go.performClick();
        TestServer.waitFor(() -> !page.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.VIDEO_MS));
        page.getWindow().getDecorView().findViewWithTag(AdPlaceholder.TAG_CLOSE).performClick();
        TestServer.waitFor(() -> page.arrayList_day.get(video).getCompletedNumber() == 1);
        Coins.idle();
        TextView title = page.mLv_every_day.getChildAt(video).findViewById(R.id.task_center_item_event_title_tv);
        assertEquals("Watch a video(1/3)", title.getText().toString());

        // "go" on "open a game" leads to the main screen's first tab
        button(page.mLv_every_day, 3).performClick();
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra(MainActivityV2.MAIN_PAGE_SWITCH_TAG, -1));
    }

    private static TextView button(ListView list, int row) {
        Coins.idle();
        View item = list.getChildAt(row);
        return item.findViewById(R.id.task_center_item_check_status_tv);
    }
}
