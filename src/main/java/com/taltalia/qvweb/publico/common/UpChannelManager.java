/*
 * Tracks pending request tasks in a map keyed by task id and runs a timeout for each one on the
 * main thread. createTask builds a Task with an id from LoginManager but does not register it.
 * addTask stores the task and posts a delayed empty message whose what is the id: 15 s for the
 * "login" command, 25 s for any other. If that message fires while the task is still mapped and
 * has an order listener, MyHandler removes the task and reports a QvResult built from -10012 to
 * that listener. removeTask drops the entry, cancels its message, and needs the handler that
 * addTask or getTask creates lazily.
 */
package com.taltalia.qvweb.publico.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.account.session.LoginManager;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UpChannelManager {
    /**
     * Counter behind getRequestID; it starts at 0, so the first id handed out is 1.
     */
    private int currentID = 0;
    /**
     * Created on the first addTask or getTask call; removeTask dereferences it without a check, so
     * one of those must have run first.
     */
    private MyHandler myHandler;
    /**
     * Pending tasks keyed by id; adding a second task with the same id replaces the first entry,
     * and both timers then look up the newer task.
     */
    private Map<Integer, Task> taskMap = new HashMap<>();
    // 默认 25s 超时
    private long timeout = 25000;

    // login 交易码 15s 超时
    private long loginTimeout = 15000;

    public UpChannelManager() {
    }

    /**
     * Registers the task, then arms its timeout. The command is read through requestBody, its
     * inner request body and its header, so none of these may be null. "login".equals tolerates a
     * null command, which gets the default delay. Example: a "login" command fires after 15000 ms,
     * and "query" after 25000 ms.
     */
    protected <T extends UserAuthComResp, V> void addTask(Task<T, V> task) {
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }
        taskMap.put(task.id, task);
        boolean isLogin = "login".equals(task.getRequestBody().getRequestBody().getHeader().getCommand());
        long timeoutTemp = isLogin ? loginTimeout : timeout;
        // The message's what is the task id, which is how handleMessage finds the task and how
        // removeTask cancels this exact message.
        myHandler.sendEmptyMessageDelayed(task.id, timeoutTemp);
    }

    //这里返回指定响应的通道任务
    public <T extends UserAuthComResp, V> Task<T, V> createTask(QvRequestBody requestBody,
                                                                Class<T> type,
                                                                LoadListener<V> orderListener,
                                                                LoadListener<T> loadListener) {
        // Uses needLogin true, callbacks on the main thread, and no current group. The id comes
        // from LoginManager, not from this class's getRequestID. The task only starts timing out
        // once passed to addTask.
        return new Task<>(LoginManager.getInstance().getRequestID(), requestBody, true, type, true, false, orderListener, loadListener);
    }

    /**
     * Synchronized so that concurrent callers never get the same increment. The counter keeps
     * growing past the limit, so after it exceeds 1000000 every call returns 0. Example: the
     * 1000000th call returns 1000000, and the 1000001st and all later calls return 0.
     */
    public synchronized int getRequestID() {
        currentID += 1;
        // 超过上限后返回 0
        if (currentID > 1000000) {
            return 0;
        }
        return currentID;
    }

    /**
     * Returns null for an unknown or already removed id. The map is raw, so the generic types are
     * taken on the caller's word.
     */
    protected <T extends UserAuthComResp, V> Task<T, V> getTask(int id) {
        Task<T, V> task;
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }
        task = taskMap.get(id);
        return task;
    }

    /**
     * Clearing both the map entry and the queued message means a task finished before its deadline
     * no longer triggers the timeout callback.
     */
    protected void removeTask(Task task) {
        taskMap.remove(task.id);
        myHandler.removeMessages(task.id);
    }

    /**
     * Affects only tasks added afterwards; messages already posted keep the delay they were sent
     * with.
     */
    public void setLoginTimeout(long loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    /**
     * Default delay for every non-login command; like the login one, it applies only to later
     * addTask calls.
     */
    protected void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    //这里返回指定是否在主线程返回的通道任务
    public <T extends UserAuthComResp, V> Task<T, V> createTask(QvRequestBody requestBody,
                                                                Class<T> type,
                                                                boolean isRunInMainThread,
                                                                LoadListener<V> orderListener,
                                                                LoadListener<T> loadListener) {
        // Same defaults as the shorter overload, except the caller chooses whether callbacks run
        // on the main thread.
        return new Task<>(LoginManager.getInstance().getRequestID(), requestBody, true, type, isRunInMainThread, false, orderListener, loadListener);
    }

    //可指定是否需要登录、是否在主线程回调、是否使用当前分组
    public <T extends UserAuthComResp, V> Task<T, V> createTask(QvRequestBody requestBody,
                                                                boolean needLogin,
                                                                boolean isRunInMainThread,
                                                                boolean needUseCurrentGroup,
                                                                Class<T> type,
                                                                LoadListener<V> orderListener,
                                                                LoadListener<T> loadListener) {
        // The only overload that lets the caller set needLogin and needUseCurrentGroup.
        return new Task<>(LoginManager.getInstance().getRequestID(), requestBody, needLogin, type, isRunInMainThread, needUseCurrentGroup, orderListener, loadListener);
    }

    protected interface RetryCallBack {
        void onCallBack();
    }

    /**
     * One request awaiting its response. It carries the request body, the expected response class,
     * behaviour flags and two listeners. The constructor is private, so only the outer class's
     * createTask overloads can build one.
     */
    public static class Task<T extends UserAuthComResp, V> {
        private int id;                  //每个task必须的id
        private QvRequestBody requestBody;       //每个task必须的请求体
        private boolean needLogin;          //每个task 必须是否继续登录的标志
        private boolean isRunInMainThread;//是否在主线程运行回调
        /**
         * Starts at 1 for every task; nothing in this class changes it after construction.
         */
        private int retryCount = 1;         //失败后重试的次数
        private LoadListener<T> loadListener;          //最终回调接口
        private Class<T> type;        //响应对象的类对象
        /**
         * Typed separately from loadListener; this is the listener that receives the timeout
         * result.
         */
        private LoadListener<V> orderListener; //下单回调接口
        private boolean needUseCurrentGroup;

        private Task(int id, QvRequestBody requestBody, boolean needLogin, Class<T> type, boolean isRunInMainThread, boolean needUseCurrentGroup, LoadListener<V> orderListener, LoadListener<T> loadListener) {
            this.id = id;
            this.loadListener = loadListener;
            this.requestBody = requestBody;
            this.needLogin = needLogin;
            this.type = type;
            this.isRunInMainThread = isRunInMainThread;
            this.orderListener = orderListener;
            this.needUseCurrentGroup = needUseCurrentGroup;
        }

        public int getId() {
            return id;
        }

        /**
         * The id is both the map key and the timer message's what. Change it only before addTask,
         * or removeTask will target the new id while the old entry and message remain.
         */
        public void setId(int id) {
            this.id = id;
        }

        public LoadListener<T> getLoadListener() {
            return loadListener;
        }

        public void setLoadListener(LoadListener<T> loadListener) {
            this.loadListener = loadListener;
        }

        public QvRequestBody getRequestBody() {
            return requestBody;
        }

        public void setRequestBody(QvRequestBody requestBody) {
            this.requestBody = requestBody;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public Class<T> getType() {
            return type;
        }

        public void setType(Class<T> type) {
            this.type = type;
        }

        public boolean isRunInMainThread() {
            return isRunInMainThread;
        }

        public void setRunInMainThread(boolean runInMainThread) {
            isRunInMainThread = runInMainThread;
        }

        public LoadListener<V> getOrderListener() {
            return orderListener;
        }

        public void setOrderListener(LoadListener<V> orderListener) {
            this.orderListener = orderListener;
        }

        public boolean isNeedUseCurrentGroup() {
            return needUseCurrentGroup;
        }

        public void setNeedUseCurrentGroup(boolean needUseCurrentGroup) {
            this.needUseCurrentGroup = needUseCurrentGroup;
        }
    }

    /**
     * Bound to the main looper, so timeouts are handled on the main thread. It holds the manager
     * weakly, so a queued delayed message does not keep the manager reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<UpChannelManager> weakReference;

        private MyHandler(UpChannelManager upChannelMananger) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(upChannelMananger);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpChannelManager upChannelMananger = weakReference.get();
            // If the manager has already been collected, the timeout is dropped.
            if (upChannelMananger == null) {
                return;
            }
            Task task = upChannelMananger.taskMap.get(msg.what);
            // A task without an order listener is left in the map when its timer fires.
            if (task != null && task.getOrderListener() != null) {
                // The task is removed before the listener runs, so getTask returns null for this
                // id from then on.
                upChannelMananger.removeTask(task);
                // Exceptions thrown by the listener are logged and swallowed, so they do not
                // escape the handler.
                try {
                    task.getOrderListener().onResult(new QvResult<>(-10012));
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }
}
