/*
 * Holds two task lists that share one element type, NewUserTaskListBean, so the same code can
 * handle either list. Each task carries its reward coin, status codes, progress counts, display
 * text and an ordering position. The class only stores values; no method here derives progress,
 * status or coin amounts.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class TaskCenterBean {

    /**
     * Both lists use NewUserTaskListBean regardless of its name, so code reading either list gets
     * the same fields; either list stays null until set.
     */
    public List<NewUserTaskListBean> dayUserTaskList;//每日任务
    public List<NewUserTaskListBean> newUserTaskList;//新手任务

    public List<NewUserTaskListBean> getDayUserTaskList() {
        return dayUserTaskList;
    }

    public List<NewUserTaskListBean> getNewUserTaskList() {
        return newUserTaskList;
    }

    public void setDayUserTaskList(List<NewUserTaskListBean> dayUserTaskList) {
        this.dayUserTaskList = dayUserTaskList;
    }

    public void setNewUserTaskList(List<NewUserTaskListBean> newUserTaskList) {
        this.newUserTaskList = newUserTaskList;
    }

    public static class NewUserTaskListBean {

        public int coin;
        /**
         * coinStatus, taskStatus, taskButton and handlerType are int codes whose meanings are not
         * defined in this class.
         */
        public int coinStatus;
        /**
         * completedNumber and totalNumber are stored as given; nothing clamps one to the other, so
         * for example 3 completed of 2 total is kept as is.
         */
        public int completedNumber;
        public int handlerType;
        public int id;
        /**
         * Kept as received; neither list is sorted by position here.
         */
        public int position;
        public int taskButton;
        public String taskDescription;
        public int taskFirstType;
        /**
         * taskSecondType is a String while taskFirstType is an int, so the two type levels compare
         * differently.
         */
        public String taskSecondType;
        public int taskStatus;
        public String taskTitle;
        public int totalNumber;
        /**
         * userTaskId is a long whereas id is an int, so the two ids cannot be swapped without
         * narrowing.
         */
        public long userTaskId;

        public int getCoin() {
            return coin;
        }

        public int getCoinStatus() {
            return coinStatus;
        }

        public int getCompletedNumber() {
            return completedNumber;
        }

        public int getHandlerType() {
            return handlerType;
        }

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public int getTaskButton() {
            return taskButton;
        }

        public String getTaskDescription() {
            return taskDescription;
        }

        public int getTaskFirstType() {
            return taskFirstType;
        }

        public String getTaskSecondType() {
            return taskSecondType;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public long getUserTaskId() {
            return userTaskId;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCoinStatus(int coinStatus) {
            this.coinStatus = coinStatus;
        }

        public void setCompletedNumber(int completedNumber) {
            this.completedNumber = completedNumber;
        }

        public void setHandlerType(int handlerType) {
            this.handlerType = handlerType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTaskButton(int taskButton) {
            this.taskButton = taskButton;
        }

        public void setTaskDescription(String taskDescription) {
            this.taskDescription = taskDescription;
        }

        public void setTaskFirstType(int taskFirstType) {
            this.taskFirstType = taskFirstType;
        }

        public void setTaskSecondType(String taskSecondType) {
            this.taskSecondType = taskSecondType;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public void setUserTaskId(long userTaskId) {
            this.userTaskId = userTaskId;
        }
    }
}
