/*
 * Shows a task center with two lists, one-time new-user tasks and daily tasks, loaded through
 * TaskCenterVM and reloaded by pull-to-refresh. initView builds the views and keeps the sections
 * hidden, then initData creates the view model once, subscribes to its two result streams and
 * requests the task config. When the config arrives, loadHomeTaskConfig refills both lists in
 * place and runs initNewListData. initNewListData reports as completed each unfinished new-user
 * task whose matching permission is already granted, and onResume repeats that check after the
 * user comes back from a settings page. Row buttons either claim coins (handler type 2) or start
 * the task (handler type 1 is posted on completion), and each post result comes back through
 * handlePostFinishedConfig to PostTaskSuccess, which patches the affected row and refreshes its
 * adapter.
 */
package com.obbedor.fun.business.mine.task.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.TaskCenterBean;
import com.obbedor.fun.business.main.ui.MainActivityV2;
import com.obbedor.fun.business.mine.task.vm.TaskCenterVM;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.SensorsTracker;
import com.obbedor.fun.common.TaskCenterHepler;
import com.obbedor.fun.common.TaskCenterRecorder;
import com.obbedor.fun.uicomponent.base.BaseActivity;
import com.obbedor.fun.uicomponent.widget.CacheDialog;
import com.obbedor.fun.uicomponent.widget.ListViewForScrollView;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.zhy.base.adapter.ViewHolder;

import com.gyf.immersionbar.ImmersionBar;
import com.obbedor.fun.base.CommonListAdapter;
import com.obbedor.fun.uicomponent.widget.XhActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so a pull-down on the refresh layout calls initData again, which
 * re-requests the whole config.
 */
public class TaskCenterActivity extends BaseActivity implements OnRefreshListener {

    /**
     * List views for the new-user and daily sections; each is bound to its own CommonListAdapter
     * in initAdpter.
     */
    public ListViewForScrollView mLv_new;
    public ListViewForScrollView mLv_every_day;
    /**
     * Section containers stay GONE until loadHomeTaskConfig finds items for them; mLayout_content
     * wraps both sections.
     */
    public LinearLayout mLayout_new;
    public LinearLayout mLayout_every_day;
    public LinearLayout mLayout_content;
    public SmartRefreshLayout mSmart_refresh;
    /**
     * Set by a field initializer, so it is the activity itself; adapters and the settings helpers
     * receive it as their Context.
     */
    public Context context = this;
    /**
     * Null until the first initData call; PostTaskFinished quietly does nothing while it is null.
     */
    public TaskCenterVM mTaskCenterVM;
    /**
     * The adapters keep references to these exact list objects, so the lists are only changed in
     * place (clear, addAll, remove, setters) and then followed by notifyDataSetChanged; assigning
     * new lists would detach them from the adapters.
     */
    public ArrayList<TaskCenterBean.NewUserTaskListBean> arrayList_new;
    public ArrayList<TaskCenterBean.NewUserTaskListBean> arrayList_day;
    public CommonListAdapter<TaskCenterBean.NewUserTaskListBean> universalAdaper_new;
    public CommonListAdapter<TaskCenterBean.NewUserTaskListBean> universalAdaper_day;
    /**
     * Becomes true after the first non-null config is loaded; onResume only rechecks permissions
     * once it is set, so the lists are never scanned before data exists.
     */
    public boolean isLoad = false;
    /**
     * Last config received; PostTaskSuccess reads the first item of each of its lists to decide
     * which section a post result belongs to.
     */
    public TaskCenterBean taskCenterBean;
    /**
     * Loading dialog shown while a reward video is fetched; the ad listener dismisses it on both
     * success and error.
     */
    public CacheDialog dialog;
    /**
     * Holder whose claim button was last disabled in the new-user list; it is re-enabled when the
     * claim fails or succeeds. Daily-list claims do not set it.
     */
    public ViewHolder mViewHolder = null;


