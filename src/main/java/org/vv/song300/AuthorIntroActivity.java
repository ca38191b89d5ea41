/*
 * Shows one author's introduction over a random decrypted background, then lists that author's
 * poems below it. The intro text and author name arrive as intent extras; the author name goes to
 * a background task that loads the poems through DataLoader and, back on the main thread, appends
 * a heading and one clickable row per poem to the container. Tapping a row opens
 * ContentMoreActivity for that poem.
 */
package org.vv.song300;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.FileEncryptUtils;
import org.vv.vo.Poem;

public class AuthorIntroActivity extends AdActivity {
    private final static String TAG = AuthorIntroActivity.class.getSimpleName();

    TextView tvContent;
    LinearLayout container;
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_intro);

        // Local cipher, null if building it throws; it decrypts the background asset, one of
        // bg/bg0 to bg/bg67.
        Cipher cipher = null;
        try {
            cipher = FileEncryptUtils.getDecodeAESCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int bgIndex = new Random().nextInt(68);
        Bitmap bitmap = null;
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

        container = findViewById(R.id.container);
        Intent intent = getIntent();
        // An absent extra gives null; the intro is shown as is and the author is passed unchanged
        // to the task.
        String authorIntro = intent.getStringExtra("authorIntro");
        String author = intent.getStringExtra("author");
        tvContent = findViewById(R.id.tv_content);
        tvContent.setTypeface(Commons.tf);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        tvContent.setText(authorIntro);
        // The poem list is filled in asynchronously after onCreate returns, so the intro text
        // appears before it.
        new LoadAuthorPoemsTask().execute(author);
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

    /**
     * Inner class, so it holds the activity and writes into its container when done.
     */
    class LoadAuthorPoemsTask extends AsyncTask<String, Integer, List<Poem>> {
        @Override
        protected List<Poem> doInBackground(String... strings) {
            // Runs off the main thread and looks up poems for strings[0], the author name, in the
            // current Commons.language.
            return new DataLoader(Commons.language).getList(strings[0]);
        }

        @Override
        protected void onPostExecute(List<Poem> poems) {
            // The heading is added only when at least one poem was found, so an author with none
            // shows just the intro.
            if (poems.size() > 0) {
                TextView tvRelativePoems = (TextView) LayoutInflater.from(AuthorIntroActivity.this)
                        .inflate(R.layout.tv_relation_poem_title, null, false);
                container.addView(tvRelativePoems);
            }
            for (int i = 0; i < poems.size(); i++) {
                Poem poem = poems.get(i);
                // Inflated with no parent, so layout params on the item's root are ignored and
                // addView applies the container's defaults.
                LinearLayout itemContainer = (LinearLayout) LayoutInflater.from(AuthorIntroActivity.this)
                        .inflate(R.layout.list_item_more, null, false);
                TextView tvPoemName = itemContainer.findViewById(R.id.tv_title);
                TextView tvAuth = itemContainer.findViewById(R.id.tv_auth);
                tvPoemName.setTypeface(Commons.tf);
                tvAuth.setTypeface(Commons.tf);
                container.addView(itemContainer);
                tvPoemName.setText(poem.getTitle());
                // Example: a poem with date X and author Y shows as X：Y, joined by a full-width
                // colon.
                tvAuth.setText(poem.getDate() + "：" + poem.getAuthor());
                itemContainer.setOnClickListener(view -> {
                    Intent intent = new Intent(AuthorIntroActivity.this, ContentMoreActivity.class);
                    // Passed under the key poem; putExtra accepting it means Poem is Serializable
                    // or Parcelable.
                    intent.putExtra("poem", poem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                });
            }
        }
    }
}
