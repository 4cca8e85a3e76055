package com.alnovia.task;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 画像フィルタ＆写真撮影＆画像編集＆Share処理タスククラス
 */
public class FilterTaskForShare extends FilterTaskForSave {

    /**
     * Callbackをセットに来るコンストラクタ
     */
	public FilterTaskForShare(Activity act, AsyncTaskCallback callback) {
        super(act,callback);
    }

	/* （非 Javadoc）
	 * 固定のファイル名を返す
	 */
	@Override
    protected String getSaveFileName() {
        // Every share writes the same share.jpg in the app folder, replacing the last one.
        return "share";
    }

	/* （非 Javadoc）
	 * 画像変換処理
	 */
	@Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
		// 変換処理は親クラスに投げる
        // Adds nothing to the parent's convert-and-save step.
        return super.doInBackground(bitmaps);
    }
}