    /**
     * API 23 is required because View.setOnScrollChangeListener, used for the action bar fade
     * below, exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        setFullView();
        // Colors the status bar with the page background before the action bar is configured.
        final ImmersionBar SubMainactivite = ImmersionBar.with(this);
        SubMainactivite.statusBarColor(R.color.bg_color);
        SubMainactivite.init();
        // Back-arrow style bar whose left icon closes the activity; the title is the daily-task
        // string in the notice color.
        getXhActionBar().setStyle(XhActionBar.ActionBarStyle.BACK_TEXT)
                .setLeftIcon(R.mipmap.white_back)
                .addClickListener(XhActionBar.LEFT_ICON_MASK, view -> {
                    finish();
                })
                .setCenterText(getString(R.string.every_day_task)).setCenterTextColor(getResources().getColor(R.color.green_notice))
                .build();
        // The NestedScrollView is held as a FrameLayout, which is enough here because only the
        // View-level scroll listener is used.
        final FrameLayout scrollView = (NestedScrollView) findViewById(R.id.nsv_content);
        mLv_new = findViewById(R.id.lv_new);
        mLv_every_day = findViewById(R.id.lv_every_day);
        mLayout_new = findViewById(R.id.ll_new);
        mLayout_every_day = findViewById(R.id.ll_every_day);
        mLayout_content = findViewById(R.id.mLayout_content);
        // Content and both sections start hidden, so an empty or failed load never shows blank
        // list frames.
        mLayout_content.setVisibility(View.GONE);
        mLayout_new.setVisibility(View.GONE);
        mLayout_every_day.setVisibility(View.GONE);
        mSmart_refresh = findViewById(R.id.smart_refresh);
        mSmart_refresh.setOnRefreshListener(TaskCenterActivity.this);
        // Only pull-down refresh is used; there is no paging of tasks.
        mSmart_refresh.setEnableLoadMore(false);
        // The lists must exist before initAdpter, because each adapter is built around these
        // instances.
        arrayList_new = new ArrayList<>();
        arrayList_day = new ArrayList<>();
        initAdpter();
        // If the runtime lacks a class these calls need, the error is printed and initView still
        // finishes, leaving the bar at whatever alpha it had.
        try {
            getXhActionBar().refreshBackgroundColor(getResources().getColor(R.color.bg_color));
            // The bar starts fully transparent and its alpha follows the scroll offset, capped at
            // 255: scrollY 100 gives alpha 100, and scrollY 400 gives 255, fully opaque.
            getXhActionBar().setRootAlpha(0);
            scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> getXhActionBar().setRootAlpha(Math.min(scrollY, 255)));
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * 新手任务列表数据处理
     */
    private void initNewListData() {
        // First pass drops tasks that are both finished (task status 1) and already claimed (coin
        // status 1). After each removal the method calls itself, so the whole scan starts over on
        // the shortened list.
        if (arrayList_new.size() > 0) {
            for (int j = 0; j < arrayList_new.size(); j++) {
                if (arrayList_new.get(j).getTaskStatus() == 1 && arrayList_new.get(j).getCoinStatus() == 1) {
                    arrayList_new.remove(j);
                    initNewListData();
                }
            }
        }

        // Second pass handles only unfinished tasks (status 0). The second type picks the
        // permission that proves the task was done, and if it is already granted, completion is
        // posted with handler type 1 and the row index. For example, type "6" with camera granted
        // posts PostTaskFinished(1, id, firstType, "6", j). Types outside "1" to "7" are never
        // posted here.
        if (arrayList_new.size() > 0) {
            for (int j = 0; j < arrayList_new.size(); j++) {
                if (arrayList_new.get(j).getTaskStatus() == 0) { // 未完成状态
                    if (arrayList_new.get(j).getTaskSecondType().equals("1")) {
                        boolean isCallPhonePermission = checkPermission(Manifest.permission.CALL_PHONE);
                        if (isCallPhonePermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    } else if (arrayList_new.get(j).getTaskSecondType().equals("2")) {
                        boolean isContactsPermission = checkPermission(Manifest.permission.WRITE_CONTACTS);
                        if (isContactsPermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    } else if (arrayList_new.get(j).getTaskSecondType().equals("3")) {
                        boolean isSMSPermission = checkPermission(Manifest.permission.SEND_SMS);
                        if (isSMSPermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    } else if (arrayList_new.get(j).getTaskSecondType().equals("4")) {
                        boolean isSTORPermission = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (isSTORPermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    } else if (arrayList_new.get(j).getTaskSecondType().equals("5")) {
                        // Before Android O, install permission is treated as granted; from O on it
                        // is read from canRequestPackageInstalls, which is not a runtime
                        // permission.
                        boolean isINSTPermission = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            isINSTPermission = getPackageManager().canRequestPackageInstalls();
                        }
                        if (isINSTPermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    } else if (arrayList_new.get(j).getTaskSecondType().equals("6")) {
                        boolean isCAMRPermission = checkPermission(Manifest.permission.CAMERA);
                        if (isCAMRPermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    } else if (arrayList_new.get(j).getTaskSecondType().equals("7")) {
                        boolean isLOCATPermission = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (isLOCATPermission) {
                            PostTaskFinished(1, arrayList_new.get(j).getId(), arrayList_new.get(j).getTaskFirstType(), arrayList_new.get(j).getTaskSecondType(), j);
                        }
                    }
                }
            }
        }
    }

    /**
     * adapter
     */
    private void initAdpter() {
        // Binds new-user rows. The button state depends on two flags: finished and claimed hides
        // the mPb_task_center view; finished but unclaimed shows the yellow claim button;
        // unfinished shows the orange go button.
        universalAdaper_new = new CommonListAdapter<TaskCenterBean.NewUserTaskListBean>(context, arrayList_new, R.layout.item_task_list) {
            @Override
            public void convert(@NonNull ViewHolder holder, @NonNull TaskCenterBean.NewUserTaskListBean item) {
                if (item.getTaskStatus() == 1) {
                    if (item.getCoinStatus() == 1) {
                        holder.setVisible(R.id.mPb_task_center, false);
                    } else if (item.getCoinStatus() == 0) {
                        holder.setVisible(R.id.mPb_task_center, true);
                        holder.setBackgroundRes(R.id.task_center_item_check_status_tv, R.drawable.bg_square_yellow_task);
                        holder.setTextColor(R.id.task_center_item_check_status_tv, getResources().getColor(R.color.green_notice));
                        holder.setText(R.id.task_center_item_check_status_tv, getString(R.string.task_center_item_receive));
                    }
                } else {
                    holder.setVisible(R.id.mPb_task_center, true);
                    holder.setBackgroundRes(R.id.task_center_item_check_status_tv, R.drawable.bg_square_orange_task);
                    holder.setTextColor(R.id.task_center_item_check_status_tv, Color.parseColor("#FFB516"));
                    holder.setText(R.id.task_center_item_check_status_tv, getString(R.string.task_center_item_go));
                }
                ImageView mIV_img = holder.getView(R.id.task_center_item_icon_type_iv);
                int mResId;
                // The icon comes from the second type ("1" to "7"). Any other type yields -1, and
                // then no image is loaded.
                switch (item.getTaskSecondType()) {
                    case "1":
                        mResId = R.drawable.task_new_call;
                        break;
                    case "2":
                        mResId = R.drawable.task_new_contacts;
                        break;
                    case "3":
                        mResId = R.drawable.task_new_sms;
                        break;
                    case "4":
                        mResId = R.drawable.task_new_storage;
                        break;
                    case "5":
                        mResId = R.drawable.task_new_install;
                        break;
                    case "6":
                        mResId = R.drawable.task_new_camera;
                        break;
                    case "7":
                        mResId = R.drawable.task_new_location;
                        break;
                    default:
                        mResId = -1;
                        break;
                }
                if (mResId != -1) {
                    // The resource id is loaded through Glide and scaled to 32dp.
                    GlideApp.with(TaskCenterActivity.this).load(Integer.valueOf(mResId)).override(SizeUtils.dp2px(32)).into(mIV_img); // 加载图片
                }

                // 事件名
                holder.setText(R.id.task_center_item_event_title_tv, item.getTaskTitle());
                // 金币数
                holder.setText(R.id.mTV_task_center_jinbishu, "+" + item.getCoin());
                // 详情
                holder.setText(R.id.task_center_item_event_detail_tv, item.getTaskDescription());

                // 根据item事件判断
                holder.setOnClickListener(R.id.task_center_item_check_status_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A finished, unclaimed task keeps this holder in mViewHolder and disables
                        // its button to block repeat taps while the claim is in flight. It then
                        // logs to both analytics trackers and posts a claim (handler type 2) with
                        // the row position. A finished, claimed task does nothing.
                        if (item.getTaskStatus() == 1) { // 已完成状态
                            if (item.getCoinStatus() == 0) { // 未领取
                                mViewHolder = holder;
                                // 领取
                                holder.getView(R.id.task_center_item_check_status_tv).setEnabled(false);
                                MobclickAgent.onEvent(TaskCenterActivity.this, "task_center_receive");
                                SensorsTracker.track("task_center_receive");
                                PostTaskFinished(2, item.getId(), item.getTaskFirstType(), item.getTaskSecondType(), holder.getItemPosition());

                            }
                        } else {
                            // 去完成
                            MobclickAgent.onEvent(TaskCenterActivity.this, "task_center_begin");
                            SensorsTracker.track("task_center_begin");
                            // For an unfinished task, type "5" opens the unknown-sources setting
                            // and every other type opens the app permission settings. When the
                            // user returns, onResume runs initNewListData, which detects the newly
                            // granted permission and posts completion.
                            if (item.getTaskSecondType().equals("5")) {
                                // 安装权限设置页面
                                toInstallPermissionSettingIntent();
                            } else {
                                Util.goPermissionSetting(TaskCenterActivity.this.context);
                            }
                        }
                    }
                });
            }
        };

        // Binds daily rows, where the mPb_task_center view is shown in every state. Finished and
        // claimed rows show a gray "over" button, finished and unclaimed rows show the yellow
        // claim button, and unfinished rows show the orange go button.
        universalAdaper_day = new CommonListAdapter<TaskCenterBean.NewUserTaskListBean>(context, arrayList_day, R.layout.item_task_list) {
            @Override
            public void convert(@NonNull ViewHolder holder, @NonNull TaskCenterBean.NewUserTaskListBean item) {
                if (item.getTaskStatus() == 1) {
                    if (item.getCoinStatus() == 1) {
                        // 全部显示
                        holder.setVisible(R.id.mPb_task_center, true);
                        holder.setBackgroundRes(R.id.task_center_item_check_status_tv, R.drawable.bg_square_gray_task);
                        holder.setTextColor(R.id.task_center_item_check_status_tv, Color.parseColor("#ACB5B4"));
                        holder.setText(R.id.task_center_item_check_status_tv, getString(R.string.task_center_item_over));
                    } else if (item.getCoinStatus() == 0) {
                        // 全部显示
                        holder.setVisible(R.id.mPb_task_center, true);
                        holder.setBackgroundRes(R.id.task_center_item_check_status_tv, R.drawable.bg_square_yellow_task);
                        holder.setTextColor(R.id.task_center_item_check_status_tv, getResources().getColor(R.color.green_notice));
                        holder.setText(R.id.task_center_item_check_status_tv, getString(R.string.task_center_item_receive));
                    }
                } else {
                    holder.setVisible(R.id.mPb_task_center, true);
                    holder.setBackgroundRes(R.id.task_center_item_check_status_tv, R.drawable.bg_square_orange_task);
                    holder.setTextColor(R.id.task_center_item_check_status_tv, Color.parseColor("#FFB516"));
                    holder.setText(R.id.task_center_item_check_status_tv, getString(R.string.task_center_item_go));
                }

                ImageView mIV_img = holder.getView(R.id.task_center_item_icon_type_iv);
                int mResId = -1;
                // Daily icons map second types "8" to "12"; an unmatched type keeps the initial
                // -1, and no image is loaded.
                switch (item.getTaskSecondType()) {
                    case "8":
                        mResId = R.drawable.task_day_video;
                        break;
                    case "9":
                        mResId = R.drawable.task_day_look;
                        break;
                    case "10":
                        mResId = R.drawable.task_day_sign;
                        break;
                    case "11":
                        mResId = R.drawable.task_day_share;
                        break;
                    case "12":
                        mResId = R.drawable.task_day_clean;
                        break;
                    default:
                        break;
                }
                if (mResId != -1) {
                    GlideApp.with(TaskCenterActivity.this).load(Integer.valueOf(mResId)).override(SizeUtils.dp2px(32)).into(mIV_img); // 加载图片
                }

                // 事件名 每日分享(10/20)
                String line = "<font size='15' color='#262626'>" + item.getTaskTitle() + "</font><font size='5' color='#C4C4C4'>(" + item.getCompletedNumber() + "/" + item.getTotalNumber() + ")</font>";
                TextView mTv_title = holder.getView(R.id.task_center_item_event_title_tv);
                mTv_title.setText(Html.fromHtml(line));
                // 金币数
                holder.setText(R.id.mTV_task_center_jinbishu, "+" + item.getCoin());
                // 详情
                holder.setText(R.id.task_center_item_event_detail_tv, item.getTaskDescription());


                // A finished, unclaimed daily task posts a claim (handler type 2); unlike the
                // new-user list, it neither disables the button nor sets mViewHolder. An
                // unfinished task logs analytics, then acts by type: "8" shows the loading dialog
                // and starts a reward video, "9" and "10" reopen the main activity on page 1, and
                // "11" and "12" reopen it on page 0. Other types do nothing.
                holder.setOnClickListener(R.id.task_center_item_check_status_tv, v -> {
                    if (item.getTaskStatus() == 1) { // 已完成状态 未领取
                        if (item.getCoinStatus() == 0) { // 未领取
                            // 领取
                            MobclickAgent.onEvent(TaskCenterActivity.this, "task_center_receive");
                            SensorsTracker.track("task_center_receive");
                            PostTaskFinished(2, item.getId(), item.getTaskFirstType(), item.getTaskSecondType(), holder.getItemPosition());
                        }
                    } else {
                        // 去完成
                        MobclickAgent.onEvent(TaskCenterActivity.this, "task_center_complete");
                        SensorsTracker.track("task_center_complete");
                        switch (item.getTaskSecondType()) {
                            case "8":
                                // 视频
                                dialog = new CacheDialog(TaskCenterActivity.this.context, getString(R.string.ad_cache_video));
                                dialog.show();
                                loadRewardVideo(item, holder.getItemPosition());
                                break;
                            case "9":
                            case "10":
                                MainActivityV2.restartMainActivitySpecifyPage(TaskCenterActivity.this, 1);
                                break;
                            case "11":
                            case "12":
                                MainActivityV2.restartMainActivitySpecifyPage(TaskCenterActivity.this, 0);
                                break;
                        }
                    }
                });

            }
        };
        mLv_new.setAdapter(universalAdaper_new);
        mLv_every_day.setAdapter(universalAdaper_day);
    }

    /**
     * 奖励视频广告
     */
    private void loadRewardVideo(TaskCenterBean.NewUserTaskListBean item, int position) {
        // Requests the "fun_reward_video" reward ad with this activity passed in all three context
        // slots. Completion (handler type 1) is posted only from onAdDismiss, using the item and
        // position captured when the row was clicked. A load error just closes the dialog.
        AdFactory.getInstance().loadRewardAd(TaskCenterActivity.this,
                TaskCenterActivity.this,
                TaskCenterActivity.this,
                "fun_reward_video", new AdLoadListener() {
                    @Override
                    public void loadAdSuccess(View nativeExpressADView) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void loadAdError(String code, String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        PostTaskFinished(1, item.getId(), item.getTaskFirstType(), item.getTaskSecondType(), position);
                    }
                });
    }

    /**
     * Below Android M, permissions are granted at install time, so the method returns true. From M
     * on, it asks PackageManager about this app's own package and returns true only for
     * PERMISSION_GRANTED.
     */
    private boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int result = getPackageManager().checkPermission(permission, getPackageName());
            return (result != PackageManager.PERMISSION_GRANTED) ? false : true;
        }
    }

    /**
     * Packs the handler type, user task id and task types into a request bean and hands it to the
     * view model together with the raw values and the row position. The result, including that
     * position, comes back through the getNewUserTaskList observer.
     */
    private void PostTaskFinished(int handlerType, int userTaskId, int taskFirstType, String taskSecondType, int position) {
        TaskCenterBean.NewUserTaskListBean taskListBean = new TaskCenterBean.NewUserTaskListBean();
        taskListBean.setHandlerType(handlerType);
        taskListBean.setUserTaskId(userTaskId);
        taskListBean.setTaskStatus(taskFirstType);
        taskListBean.setTaskSecondType(taskSecondType);
        if (mTaskCenterVM != null) {
            mTaskCenterVM.PostTaskFinished(this, taskListBean, handlerType, userTaskId, taskFirstType, taskSecondType, position);
        }
    }

    /**
     * On success, the config goes to loadHomeTaskConfig. On failure, the refresh spinner is
     * stopped, the content area is hidden and an error toast is shown.
     */
    private void handleTaskCenterData(ResultConvert<TaskCenterBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<TaskCenterBean>() {
            @Override
            public void onSuccess(TaskCenterBean taskCenterBean) {
                loadHomeTaskConfig(taskCenterBean);
            }

            @Override
            public void onFailed(int code, String message) {
                mSmart_refresh.finishRefresh();
                mLayout_content.setVisibility(View.GONE);
                ToastUtils.showShort(getString(R.string.error_333));
            }
        });
    }

