package unnamed;

public interface LoadCallback {
    /**
     * 加载完成
     */
    void onComplete();
    /**
     * 错误处理
     *
     * @param errorCode 错误码
     * @param error     错误信息
     */
    void onError(int errorCode, String error);

    /**
     * 加载状态定义
     *
     */
    interface LoadState {
        /**
         * 未加载
         */
        int STATE_IDLE = 0;
        /**
         * 开始请求并加载
         */
        int STATE_LOADING = 1;
        /**
         * 请求加载成功并加载完毕
         */
        int STATE_LOADED = 2;
        /**
         * 请求加载失败。
         */
        int STATE_FAILED = 3;
    }
}
