/*
 * Renders one day's poem page. onCreate reads the EverydayPoem that newInstance put in the
 * arguments. onViewCreated decrypts a background image from assets, stacks the poem lines as
 * TextViews, and positions the block once layout sizes are known. Two one-shot global-layout
 * listeners share viewHeight and viewWidth: the root's records the page size, and vPoem's uses it,
 * or the screen size if it is still zero, to compute top and right margins. saveToImage draws the
 * root layout plus a QR code picture into a bitmap and hands it to share, which offers it through
 * a chooser.
 */
package org.vv.song300;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.FileEncryptUtils;
import org.vv.business.ShareImage;
import org.vv.vo.EverydayPoem;
import org.vv.vo.ShowData;

public class EveryDayFragment extends Fragment {
    EverydayPoem everydayPoem;
    LinearLayout vPoem;
    FrameLayout llRoot;
    float poemTop;
    float poemRight;
    int viewHeight;
    int viewWidth;

    public EveryDayFragment() {

    }

    public static EveryDayFragment newInstance(EverydayPoem everydayPoem) {
        EveryDayFragment everyDayFragment = new EveryDayFragment();
        Bundle args = new Bundle();
        args.putSerializable("everydayPoem", everydayPoem);
        everyDayFragment.setArguments(args);
        return everyDayFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            everydayPoem = (EverydayPoem) getArguments().getSerializable("everydayPoem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_everyday, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vPoem = view.findViewById(R.id.v_poem);
        llRoot = view.findViewById(R.id.ll_root);
        // Any exception while building the cipher is printed and leaves cipher null.
        Cipher cipher = null;
        try {
            cipher = FileEncryptUtils.getDecodeAESCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        // The asset name is built from the poem's getD value; try-with-resources closes the
        // stream, and an IOException leaves bitmap null so the background stays unchanged.
        try (InputStream is = new CipherInputStream(
                getResources().getAssets().open("bg/bg" + everydayPoem.getD()),
                cipher)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (bitmap != null) {
            llRoot.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
        List<ShowData> showDatas = new ArrayList<>();
        // The values of getT and getC come first, ahead of the poem's own ShowData entries.
        showDatas.add(new ShowData(everydayPoem.getT(), 16, 12));
        showDatas.add(new ShowData(everydayPoem.getC(), 14, 24));

        showDatas.addAll(everydayPoem.getShowDatas());

        // Every line shares the left margin of the first entry; with 10 or more entries a fixed
        // 8dp is used instead.
        int marginLeft = dip2px(showDatas.get(0).getMarginLeft());
        if (showDatas.size() >= 10) {
            marginLeft = dip2px(8);
        }
        // Clears children so a recreated view does not stack duplicate lines.
        vPoem.removeAllViews();
        for (ShowData showData : showDatas) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).
                    inflate(R.layout.tv_v, null);
            textView.setText(showData.getStr());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, showData.getTextSize());
            textView.setTypeface(Commons.tf);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(marginLeft, 0, 0, 0);
            // Inserting at index 0 puts each new line before the earlier ones, so vPoem holds the
            // entries in reverse list order.
            vPoem.addView(textView, 0, layoutParams);
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("onGlobalLayout", " view onGlobalLayout");
                // Removing itself makes this run once, on the first layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = view.getHeight();
                viewWidth = view.getWidth();
            }
        });

        vPoem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("onGlobalLayout", " vPoem onGlobalLayout");
                vPoem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewHeightTemp = vPoem.getHeight();
                int viewWidthTemp = vPoem.getWidth();
                // If the root listener has not stored a size yet, the display size stands in for
                // the page.
                if (viewHeight == 0) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    viewWidth = dm.widthPixels;
                    viewHeight = dm.heightPixels;
                }
                // The ratio of page height to poem height picks the vertical share of free space:
                // below 2.2 gives 0.4, from 2.2 to below 2.5 gives 0.37, and from 2.5 up gives
                // 0.33. A page 2000 tall with a poem 800 tall has ratio 2.5, so top = 1200 × 0.33
                // = 396.
                float offset = 0.35f;
                if (viewHeight * 1.0f / viewHeightTemp < 2.2) {
                    offset = 0.4f;
                } else if (viewHeight * 1.0f / viewHeightTemp >= 2.2 && viewHeight * 1.0f / viewHeightTemp < 2.5) {
                    offset = 0.37f;
                } else if (viewHeight * 1.0f / viewHeightTemp >= 2.5) {
                    offset = 0.33f;
                }
                poemTop = (viewHeight - viewHeightTemp) * offset;
                // A fifth of the horizontal free space: width 1080 and poem 480 give a right
                // margin of 120.
                poemRight = (viewWidth - viewWidthTemp) * 0.2f;

                setLayoutMarginTopAndRight(poemTop, poemRight);
                Log.d("onGlobalLayout vPoem", viewHeightTemp + "\t" + viewWidthTemp);
            }
        });
    }

    private void setLayoutMarginTopAndRight(float top, float right) {

        // Copies the current params, replaces only top and right, and applies RIGHT|TOP gravity so
        // both margins measure from the top-right corner; vPoem's parent must be a FrameLayout for
        // these params to apply.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(vPoem.getLayoutParams());
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, (int) top, (int) right, marginLayoutParams.bottomMargin);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginLayoutParams);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        vPoem.setLayoutParams(layoutParams);

    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 8dp gives 22 plus 0.5, then 0.5 more, so 23.
     */
    int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding.
     */
    public int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        Log.d("EveryDayFragment", "onDestroy()");
        super.onDestroy();
        vPoem.setBackground(null);
    }

    public void saveToImage() {
        llRoot.setDrawingCacheEnabled(true);// 支持绘制
        llRoot.buildDrawingCache();
        // Uses measured sizes, so the page must already be laid out; a zero width or height makes
        // createBitmap throw.
        int width = llRoot.getMeasuredWidth();//按测量后的整个界面大小生成大图
        int height = llRoot.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);//将测量后的绘制到画布上
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(bitmap, 0, llRoot.getMeasuredHeight(), paint);
        // The layout is drawn first and the QR picture after it, so the code sits on top, 60px in
        // from the bottom-right corner.
        llRoot.draw(canvas);//将布局内容绘制到画布
        //加载2维码
        Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.qrcode500);
        canvas.drawBitmap(qrBitmap, bitmap.getWidth() - qrBitmap.getWidth() - 60, bitmap.getHeight() - qrBitmap.getHeight()
                - 60, paint);
        share(getContext(),bitmap);
        // Both bitmaps are recycled as soon as share returns, so share is their last user.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!qrBitmap.isRecycled())
            qrBitmap.recycle();
    }

    private void share(Context context, Bitmap bitmap) {
        ShareImage shareImage = new ShareImage();
        Uri imgUri = shareImage.saveImage(context, bitmap);
        // A null Uri means saving failed and nothing is shared; the read grant lets the chosen app
        // open the image.
        if (imgUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setDataAndType(imgUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "share"));
        }
    }
}
