/*
 * Composites the user's scratched fog layer over the selected source image on a background thread
 * and shows a spinner dialog while it runs. onPreExecute shows the dialog, doInBackground calls
 * convert, and onPostExecute puts the result into the activity's imageView and then hides the
 * dialog. convert reads the scratch view, the fog bitmap and the source bitmap from the parent
 * activity, so that activity must be a MainActivity. The bitmaps passed to execute are ignored.
 * Subclasses reuse the dialog helpers and this doInBackground.
 */
package com.alnovia.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.alnovia.activity.MainActivity;
import com.alnovia.fogwin.R;
import com.winsontan520.WScratchView;

import java.util.List;

/**
 * 画像変換タスククラス(ベースクラス)
 * <br/>
 * AsyncTask継承。 別スレッド化する理由は主に以下の2点。
 * <ul>
 * <li>メインスレッドだと時間かかるから</li>
 * <li>終了のイベント(OnPostExecute)を受け取りたい</li>
 * </ul>
 */
public class FilterTask extends AsyncTask<Bitmap, Integer, Bitmap> {

    /** プログレスダイアログ */
    private ProgressDialog dlg;

    /** 親アクティビティ */
    protected final Activity act;

    /**
     * コンストラクタ
     */
    public FilterTask(Activity act) {
        super();
        // The activity supplies the dialog context, strings and views, and convert casts it to
        // MainActivity, so any other Activity type fails with ClassCastException at run time.
        this.act = act;
    }

    /* （非 Javadoc）
     * 処理開始
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ダイアログ表示ON
        showProgressDialog();
    }

    /* （非 Javadoc）
     * 画像変換処理
     *
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        // 変換処理
        return convert();
    }

    /* （非 Javadoc）
     * 処理終了
     *
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        // 処理が終わったら変換結果をセットする
        ImageView originalImage = act.findViewById(R.id.imageView);
        // This runs on the UI thread, which is why the view can be updated here and not in
        // doInBackground.
        originalImage.setImageBitmap(result);

        // ダイアログ非表示
        hideProgressDialog();
    }

    /**
     * プログレスダイアログ表示
     */
    protected void showProgressDialog() {
        // 一度だけ作る
        if (dlg == null) {
            // The dialog is built only on the first call and then kept, so later calls just show
            // it again.
            dlg = new ProgressDialog(act);
            dlg.setTitle(act.getString(R.string.prg_title));
            dlg.setMessage(act.getString(R.string.prg_msg));
            dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        dlg.show();
    }

    /**
     * プログレスダイアログ非表示
     */
    protected void hideProgressDialog() {
        // dismiss runs only for a dialog that exists and is showing, and only while the activity
        // is not finishing.
        if (!act.isFinishing() && dlg != null && dlg.isShowing())
            dlg.dismiss();
    }

    /**
     * 変換処理
     */
    @SuppressWarnings("deprecation")
	private Bitmap convert() {

    	// スクラッチビューの取得
        WScratchView scratchView = ((MainActivity)act).getScratchView();
        
        // Foggify用画像の取得
        Bitmap bmpFog = ((MainActivity)act).getFoggedBitmap();
        
        // スクラッチ用Bitmap(foggify用画像と同サイズ透過表示)
        Bitmap bmpScratched = Bitmap.createBitmap(bmpFog.getWidth(),bmpFog.getHeight(),Bitmap.Config.ARGB_8888);
        
        // スクラッチ用Canvas
        Canvas canvasScratched = new Canvas(bmpScratched);

        // 透過色
        canvasScratched.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        
        // スクラッチ用Bitmabp上にfoggify用画像を描画
        canvasScratched.drawBitmap(bmpFog,0,0,scratchView.getBitmapPaint());
        
        // Pathリストの取得
        List<Path> pathList = scratchView.getPathList();

        // ブラシオプションの取得
        Paint overlayPaint = scratchView.getOverlayPaint();
        // The reveal size becomes the stroke width for every path drawn below.
        int size = scratchView.getRevealSize();
        
        // Each recorded scratch path is drawn onto the copy of the fog image with the scratch
        // view's own overlay paint, so that paint's settings decide how a stroke changes the fog
        // pixels.
        for (Path path : pathList) {
            overlayPaint.setAntiAlias(true);
            overlayPaint.setStrokeWidth(size);
            canvasScratched.drawPath(path, overlayPaint);
        }
        
        // 元画像の取得
        Bitmap bmpSource = ((MainActivity)act).getBitmapFromSelectedPath(true);
        
        // 結果用Bitmap
        Bitmap out = Bitmap.createBitmap(bmpSource.getWidth(),bmpSource.getHeight(),Bitmap.Config.ARGB_8888);
        
        // 結果用Canvas生成
        Canvas canvasComposite = new Canvas(out);
        
        // 元画像をキャンパスにセット
        canvasComposite.drawBitmap(bmpSource,0,0,null);
        
        // スケール関連
        float scaleWidth = ((float) bmpSource.getWidth()) / bmpFog.getWidth();
		// The fog layer may be smaller than the source, so each axis gets its own scale factor.
		// For example, a 540x960 fog over a 1080x1920 source gives 2.0 on both axes, and a stroke
		// at (100,50) lands at (200,100).
		float scaleHeight = ((float) bmpSource.getHeight()) / bmpFog.getHeight();

		// スクラッチ用BitmapのMatrixを生成
		Matrix matrix = new Matrix();
		// postScale on a fresh identity matrix gives pure scaling from the top-left corner, which
		// matches the source drawn at 0,0.
		matrix.postScale(scaleWidth, scaleHeight);

		// キャンパスにスクラッチ用Bitmapを上書き
		canvasComposite.drawBitmap(bmpScratched, matrix, null);

		// メモリを解放
		bmpSource.recycle();
		// Both temporaries are recycled after their last draw; out is returned and bmpFog is left
		// for the activity.
		bmpScratched.recycle();
		// This call only asks the VM to run a collection; it does not force one.
		System.gc();

		// 戻り
        return out;
    }
}
