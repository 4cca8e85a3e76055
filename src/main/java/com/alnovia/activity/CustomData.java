package com.alnovia.activity;

import android.graphics.Bitmap;

/**
 * リスト用データクラス
 */
public class CustomData {

    /** アイコン画像 */
    private Bitmap image;

    /** アプリ名 */
    private String title;

    /** パッケージ名 */
    private String pkg;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
