/*
 * Reports daily task completions to the server and keeps a local copy of task state through
 * TaskCenterRecorder. saveTaskInfo stores each daily task's id, second-type string and completion
 * flag under keys chosen by its second type ("8" to "12"). recordPerDayTaskDownloadTime stores the
 * current-time string under a game's package name. postPerDayTaskDownload later compares that
 * value with the current time and, when they match, picks an unfinished download task and calls
 * PostTaskFinished. On a non-null response the callback sets the matching per-day complete flag;
 * for download tasks it also marks the package done and clears its recorded time.
 */
package com.obbedor.fun.common;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.TaskCenterBean;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.DateUtil;

public class TaskCenterHepler {

    /**
     * Builds the request bean from the first four arguments; gamePackage is not sent and is only
     * used in the success callback. The call is asynchronous: the request is composed with
     * RxDispatcherTools.ioMain() and the result arrives in the ResultCallback below.
     */
    public static void PostTaskFinished(int handlerType,int userTaskId,int taskStatus,String taskSecondType,String gamePackage) {
        TaskCenterBean.NewUserTaskListBean taskListBean = new TaskCenterBean.NewUserTaskListBean();
        taskListBean.setHandlerType(handlerType);
        taskListBean.setUserTaskId(userTaskId);
        taskListBean.setTaskStatus(taskStatus);
        taskListBean.setTaskSecondType(taskSecondType);
        YBClient.getInstance().create(XhApi.class).PostTaskFinished(taskListBean).compose(RxDispatcherTools.ioMain()).subscribe(new ResultCallback<TaskCenterBean.NewUserTaskListBean>() {
            @Override
            public void onSuccess(TaskCenterBean.NewUserTaskListBean userTaskList) {
                // The response's taskStatus, not the value sent, decides whether the per-day flag
                // is set; any status other than 1 leaves the flags as they were.
                if(userTaskList!=null){//任务完成回调;
                    // taskSecondType is the argument captured from the outer call, so it must be
                    // non-null, because a string switch on null throws NullPointerException; types
                    // outside "8" to "12" change nothing.
                    switch (taskSecondType){
                        case "8":
                            if (userTaskList.getTaskStatus()==1){//视频类型;
                                TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_VIDEO_COMPLETE,true);
                            }
                            break;
                        case "9":
                            if (userTaskList.getTaskStatus()==1){//下载完成一次;
                                TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME_COMPLETE,true);
                                // Marks this package as done for today, which
                                // postPerDayTaskDownload checks so the same game is not reported
                                // again for the two-game task.
                                TaskCenterRecorder.saveBooleanDataOnDay(gamePackage,true);
                            }
                            // Runs whatever status came back, so postPerDayTaskDownload's time
                            // check fails for this package until recordPerDayTaskDownloadTime
                            // stores a new time.
                            TaskCenterRecorder.removeStringByKey(gamePackage);
                            break;
                        case "10":
                            if (userTaskList.getTaskStatus()==1){//完成下载两款游戏;
                                TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME_COMPLETE,true);
                                TaskCenterRecorder.saveBooleanDataOnDay(gamePackage,true);
                            }
                            // Same clearing as for the one-game task, so one recorded download
                            // yields at most one successful report.
                            TaskCenterRecorder.removeStringByKey(gamePackage);
                            break;
                        case "11":
                            if (userTaskList.getTaskStatus()==1){//完成打开任意一款游戏;
                                TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_OPEN_ONE_GAME_COMPLETE,true);
                            }
                            break;
                        case "12":
                            if (userTaskList.getTaskStatus()==1){//在线时长任务;
                                TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_ONLINE_GAME_COMPLETE,true);
                            }
                            break;
                    }
                }
            }

            // Failures are ignored; the recorded download time stays, so a later
            // postPerDayTaskDownload for the same package can send the report again.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * 上报每日下载游戏任务的完成;
     * @param appInfo
     */
    public static void postPerDayTaskDownload(AppInfo appInfo) {
        // Goes on only if the value stored under the package name equals the current-time string;
        // a package with nothing stored yields "" and is never reported.
        if (DateUtil.getCurrentTime().equals(TaskCenterRecorder.getStringData(appInfo.getGamePackageName(),""))){//是否是同一天;
            int taskDayDownloadId;
            int taskType;
            String taskTypeId;
            // Selection order: the one-game task first; once its flag is true for today, the
            // two-game task, but only if this package has not already finished a download task
            // today; otherwise nothing is posted.
            if (!TaskCenterRecorder.getBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME_COMPLETE,false)){
                // Ids and types come from saveTaskInfo; if it has not run, they fall back to 0 and
                // "" and are still posted.
                taskDayDownloadId=TaskCenterRecorder.getIntData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME,0);
                taskType=TaskCenterRecorder.getIntData(TaskCenterRecorder.TASK_TYPE_DAY,0);
                taskTypeId=TaskCenterRecorder.getStringData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME_TYPE_ID,"");
            }else if (!TaskCenterRecorder.getBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME_COMPLETE,false)&&!TaskCenterRecorder.getBooleanDataOnDay(appInfo.getGamePackageName(),false)){ //同一款游戏当天不重复上报;
                taskDayDownloadId=TaskCenterRecorder.getIntData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME,0);
                taskType=TaskCenterRecorder.getIntData(TaskCenterRecorder.TASK_TYPE_DAY,0);
                taskTypeId=TaskCenterRecorder.getStringData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME_TYPE_ID,"");
            }else {
                return;
            }
            PostTaskFinished(1,
                    taskDayDownloadId,
                    taskType,
                    taskTypeId,
                    appInfo.getGamePackageName());
        }
    }

    /**
     * 记录游戏的下载日期;
     * @param appInfo
     */
    public static void recordPerDayTaskDownloadTime(AppInfo appInfo){
        // Overwrites any earlier value, so only the latest time per package is kept.
        TaskCenterRecorder.saveStringData(appInfo.getGamePackageName(), DateUtil.getCurrentTime()); //key :游戏包名 value:下载时间;
    }

    /**
     * A null list leaves storage untouched and an empty list writes nothing.
     */
    public static void saveTaskInfo(TaskCenterBean taskCenterBean) {
        if (taskCenterBean.getDayUserTaskList()!=null){
            for (int i = 0; i < taskCenterBean.getDayUserTaskList().size(); i++) {
                TaskCenterRecorder.saveIntData(TaskCenterRecorder.TASK_TYPE_DAY, taskCenterBean.getDayUserTaskList().get(0).getTaskFirstType());
                // Each second type writes its own id, type-id and complete keys; a later entry
                // with the same type overwrites an earlier one.
                switch (taskCenterBean.getDayUserTaskList().get(i).getTaskSecondType()) {
                    case "8":
                        TaskCenterRecorder.saveIntData(TaskCenterRecorder.TASK_DAY_VIDEO, taskCenterBean.getDayUserTaskList().get(i).getId());
                        // Since the case already matched, the stored type id equals the case
                        // label, e.g. "9" for the one-game download task.
                        TaskCenterRecorder.saveStringData(TaskCenterRecorder.TASK_DAY_VIDEO_TYPE_ID, "" + taskCenterBean.getDayUserTaskList().get(i).getTaskSecondType());
                        // Status 1 stores true and any other status stores false, so the server's
                        // state replaces whatever flag was kept locally for today.
                        if (taskCenterBean.getDayUserTaskList().get(i).getTaskStatus() == 1) {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_VIDEO_COMPLETE, true); //没一天重置;
                        }else {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_VIDEO_COMPLETE, false); //没一天重置;
                        }
                        break;
                    case "9":
                        TaskCenterRecorder.saveIntData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME, taskCenterBean.getDayUserTaskList().get(i).getId());
                        TaskCenterRecorder.saveStringData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME_TYPE_ID, "" + taskCenterBean.getDayUserTaskList().get(i).getTaskSecondType());
                        if (taskCenterBean.getDayUserTaskList().get(i).getTaskStatus() == 1) {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME_COMPLETE, true); //没一天重置;
                        }else {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_ONE_GAME_COMPLETE, false); //没一天重置;
                        }
                        break;
                    case "10":
                        TaskCenterRecorder.saveIntData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME, taskCenterBean.getDayUserTaskList().get(i).getId());
                        TaskCenterRecorder.saveStringData(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME_TYPE_ID, "" + taskCenterBean.getDayUserTaskList().get(i).getTaskSecondType());
                        if (taskCenterBean.getDayUserTaskList().get(i).getTaskStatus() == 1) {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME_COMPLETE, true); //没一天重置;
                        }else {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_DOWNLOAD_TWO_GAME_COMPLETE, false); //没一天重置;
                        }
                        break;
                    case "11":
                        TaskCenterRecorder.saveIntData(TaskCenterRecorder.TASK_DAY_OPEN_ONE_GAME, taskCenterBean.getDayUserTaskList().get(i).getId());
                        TaskCenterRecorder.saveStringData(TaskCenterRecorder.TASK_DAY_OPEN_ONE_GAME_TYPE_ID, "" + taskCenterBean.getDayUserTaskList().get(i).getTaskSecondType());
                        if (taskCenterBean.getDayUserTaskList().get(i).getTaskStatus() == 1) {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_OPEN_ONE_GAME_COMPLETE, true); //没一天重置;
                        }else {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_OPEN_ONE_GAME_COMPLETE, false); //没一天重置;
                        }
                        break;
                    case "12":
                        TaskCenterRecorder.saveIntData(TaskCenterRecorder.TASK_DAY_ONLINE_GAME, taskCenterBean.getDayUserTaskList().get(i).getId());
                        TaskCenterRecorder.saveStringData(TaskCenterRecorder.TASK_DAY_ONLINE_GAME_TYPE_ID, "" + taskCenterBean.getDayUserTaskList().get(i).getTaskSecondType());
                        if (taskCenterBean.getDayUserTaskList().get(i).getTaskStatus() == 1) {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_ONLINE_GAME_COMPLETE, true); //没一天重置;
                        }else {
                            TaskCenterRecorder.saveBooleanDataOnDay(TaskCenterRecorder.TASK_DAY_ONLINE_GAME_COMPLETE, false); //没一天重置;
                        }
                        break;
                }
            }
        }
    }
}
