/*
 * Fills in a caller-supplied send intent with the saved JPEG as a stream, the app name as title
 * and subject, fixed link text and URI read and write grants, then starts it. The intent must be
 * the first argument to execute; only intents[0] is read and returned.
 */
package com.alnovia.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.alnovia.fogwin.R;

import java.io.File;

/**
 * シェア処理　別スレッド
 */
public class ShareTask extends AsyncTask<Intent, Void, Intent> {

	/** 親アクティビティ */
    private final Activity act;

    /** シェアするファイルのパス */
	private final String savedFilePath;

    /**
     * コンストラクタ
     */
	public ShareTask(final Activity act, final String saveFilePath) {
		this.act = act;
		this.savedFilePath = saveFilePath;
	}

	/**
	 * 別スレッド
	 */
	@Override
	protected Intent doInBackground(Intent... intents) {
		intents[0].setType("image/jpeg");
		// The stream is a file URI built directly from the saved path.
		intents[0].putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedFilePath)));
		intents[0].putExtra(Intent.EXTRA_TITLE, act.getString(R.string.app_name));
		intents[0].putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.app_name));
		intents[0].putExtra(Intent.EXTRA_TEXT, "http://share.example/app");
		intents[0].addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intents[0].addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intents[0];
	}

	/**
	 * 処理終了　シェア開始
	 */
	@Override
	protected void onPostExecute(Intent intent) {
		// Runs on the UI thread and starts the intent as given, with no chooser wrapped around it.
		act.startActivity(intent);
	}
}
