/*
 * Shows a list of related apps, each row with an icon and a title, plus a banner ad, and opens an
 * app's store page when its row is tapped. onCreate builds one CustomData per index from three
 * parallel constant arrays and hands them to CustomAdapter. onListItemClick maps the tapped
 * position back into the package array. The three arrays must keep the same order, because index i
 * ties a name, an icon and a package together.
 */
package com.alnovia.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alnovia.fogwin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 他アプリ一覧画面
 */
public class AppsActivity extends ListActivity {

	// 定数-アプリ名リスト
    private static final String[] APP_LIST = new String[]{
        "Uyuni Magick",
        "Fisheye Magick",
        "Water Magick",
        "Paint Magick",
        "Marble Magick",
		"Pixel Magick",
		"Crystal Magick"
    };

	// 定数-アプリアイコンリスト
    private static final Integer[] ICON_LIST = new Integer[]{
        R.drawable.ico_uyuni,
        R.drawable.ico_fisheye,
        R.drawable.ico_water,
        R.drawable.ico_paint,
        R.drawable.ico_marble,
		R.drawable.ico_pixel,
		R.drawable.ico_crystal,
    };

	// 定数-アプリパッケージリスト
    private static final String[] PKG_LIST = new String[]{
		"com.alnovia.uyunimagick",
		"com.alnovia.fisheyemagick",
        "com.alnovia.watermagick",
        "com.alnovia.paintmagick",
        "com.alnovia.marblemagick",
		"com.alnovia.pixelmagick",
		"com.alnovia.crystalmagick",
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_apps);

		// リスト用データの作成
        List<CustomData> items = new ArrayList<>();

        // The loop bound is APP_LIST's length, so ICON_LIST and PKG_LIST need at least that many
        // entries, or the lookups throw ArrayIndexOutOfBoundsException.
        for ( int i = 0; APP_LIST.length > i; i++ ){

        	CustomData item = new CustomData();

        	// Each icon is decoded into a full Bitmap once, here, and the adapter only displays
        	// it.
        	Bitmap bmp = BitmapFactory.decodeResource(getResources(), ICON_LIST[i]);
            item.setImage( bmp );

            item.setTitle(APP_LIST[i]);
            item.setPkg(PKG_LIST[i]);

            items.add(item);
        }

		// アダプターを表示
        ListView listView = findViewById(android.R.id.list);
        // Rows are added in array order, so list position i refers to array index i in each
        // constant list.
        listView.setAdapter( new CustomAdapter(this, R.layout.activity_apps_item, items) );

		// バナー広告を表示
		AdView adView = findViewById(R.id.adView);
		// The request is built with no extra options.
		adView.loadAd(new AdRequest.Builder().build());

	}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes PKG_LIST directly, so tapping the third row (position 2) builds a
		// details URI from the third package entry and views it with ACTION_VIEW.
		startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+PKG_LIST[position]))
				);
		
    }
}
