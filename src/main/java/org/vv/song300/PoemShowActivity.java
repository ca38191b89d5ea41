/*
 * Shows one poem, passed in the "poem" extra, as a set of text views over a randomly chosen
 * encrypted background image, and can share a screenshot of it with a QR code added. onCreate
 * decrypts the background, turns the poem into ShowData entries and inflates one TextView per
 * entry into vPoem. Two one-shot global layout listeners then measure the root and vPoem, and they
 * place vPoem by its top and right margins. The right margin is kept in poemRight, and saveToImage
 * reuses it to inset the QR code. The words icon opens ContentActivity with the same poem and
 * closes this screen.
 */
package org.vv.song300;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.EverydayPoemUtils;
import org.vv.business.FileEncryptUtils;
import org.vv.business.ShareImage;
import org.vv.vo.EverydayPoem;
import org.vv.vo.Poem;
import org.vv.vo.ShowData;

public class PoemShowActivity extends AppCompatActivity{

	LinearLayout vPoem;
	FrameLayout llRoot;
	float poemTop, poemRight;
	Poem poem;
	ImageView ivWords, ivShare;
	int viewHeight, viewWidth; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poem_show); 
		vPoem = findViewById(R.id.v_poem);
		llRoot = findViewById(R.id.ll_root);
		Cipher cipher = null;
		try {
			cipher = FileEncryptUtils.getDecodeAESCipher();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Picks one of the assets bg/bg0 to bg/bg67; nextInt(68) never returns 68.
		int bgIndex = new Random().nextInt(68);
		Bitmap bitmap = null;
		try (CipherInputStream in = new CipherInputStream(
					getResources().getAssets().open("bg/bg" + bgIndex), cipher)) {
			bitmap = BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// When the asset cannot be read or decoded, bitmap stays null and the layout's own
		// background is kept.
		if (bitmap != null) {
			llRoot.setBackground(new BitmapDrawable(PoemShowActivity.this.getResources(), bitmap));
		}
		poem = (Poem) getIntent().getSerializableExtra("poem");

		ivWords = findViewById(R.id.iv_words);
		ivShare = findViewById(R.id.iv_share); 
		// ivWords starts hidden; its listener hands the poem to ContentActivity and finishes this
		// screen so it does not stay on the back stack.
		ivWords.setVisibility(View.GONE);
		ivWords.setOnClickListener(v -> {
			Intent intent = new Intent(PoemShowActivity.this, ContentActivity.class);
			intent.putExtra("poem", poem);
			startActivity(intent);
			finish();
			PoemShowActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
		ivShare.setOnClickListener(v -> saveToImage());
		EverydayPoemUtils everydayPoemUtils = new EverydayPoemUtils(Commons.language);
		EverydayPoem ep = everydayPoemUtils.convertPoem(poem);
		ep = everydayPoemUtils.fillShowData(ep);
		List<ShowData> showDatas = new ArrayList<ShowData>();
		// The entries from getT and getC lead the list, followed by those that fillShowData
		// produced.
		showDatas.add(new ShowData(ep.getT(), 16, 12));
		showDatas.add(new ShowData(ep.getC(), 14, 24));
		showDatas.addAll(ep.getShowDatas());
		// The left spacing between columns comes from the title's ShowData margin, 12; with 10 or
		// more columns it drops to 8dp so they fit.
		int marginLeft = dip2px(showDatas.get(0).getMarginLeft());
		if (showDatas.size() >= 10) {
			marginLeft = dip2px(8);
		}
		vPoem.removeAllViews();
		for (ShowData data : showDatas) {
			TextView tvContent = (TextView) LayoutInflater.from(PoemShowActivity.this).inflate(R.layout.tv_v, null, false);
			tvContent.setText(data.getStr());
			tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getTextSize());
			tvContent.setTypeface(Commons.tf);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(marginLeft, 0, 0, 0);
			// Each view is inserted at index 0, so vPoem holds them in reverse order: the first
			// entry ends up as the last child and the last entry as the first.
			vPoem.addView(tvContent, 0, lp);
		}
		// Records the root's size once; the listener removes itself on its first call, so later
		// layout passes do not overwrite the values.
		llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Log.d("onGlobalLayout", " view onGlobalLayout");
				llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				viewHeight = llRoot.getHeight();
				viewWidth = llRoot.getWidth();
			}
		});
		vPoem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Log.d("onGlobalLayout", " vPoem onGlobalLayout");
				vPoem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = vPoem.getHeight();
				int width = vPoem.getWidth();
				// The two listeners have no fixed order between them, so if the root has not been
				// measured yet the display size is used for it instead.
				if (viewHeight == 0) {
					DisplayMetrics dm = getResources().getDisplayMetrics();
					viewWidth = dm.widthPixels;
					viewHeight = dm.heightPixels;
				} 
				// The top offset shrinks as the screen gets taller relative to vPoem: a ratio
				// below 2.2 gives 0.4, a ratio from 2.2 up to 2.5 gives 0.37, and anything higher
				// gives 0.33. For example, a 1920px root and an 800px vPoem give a ratio of 2.4,
				// so poemTop = (1920 - 800) * 0.37 = 414.4. A 1080px root and a 600px vPoem give
				// poemRight = 480 * 0.2 = 96.
				float offset = 0.33f;
				if (1.0f * viewHeight / height < 2.2f) {
					offset = 0.4f;
				} else if (1.0f * viewHeight / height >= 2.2f && 1.0f * viewHeight / height < 2.5f) {
					offset = 0.37f;
				}
				poemTop = (viewHeight - height) * offset;
				poemRight = (viewWidth - width) * 0.2f;
				setLayoutMarginTopAndRight(poemTop, poemRight);
				Log.d("onGlobalLayout vPoem", height + "\t" + width);
			}
		});
	}

	/**
	 * Rebuilds vPoem's layout params as FrameLayout params anchored top-right, keeping the old
	 * width, height, left and bottom margins; the float margins are truncated to int, so 414.4
	 * becomes 414.
	 */
	private void setLayoutMarginTopAndRight(float poemTop, float poemRight) {

		ViewGroup.LayoutParams layoutParams = vPoem.getLayoutParams();
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
		margin.setMargins(margin.leftMargin, (int) poemTop, (int) poemRight, margin.bottomMargin);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(margin);
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		vPoem.setLayoutParams(lp);
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 13dp gives 19.5
	 * + 0.5 = 20px.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int px2dip(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Reads the resource ids of the array resource c, and entries that are not resources come back
	 * as -1. The TypedArray is recycled before returning and must not be read after that.
	 */
	private int[] getRes() {
		TypedArray ta = getResources().obtainTypedArray(R.array.c);
		int len = ta.length();
		int[] resIds = new int[len];
		for (int i = 0; i < len; i++) {
			resIds[i] = ta.getResourceId(i, -1);
		}
		ta.recycle();
		return resIds;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen, so a held key that repeats does not run
		// finish and the transition again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			PoemShowActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Renders llRoot at its measured size into an RGB_565 bitmap, draws the QR code over its
	 * bottom-right corner and shares the result. bmp is handed to share first, and both bitmaps
	 * are recycled only after share returns.
	 */
	public void saveToImage() {
		llRoot.setDrawingCacheEnabled(true);
		llRoot.buildDrawingCache();
		int w = llRoot.getMeasuredWidth();
		int h = llRoot.getMeasuredHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawBitmap(bmp, 0f, llRoot.getMeasuredHeight(), paint);
		llRoot.draw(canvas);

		// The QR code is scaled into a square whose side is one third of the screenshot's width.
		int side = w / 3;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// read only the bounds so the sample size can be computed
		BitmapFactory.decodeResource(getResources(), R.drawable.qrcode500, opts);
		// For a 1500x1500 source and a 360px side this gives round(1500 / 360) = 4, so the QR code
		// is decoded at 375x375 and then scaled into dst.
		opts.inSampleSize = calculateInSampleSize(opts, side, side);
		opts.inJustDecodeBounds = false;
		Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode500, opts);

		// QR code goes into the bottom-right corner, inset by the poem's right margin
		Rect src = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
		int margin = (int) poemRight;
		// With w = 1080, h = 1920, side = 360 and poemRight = 96, the square spans x 624 to 984
		// and y 1464 to 1824.
		int top = h - (margin + side);
		int left = w - (margin + side);
		Rect dst = new Rect(left, top, left + side, top + side);
		canvas.drawBitmap(qrBitmap, src, dst, paint);

		share(PoemShowActivity.this, bmp);

		if (!bmp.isRecycled()) {
			bmp.recycle();
		}
		if (!qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}

	}

	/**
	 * Returns 1 when the image already fits both sizes. Otherwise the ratio is taken from the
	 * smaller side against its requested size. Rounding can yield 0 when that side is under half
	 * the request, and BitmapFactory treats any value below 1 as 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	/**
	 * When saveImage returns null nothing is shared; otherwise the URI is sent through a chooser
	 * with a read grant, so the receiving app can open the image.
	 */
	private void share(Context context, Bitmap bitmap) {
		Uri uri = new ShareImage().saveImage(context, bitmap);
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setDataAndType(uri, "image/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(Intent.createChooser(intent, "share"));
		}
	}
}