    /**
     * A non-null success result is unpacked and passed to PostTaskSuccess, with the echoed
     * position selecting the row and the user task id cast to int. On failure, a toast is shown
     * and the last disabled claim button is enabled again so the user can retry.
     */
    private void handlePostFinishedConfig(ResultConvert<TaskCenterBean.NewUserTaskListBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<TaskCenterBean.NewUserTaskListBean>() {
            @Override
            public void onSuccess(TaskCenterBean.NewUserTaskListBean newUserTaskListBean) {
                if (newUserTaskListBean != null) {
                    PostTaskSuccess(newUserTaskListBean, newUserTaskListBean.getHandlerType(), (int) newUserTaskListBean.getUserTaskId(), newUserTaskListBean.getTaskFirstType(), newUserTaskListBean.getTaskSecondType(), newUserTaskListBean.getPosition());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(R.string.error_555);
                if (mViewHolder != null) {
                    mViewHolder.getView(R.id.task_center_item_check_status_tv).setEnabled(true);
                }
            }
        });
    }

    /**
     * post完数据后返回状态正常时处理UI
     */
    public void PostTaskSuccess(TaskCenterBean.NewUserTaskListBean newUserTaskListBean, int handlerType, int id, int taskTitle, String taskSecondType, int position) {
        // This requires a loaded taskCenterBean, because the section is chosen by comparing
        // against the first item's first type in each list; an empty new-user list is skipped.
        if (newUserTaskListBean != null) {
            List<TaskCenterBean.NewUserTaskListBean> newUserTaskList = taskCenterBean.getNewUserTaskList();
            if (!newUserTaskList.isEmpty() && taskTitle == newUserTaskList.get(0).getTaskFirstType()) { // 新手任务
                // A successful new-user claim removes the row at position, re-enables the held
                // button and shows the coins toast. When the last row is removed, the whole
                // new-user section is hidden.
                if (handlerType == 2) { // 领取成功
                    arrayList_new.remove(position);
                    if (mViewHolder != null) {
                        mViewHolder.getView(R.id.task_center_item_check_status_tv).setEnabled(true);
                    }
                    ToastUtils.showShort(getString(R.string.get_coins));
                    if (arrayList_new.size() == 0) {
                        mLayout_new.setVisibility(View.GONE);
                    }
                } else if (handlerType == 1) { // 完成任务
                    arrayList_new.get(position).setTaskStatus(newUserTaskListBean.getTaskStatus());
                    arrayList_new.get(position).setCoinStatus(newUserTaskListBean.getCoinStatus());
                }
                universalAdaper_new.notifyDataSetChanged();
            } else if (taskTitle == taskCenterBean.getDayUserTaskList().get(0).getTaskFirstType()) {// 每日任务
                // A daily claim keeps the row and copies the returned statuses, so it rebinds into
                // the gray finished state.
                if (handlerType == 2) { // 领取成功
                    arrayList_day.get(position).setTaskStatus(newUserTaskListBean.getTaskStatus());
                    arrayList_day.get(position).setCoinStatus(newUserTaskListBean.getCoinStatus());
                    if (arrayList_day.size() == 0) {
                        mLayout_every_day.setVisibility(View.GONE);
                    }
                } else if (handlerType == 1) { // 完成任务
                    arrayList_day.get(position).setTaskStatus(newUserTaskListBean.getTaskStatus());
                    arrayList_day.get(position).setCoinStatus(newUserTaskListBean.getCoinStatus());
                    arrayList_day.get(position).setTotalNumber(newUserTaskListBean.getTotalNumber());
                    arrayList_day.get(position).setCompletedNumber(newUserTaskListBean.getCompletedNumber());

                    // Looks for the first daily row of type "8" (the video task). If the returned
                    // task status is 1, it stores today's video-complete flag through
                    // TaskCenterRecorder. The loop stops at that first match either way.
                    for (int i = 0; i < arrayList_day.size(); i++) {
                        if ("8".equals(arrayList_day.get(i).getTaskSecondType())) {
                            if (newUserTaskListBean.getTaskStatus() == 1) {
                                // 值存入
                                TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_VIDEO_COMPLETE, true);
                            }
                            break;
                        }
                    }
                }
                universalAdaper_day.notifyDataSetChanged();
            }
        }
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initData() {
        // A refresh calls initData again, so observe only once.
        if (mTaskCenterVM == null) {
            // ViewModelProvider scopes the view model to this activity; both observers are tied to
            // its lifecycle.
            mTaskCenterVM = new ViewModelProvider(TaskCenterActivity.this).get(TaskCenterVM.class);
            // 任务中心数据
            mTaskCenterVM.getTaskCenterData().observe(TaskCenterActivity.this, this::handleTaskCenterData);
            // post处理数据
            mTaskCenterVM.getNewUserTaskList().observe(TaskCenterActivity.this, this::handlePostFinishedConfig);
        }
        // 请求数据
        mTaskCenterVM.requestTaskCenterConfig(TaskCenterActivity.this);
    }

