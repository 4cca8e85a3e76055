package com.alnovia.task;

/**
 * タスク終了時のコールバック
 */
public interface AsyncTaskCallback {

    /**
     * 処理終了時に呼ばれる
     *
     * @param savedPath 保存後のファイルパス(保存失敗時はnull)
     */
    void postExecute(String savedPath);
}
