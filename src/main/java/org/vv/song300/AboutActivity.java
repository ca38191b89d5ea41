/*
 * Shows the about screen: a background image picked at random from encrypted assets and decrypted
 * as it is read, the text of about.txt in the shared typeface, and a back button. The back button
 * and the hardware back key both finish the activity with the same right-slide animation, and ads
 * come from the AdActivity base.
 */
package org.vv.song300;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.FileEncryptUtils;

public class AboutActivity extends AdActivity {
    private final static String TAG = AboutActivity.class.getSimpleName();

    TextView tvContent;
    LinearLayout container;
    Button btnBack;
    /**
     * Decrypting cipher for the background asset; it stays null if getDecodeAESCipher throws.
     */
    Cipher cipher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        try {
            cipher = FileEncryptUtils.getDecodeAESCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nextInt(68) yields 0 to 67, so the asset read is one of bg/bg0 through bg/bg67.
        int bgIndex = new Random().nextInt(68);
        Bitmap bitmap = null;
        // The asset bytes pass through the cipher as BitmapFactory reads them; if decoding fails,
        // bitmap stays null and the layout keeps its own background.
        try (CipherInputStream in = new CipherInputStream(getResources().getAssets().open("bg/bg" + bgIndex), cipher)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout llRoot = findViewById(R.id.ll_root);
        if (bitmap != null) {
            BitmapDrawable bDrawable = new BitmapDrawable(getResources(), bitmap);
            llRoot.setBackground(bDrawable);
        }

        tvContent = findViewById(R.id.tv_content);
        tvContent.setTypeface(Commons.tf);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish so the exit uses the right-slide animation instead of the
                // default one.
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });
        container = findViewById(R.id.container);
        tvContent.setText(readAbout());
    }

    /**
     * Reads about.txt line by line and appends the system line separator after each line, so the
     * result ends with one; on a read error it returns whatever was read before the failure.
     */
    private String readAbout() {
        StringBuilder content = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(getAssets().open("about.txt")));
            String line = null;
            while ((line = bf.readLine()) != null) {
                content.append(line);
                String systemNewLine = System.getProperty("line.separator");
                content.append(systemNewLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