    /**
     * 主页配置
     */
    public void loadHomeTaskConfig(TaskCenterBean taskCenterBean) {
        // The spinner is stopped first, so it ends even when the bean is null. A null bean leaves
        // the lists and section visibility as they were.
        mSmart_refresh.finishRefresh();
        this.taskCenterBean = taskCenterBean;
        if (taskCenterBean != null) {
            // The lists are refilled in place so the adapters see the new items. initNewListData
            // runs before notifying, so finished and claimed new-user tasks are already removed
            // and any auto-completions are already posted.
            arrayList_new.clear();
            arrayList_day.clear();
            mLayout_content.setVisibility(View.VISIBLE);
            arrayList_new.addAll(this.taskCenterBean.getNewUserTaskList());
            arrayList_day.addAll(this.taskCenterBean.getDayUserTaskList());
            isLoad = true;
            // Stores the loaded config through TaskCenterHepler.
            TaskCenterHepler.saveTaskInfo(this.taskCenterBean);
            initNewListData();
            universalAdaper_new.notifyDataSetChanged();
            universalAdaper_day.notifyDataSetChanged();
            // Each section is shown only when its list still has rows after the filtering above.
            if (arrayList_new.size() > 0) {
                mLayout_new.setVisibility(View.VISIBLE);
            } else {
                mLayout_new.setVisibility(View.GONE);
            }
            if (arrayList_day.size() > 0) {
                mLayout_every_day.setVisibility(View.VISIBLE);
            } else {
                mLayout_every_day.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh reloads everything through initData; the observers are not added a second
     * time.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * 跳到安装未知应用权限设置界面
     */
    private void toInstallPermissionSettingIntent() {
        // The per-app unknown-sources setting exists only from Android O on, so older systems
        // return without opening anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The "package:" URI with this app's package name makes the setting open for this app
        // rather than as a general list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivity(intent);
    }

    /**
     * Returning from a settings page lands here. Once data has loaded, rerunning initNewListData
     * posts completion for any new-user task whose permission was granted in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            initNewListData();
        }
    }
}
