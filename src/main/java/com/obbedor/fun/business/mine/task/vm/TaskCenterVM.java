/*
 * Two server requests, one marking a new-user task as finished and one loading the task center
 * configuration, post their outcomes into separate LiveData objects as a ResultConvert success or
 * failure. Each request builds its call through YBClient and XhApi, composes it with
 * RxDispatcherTools.ioMain(), binds it to the caller's LifecycleOwner via autoDispose, and
 * subscribes a ResultCallback. The public fields stay null until a getter or a callback first
 * creates them, so observers should use the getters.
 */
package com.obbedor.fun.business.mine.task.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.TaskCenterBean;
import com.obbedor.fun.uicomponent.base.BaseViewModel;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import com.eldatix.yblib.network.YBResult;
import com.uber.autodispose.ObservableSubscribeProxy;

public class TaskCenterVM extends BaseViewModel {

    public MutableLiveData<ResultConvert<TaskCenterBean.NewUserTaskListBean>> newUserTaskList;

    public MutableLiveData<ResultConvert<TaskCenterBean>> taskCenterData;

    /**
     * Sends the task to the server. On success it stamps the caller's handlerType, userTaskId,
     * taskFirstType, taskSecondType and position onto the returned bean, so an observer of
     * getNewUserTaskList() gets the server result together with the task identity and list
     * position it came from.
     */
    public void PostTaskFinished(LifecycleOwner owner,
                                 TaskCenterBean.NewUserTaskListBean task,
                                 int handlerType,
                                 int userTaskId,
                                 int taskFirstType,
                                 String taskSecondType,
                                 int position) {
        ObservableSubscribeProxy<YBResult<TaskCenterBean.NewUserTaskListBean>> observable = YBClient.getInstance().create(XhApi.class).PostTaskFinished(task)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner));
        observable.subscribe(new ResultCallback<TaskCenterBean.NewUserTaskListBean>() {
            @Override
            public void onFailed(int code, String msg) {
                // A failure is posted without any of the caller's values, so the observer cannot
                // tell from this result which task or position failed.
                getNewUserTaskList().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(TaskCenterBean.NewUserTaskListBean task) {
                // A null body sets no value, so observers see neither success nor failure for that
                // call.
                if (task != null) {
                    task.setHandlerType(handlerType);
                    task.setUserTaskId(userTaskId);
                    task.setTaskFirstType(taskFirstType);
                    task.setTaskSecondType(taskSecondType);
                    task.setPosition(position);
                    getNewUserTaskList().setValue(ResultConvert.success(task));
                }
            }
        });
    }

    /**
     * Creates the LiveData on the first call and returns the same instance afterwards, so
     * observers and both callbacks share one channel.
     */
    public MutableLiveData<ResultConvert<TaskCenterBean.NewUserTaskListBean>> getNewUserTaskList() {
        if (newUserTaskList == null) {
            newUserTaskList = new MutableLiveData<>();
        }
        return newUserTaskList;
    }

    public MutableLiveData<ResultConvert<TaskCenterBean>> getTaskCenterData() {
        if (taskCenterData == null) {
            taskCenterData = new MutableLiveData<>();
        }
        return taskCenterData;
    }

    public void requestTaskCenterConfig(LifecycleOwner owner) {
        ObservableSubscribeProxy<YBResult<TaskCenterBean>> observable = YBClient.getInstance().create(XhApi.class).getTaskConfig()
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner));
        observable.subscribe(new ResultCallback<TaskCenterBean>() {
            @Override
            public void onFailed(int code, String msg) {
                getTaskCenterData().setValue(ResultConvert.failure(code, msg));
            }

            @Override
            public void onSuccess(TaskCenterBean taskCenterBean) {
                // The configuration is posted as received, with no null check.
                getTaskCenterData().setValue(ResultConvert.success(taskCenterBean));
            }
        });
    }
}
