package com.taltalia.qvweb.device.api;

public interface OnPTZRunningListener {
    /**
     * 成功回调
     */
    void onSuccess();
    /**
     * 失败回调
     * @param errCode 错误码
     */
    void onFail(int errCode);
}
