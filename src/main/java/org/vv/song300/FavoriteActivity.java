/*
 * Lists the user's favourite poems and lets each one be opened, have its voice recording deleted
 * or shared, or be removed from favourites. loadData reads the favourites on a worker thread and
 * posts them to the handler, which replaces list and refreshes the adapter. The adapter and both
 * click handlers read that same field. A poem counts as recorded when a file named by the MD5 of
 * author plus title with an .amr suffix exists in the app's files directory. The adapter and the
 * long-press dialog build that path the same way, so the naming must change in both places
 * together.
 */
package org.vv.song300;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

public class FavoriteActivity extends AdActivity {
    private static final String TAG = FavoriteActivity.class.getSimpleName();
    private static final int Load_Data = 4096;
    /**
     * The what code of the message whose obj is the favourites list loaded by the worker thread.
     */
    private static final int Load_Complete = 4097;

    ListView lvCatelog;

    /**
     * Starts empty, so the list view shows no rows until the handler swaps in the loaded list.
     */
    List<Poem> list = new ArrayList<>();
    MyAdapter adapter;

    Handler handler = new Handler(new MyHandlerCallback());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        lvCatelog = findViewById(R.id.lv_catelog);

        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(view -> {
                finish();
                this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        lvCatelog.setOnItemClickListener((parent, view, position, id) -> {
            // list is the field, so this reads whatever list Load_Complete last assigned.
            Poem poem = list.get(position);
            Intent intent = new Intent(FavoriteActivity.this, ContentActivity.class);
            intent.putExtra("poem", poem);
            intent.putExtra("isShowFavorite", false);
            // onActivityResult refreshes the list whatever the request code or result, so this
            // code is not checked there.
            startActivityForResult(intent, 0x1234);
            this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        lvCatelog.setOnItemLongClickListener((parent, view, position, id) -> {
            Poem poem = list.get(position);
            // Same path rule as getView, so the dialog offers recording actions exactly when the
            // row shows the record icon.
            File recordFile = new File(getFilesDir(), MD5Utils.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
            AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this)
                    .setTitle("请选择功能");
            // Delete and export are offered only for an existing recording; removing the favourite
            // is always offered.
            if(recordFile.exists()){
                builder.setPositiveButton("删除录音", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            recordFile.delete();
                            // The refresh makes getView re-check the file, which hides the row's
                            // record icon.
                            adapter.notifyDataSetChanged();
                        });
                builder.setNeutralButton("录音导出", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    //android7.0以上否则fileUri会出现异常。
                    Uri audioUri;
                    // From Android N a file URI passed to another app fails, so a content URI is
                    // made through the FileProvider whose authority is
                    // Constants.FILE_CONTENT_FILEPROVIDER.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        audioUri = FileProvider.getUriForFile(getApplicationContext(),
                                Constants.FILE_CONTENT_FILEPROVIDER, recordFile);
                        //添加Intent.FLAG_GRANT_READ_URI_PERMISSION，其他应用获取uri时可以读取
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        audioUri = Uri.fromFile(recordFile);
                    }
                    Log.d(TAG, "recordFile : " + recordFile.getAbsolutePath());
                    Log.d(TAG, "audioUri : " + audioUri);
                    intent.putExtra(Intent.EXTRA_STREAM, audioUri);

                    intent.setType("audio/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "share"));
                });
            }
            builder.setNegativeButton("取消收藏", (dialogInterface, i) -> {
                // The favourite is removed from storage and then from the in-memory list, so the
                // row disappears without a reload; remove matches the same object taken from the
                // list.
                new DataLoader(Commons.language).removeFavorite(FavoriteActivity.this, poem);
                list.remove(poem);
                adapter.notifyDataSetChanged();
                dialogInterface.dismiss();
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow();
            alertDialog.show();
            return true;
        });

        adapter = new MyAdapter(this);
        lvCatelog.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        handler.sendEmptyMessage(Load_Data);
        new Thread(() -> {
            DataLoader dataLoader = new DataLoader(Commons.language);
            // The list travels with Load_Complete, so the field is replaced on the main thread
            // together with notifyDataSetChanged.
            List<Poem> favorites = dataLoader.getFavoriteList(FavoriteActivity.this);
            handler.sendMessage(handler.obtainMessage(Load_Complete, favorites));
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redrawing re-runs getView, which re-checks each poem's recording file after returning
        // from the detail screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Poem poem = list.get(position);
            // A new row view gets its holder and typefaces once; recycled views reuse the holder
            // stored in the tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item, null, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.tvAuth = convertView.findViewById(R.id.tv_auth);
                holder.ivRecord = convertView.findViewById(R.id.iv_record);
                holder.tvTitle.setTypeface(Commons.tf);
                holder.tvAuth.setTypeface(Commons.tf);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvTitle.setText(poem.getTitle());
            holder.tvAuth.setText(MessageFormat.format("{0}：{1}", poem.getDate(), poem.getAuthor()));

            // The recording file is checked on every bind, so the icon reflects the file state at
            // the time the row is drawn.
            File recordFile = new File(getFilesDir(), MD5Utils.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
            if(recordFile.exists()){
                holder.ivRecord.setVisibility(View.VISIBLE);
            }else{
                holder.ivRecord.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    static class ViewHolder {
        ImageView ivRecord;
        TextView tvTitle;
        TextView tvAuth;
    }

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == Load_Complete) {
                // The field is replaced rather than copied, on the main thread and together with
                // the adapter refresh.
                list = (List<Poem>) message.obj;
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    }
}
