/*
 * Runs the base composite, then saves it as a JPEG in a folder named after the app on external
 * storage, registers the file with the gallery, and passes the saved path to a callback instead of
 * updating the image view. The file name comes from getSaveFileName, which a subclass can
 * override; a timestamp is used here. After a failed save, the path handed on is null.
 */
package com.alnovia.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.android.gms.analytics.HitBuilders;
import com.alnovia.activity.MainActivity;
import com.alnovia.fogwin.R;
import com.alnovia.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 画像フィルタ＆写真撮影＆画像編集＆Save処理タスククラス
 */
public class FilterTaskForSave extends FilterTask {
    /** コールバック */
    private AsyncTaskCallback callback;
    /** 保存後のファイルパス */
    private String savePath;

    /**
     * Callbackをセットに来るコンストラクタ
     */
    public FilterTaskForSave(Activity act, AsyncTaskCallback callback) {
        super(act);

        // The callback is called once, from onPostExecute on the UI thread.
        this.callback = callback;
    }

    /* （非 Javadoc）
     * 画像変換処理
     *
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        // 変換処理は基本クラスに投げる(dry精神)
        Bitmap res = super.doInBackground(bitmaps);

        // 保存先ディレクトリを設定する
        String savePathDir = Environment.getExternalStorageDirectory()
                .toString() + "/" + act.getString(R.string.app_name);

        // 保存先ディレクトリが存在していない場合、作成する
        File dir = new File(savePathDir);
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // ファイル名を作る
        savePath = savePathDir + "/" + getSaveFileName() + ".jpg";

        // On IOException the path is cleared and a fatal exception hit goes to the activity's
        // tracker; the null path is still passed to saveGarally and then to the callback.
        try {
            // 保存実行
            ImageUtil.saveBitmap(res, savePath);
        } catch (IOException e) {
            savePath = null;
            ((MainActivity)act).getTracker().send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Save to SDCard Failed")
                    .setFatal(true)
                    .build());
        }

        // ギャラリーに反映させる
        ImageUtil.saveGarally(act.getApplicationContext(), savePath);

        // The bitmap is returned even when saving failed, but onPostExecute here does not use it.
        return res;
    }

    /* （非 Javadoc）
     * 処理終了
     *
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
	@Override
    protected void onPostExecute(Bitmap result) {
        // ダイアログ非表示投げる(dry精神)
        hideProgressDialog();

        // 処理終了 コールバック呼び出し<br>
        // 保存後のパスを渡す
        callback.postExecute(savePath);
    }
    
    /**
     * 保存処理かシェア処理かを判別
     */
    protected boolean taskForSave() {
    	// Returns true for this class; the share subclass does not override it.
    	return true;
    }
    
    /**
     * ファイル名を返す
     * オーバーライドして使う
     */
    protected String getSaveFileName() {
        // For example, a save at 14:05:09 gives a name ending in "_140509". Locale.US keeps the
        // digits ASCII on any device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
 
}
