/*
 * Shows the poem catalogue in a list and lets the user narrow it by book or cipai, by author, or
 * by a word search over title, content or description. Each reload runs off the main thread.
 * Worker threads hand their List<Poem> to the main-thread handler, which swaps it into MyAdapter,
 * and FindTask's onPostExecute does the same swap for the type dialog. A tap opens
 * ContentActivity, and a long press on a row with a recording offers delete, export or share. The
 * recordFile field carries that recording through a possible recreation into onActivityResult,
 * where an export is copied into the document the user created.
 */
package org.vv.song300;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

public class MainActivity extends AdActivity {

	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Backs lvCatelog; each finished load replaces its list as a whole rather than merging into
	 * it.
	 */
	MyAdapter adapter;

	Button btnSetting;

	Button btnAll;

	Button btnType;

	Button btnAuthor;

	Button btnSearch;

	ListView lvCatelog;

	DataLoader dataLoader;

	/**
	 * Load_Data is sent before every background load, but MyHandlerCallback only acts on
	 * Load_Complete, so Load_Data reaches the default branch and leaves the list unchanged.
	 */
	private static final int Load_Data = 0x1000;
	private static final int Load_Complete = 0x1001;
	/**
	 * Built while the activity is constructed, so the handler uses the main thread's looper;
	 * worker threads post their results here and the adapter is only changed on the UI thread.
	 */
	Handler handler = new Handler(new MyHandlerCallback());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// An export's target may come back to a recreated activity, so recordFile is kept.
		if (savedInstanceState != null) {
			recordFile = (File) savedInstanceState.getSerializable("recordFile");
		}

		Button fav = findViewById(R.id.btn_favorite);
		fav.setOnClickListener(view -> {
			MainActivity.this.startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
			MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		Button exam = findViewById(R.id.btn_exam);
		exam.setOnClickListener(view -> {
			MainActivity.this.startActivity(new Intent(MainActivity.this, ExamActivity.class));
			MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		btnSetting = findViewById(R.id.btn_setting);

		btnSetting.setOnClickListener(view -> {
			MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		// Commons.language is read once, when the loader is built; every list, search and count in
		// this screen comes from this one loader.
		dataLoader = new DataLoader(Commons.language);
		btnSearch = findViewById(R.id.btn_search);
		lvCatelog = findViewById(R.id.lv_catelog);
		btnAll = findViewById(R.id.btn_all);
		btnAuthor = findViewById(R.id.btn_author);
		btnType = findViewById(R.id.btn_type);
		// The row's Poem goes to ContentActivity; when it returns RESULT_OK, onActivityResult
		// refreshes the list so the record icons are recomputed.
		lvCatelog.setOnItemClickListener((parent, view, position, id) -> {
			Poem poem = (Poem) parent.getAdapter().getItem(position);
			
			Intent intent = new Intent(MainActivity.this, ContentActivity.class);
			intent.putExtra("poem", poem);
			intent.putExtra("isShowFavorite", true);
			
			startActivityForResult(intent, 0x1234);
		 	MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
		lvCatelog.setOnItemLongClickListener((parent, view, position, id) -> {
			Poem poem = (Poem) parent.getAdapter().getItem(position);
			// Uses the same path rule as MyAdapter.getView: the files dir, the MD5 of author
			// followed by title, plus ".amr"; if the two differ, the icon and this dialog
			// disagree. The file is kept in a field because the export result arrives later, in
			// onActivityResult.
			recordFile = new File(MainActivity.this.getFilesDir(), MD5Utils
					.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
			// With no recording the long press still returns true below, so it is consumed without
			// showing any dialog.
			if (recordFile.exists()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("请选择功能")
						.setNeutralButton("删除录音", (dialogInterface, which) -> {
							dialogInterface.dismiss();

							recordFile.delete();
							// The refresh makes getView test the file again, so the row's record
							// icon disappears once the file is gone.
							adapter.notifyDataSetChanged();

						}).setNegativeButton("导出录音", (dialogInterface, which) -> {
							// The user picks a destination document; getMIMEType turns the .amr
							// name into "audio/amr", and the copy itself happens in
							// onActivityResult under REQUEST_CODE_FOR_CREATE_FILE.
							Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType(getMIMEType(recordFile));
							intent.putExtra(Intent.EXTRA_TITLE, poem.getAuthor() + "-" + poem.getTitle());
							startActivityForResult(intent, REQUEST_CODE_FOR_CREATE_FILE);
							dialogInterface.dismiss();
						}).setPositiveButton("分享录音", (dialogInterface, which) -> {
							dialogInterface.dismiss();

							Uri audioUri;
							Intent audioShareIntent = new Intent(Intent.ACTION_SEND);
							// From Android N on, plain file URIs cannot be handed to other apps,
							// so a FileProvider content URI with a read grant is shared; older
							// versions get a file URI directly.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								audioUri = FileProvider.getUriForFile(getApplicationContext(),
										Constants.FILE_CONTENT_FILEPROVIDER, recordFile);
								audioShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							} else {
								audioUri = Uri.fromFile(recordFile);
							}
							Log.d(TAG, "recordFile : " + recordFile.getAbsolutePath());
							Log.d(TAG, "audioUri : " + audioUri);
							audioShareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
							audioShareIntent.setType("audio/*");
							audioShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							Intent shareIntent = Intent.createChooser(audioShareIntent, "share");
							startActivity(shareIntent);

						}).create().show();

			}
			return true;
		});

		btnAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		btnAuthor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAuthorDialog();
			}
		});
		btnType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTypeDialog();
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});

		adapter = new MyAdapter(this);
		lvCatelog.setAdapter(adapter);

		// Fills the list once at startup, using the same path as the all button.
		loadData();

	}

	protected void showTypeDialog() {

		// The dialog opens on the book types; the rb_book branch below reloads this same list.
		List<Map.Entry<String, Integer>> listTypes = dataLoader.getTypes();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View inflate = LayoutInflater.from(this).inflate(R.layout.search_types, null);
		builder.setView(inflate);

		ListView lv = inflate.findViewById(R.id.lv);
		RadioGroup rgType = inflate.findViewById(R.id.rg_type);
		RadioButton rbCipai = inflate.findViewById(R.id.rb_cipai);
		RadioButton rbBook = inflate.findViewById(R.id.rb_book);
		rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 如果是单机才去选择
				if (group.findViewById(checkedId).isPressed()) {
					switch (checkedId) {
					case R.id.rb_cipai:
						List<Map.Entry<String, Integer>> listCiPai = dataLoader.getCipai();
						lv.setAdapter(new NameValueAdapter(MainActivity.this, listCiPai));
						break;
					case R.id.rb_book:
						List<Map.Entry<String, Integer>> listBook = dataLoader.getTypes();
						lv.setAdapter(new NameValueAdapter(MainActivity.this, listBook));
						break;
					default:
						break;
					}
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.getWindow();

		lv.setAdapter(new NameValueAdapter(this, listTypes));
		// The radio state at tap time picks the FindTask mode: cipai checked gives 1, otherwise 0
		// for book types.
		lv.setOnItemClickListener((parent, view, position, id) -> {
			Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) parent.getAdapter().getItem(position);

			boolean isCipai = rbCipai.isChecked();
			new FindTask(isCipai ? 1 : 0).execute(entry.getKey());
			alertDialog.dismiss();
		});
		alertDialog.show();

	}

	private void showSearchDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View inflate = LayoutInflater.from(this).inflate(R.layout.search_dialog, null);
		builder.setView(inflate);
		final RadioGroup rg = inflate.findViewById(R.id.radioGroup1);
		Button btnSearch = inflate.findViewById(R.id.btn_search);
		EditText etWord = inflate.findViewById(R.id.et_word);

		AlertDialog alertDialog = builder.create();

		alertDialog.getWindow();

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the field is empty no search starts; the dialog is dismissed either way.
				if (etWord.getText() == null || etWord.getText().length() != 0) {
					final String word = etWord.getText().toString();
					// The checked radio picks the searched field: radio0 title, radio1 content,
					// radio2 description; any other id starts nothing.
					switch (rg.getCheckedRadioButtonId()) {
					case R.id.radio0:
						handler.sendEmptyMessage(Load_Data);
						new Thread(new Runnable() {

							@Override
							public void run() {
								List<Poem> list = dataLoader.search(word, DataLoader.SEARCH_TITLE);
								Message message = handler.obtainMessage(Load_Complete);
								message.obj = list;
								handler.sendMessage(message);
							}
						}).start();
						break;
					case R.id.radio1:
						handler.sendEmptyMessage(Load_Data);
						new Thread(new Runnable() {

							@Override
							public void run() {
								List<Poem> list = dataLoader.search(word, DataLoader.SEARCH_CONTENT);
								Message message = handler.obtainMessage(Load_Complete);
								message.obj = list;
								handler.sendMessage(message);
							}
						}).start();
						break;
					case R.id.radio2:
						handler.sendEmptyMessage(Load_Data);
						new Thread(new Runnable() {

							@Override
							public void run() {
								List<Poem> list = dataLoader.search(word, DataLoader.SEARCH_DESC);
								Message message = handler.obtainMessage(Load_Complete);
								message.obj = list;
								handler.sendMessage(message);
							}
						}).start();
						break;
					default:
						break;
					}

				}
				alertDialog.dismiss();
			}
		});

		alertDialog.show();

	}

	protected void showAuthorDialog() {
		// Resets both toggles on each opening. A first tap on the name header then sets sortName
		// to 1 and calls sortAuthors with 0 and 1; a second tap calls it with 0 and 0.
		sortName = 0;
		sortCount = 0;
		List<Map.Entry<String, Integer>> listMap = dataLoader.getAuthors();

		// The opening order uses arguments 1 and 0, the same pair the count header applies on its
		// second tap.
		List<Map.Entry<String, Integer>> listAll = dataLoader.sortAuthors(listMap, 1, 0);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View inflate = LayoutInflater.from(this).inflate(R.layout.search_authors, null);
		builder.setView(inflate);
		ListView lv = inflate.findViewById(R.id.lv);
		TextView tvSortName = inflate.findViewById(R.id.tv_sort_name);
		TextView tvSortCount = inflate.findViewById(R.id.tv_sort_count);
		tvSortName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sortName == 0) {
					sortName = 1;
					// Each header tap fetches the authors again instead of reordering the list
					// already shown.
					List<Map.Entry<String, Integer>> listMap = dataLoader.getAuthors();
					List<Map.Entry<String, Integer>> listAll = dataLoader.sortAuthors(listMap, 0, 1);

					lv.setAdapter(new NameValueAdapter(MainActivity.this, listAll));

				} else {
					sortName = 0;
					List<Map.Entry<String, Integer>> listMap = dataLoader.getAuthors();
					List<Map.Entry<String, Integer>> listAll = dataLoader.sortAuthors(listMap, 0, 0);

					lv.setAdapter(new NameValueAdapter(MainActivity.this, listAll));
				}
			}
		});
		tvSortCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sortCount == 0) {
					sortCount = 1;
					List<Map.Entry<String, Integer>> listMap = dataLoader.getAuthors();
					List<Map.Entry<String, Integer>> listAll = dataLoader.sortAuthors(listMap, 1, 1);

					lv.setAdapter(new NameValueAdapter(MainActivity.this, listAll));

				} else {
					sortCount = 0;
					List<Map.Entry<String, Integer>> listMap = dataLoader.getAuthors();
					List<Map.Entry<String, Integer>> listAll = dataLoader.sortAuthors(listMap, 1, 0);

					lv.setAdapter(new NameValueAdapter(MainActivity.this, listAll));
				}

			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.getWindow();

		lv.setAdapter(new NameValueAdapter(this, listAll));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) parent.getAdapter().getItem(position);
				handler.sendEmptyMessage(Load_Data);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Loads the chosen author's poems through the same worker thread and
						// handler path that loadData uses.
						List<Poem> list = dataLoader.getList(entry.getKey());
						Message message = handler.obtainMessage(Load_Complete);
						message.obj = list;
						handler.sendMessage(message);
					}
				}).start();

				alertDialog.dismiss();
			}
		});
		alertDialog.show();

	}

	/**
	 * These starting values of 1 are overwritten in showAuthorDialog before any header tap can
	 * read them; the toggles persist between dialogs only until the next opening.
	 */
	int sortName = 1;
	int sortCount = 1;

	/**
	 * Several loads can run at once; whichever posts Load_Complete last decides the list that is
	 * shown.
	 */
	private void loadData() {
		handler.sendEmptyMessage(Load_Data);
		new Thread(new Runnable() {

			@Override
			public void run() {

				List<Poem> list = dataLoader.getList();
				Message message = handler.obtainMessage(Load_Complete);
				message.obj = list;
				handler.sendMessage(message);
			}
		}).start();

	}

	class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Starts empty, so getCount is 0 before the first load; setList keeps the caller's list
		 * itself, not a copy.
		 */
		List<Poem> list = new ArrayList<Poem>();

		public List<Poem> getList() {
			return list;
		}

		public void setList(List<Poem> list) {
			this.list = list;
		}

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder caches the row's views on the recycled convertView, so findViewById runs
			// only when a row is first inflated.
			ViewHolder viewHolder = null;
			Poem poem = list.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.list_item, null, false);
				viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
				viewHolder.tvAuth = convertView.findViewById(R.id.tv_auth);
				viewHolder.ivRecord = convertView.findViewById(R.id.iv_record);

				viewHolder.tvTitle.setTypeface(Commons.tf);
				viewHolder.tvAuth.setTypeface(Commons.tf);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvTitle.setText(poem.getTitle());
			// The second line joins the poem's date and author with a full-width colon.
			viewHolder.tvAuth.setText(MessageFormat.format("{0}：{1}", poem.getDate(), poem.getAuthor()));
			// File existence is tested on every bind, so after notifyDataSetChanged the icon
			// follows recordings that were added or deleted.
			File recordFile = new File(MainActivity.this.getFilesDir(), MD5Utils
					.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
			if (recordFile.exists()) {
				viewHolder.ivRecord.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivRecord.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		TextView tvTitle;
		ImageView ivRecord;
		TextView tvAuth;

	}

	class MyHandlerCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case Load_Complete:
				// A null result is ignored and the current list stays.
				if (msg.obj != null) {
					List<Poem> list = (List<Poem>) msg.obj;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

			// Returning true for every message means the Handler's own handleMessage is never
			// called.
			return true;
		}

	}

	/**
	 * Separates the export result from ContentActivity's 0x1234 result in onActivityResult.
	 */
	private static final int REQUEST_CODE_FOR_CREATE_FILE = 100;
	/**
	 * Set on every long press and read by the dialog actions and onActivityResult;
	 * onSaveInstanceState stores it.
	 */
	private File recordFile;

	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dlg_exit);
		builder.setMessage(R.string.dlg_exit_tip);
		builder.setPositiveButton(R.string.dlg_exit, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.this.finish();
			}
		});
		builder.setNeutralButton(R.string.dlg_support, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Opens this app's page in a store app; if no app handles the market URI, the
				// exception is swallowed and nothing happens.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="
						+ MainActivity.this.getPackageName()));
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				}

			}
		});
		builder.setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.getWindow();
		alertDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the dialog; repeats from a held key go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Lists name and count pairs for the type, cipai and author dialogs; getItem returns the
	 * Map.Entry itself, which their click listeners cast back.
	 */
	class NameValueAdapter extends BaseAdapter {

		LayoutInflater inflater;

		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>();

		NameValueAdapter(Context context, List<Map.Entry<String, Integer>> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map.Entry<String, Integer> entry = list.get(position);
			NameValueViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new NameValueViewHolder();

				// Inflating against parent without attaching applies the list's layout params to
				// the row.
				convertView = inflater.inflate(R.layout.search_count_list_item, parent, false);
				viewHolder.tvName = convertView.findViewById(R.id.tv_name);
				viewHolder.tvCount = convertView.findViewById(R.id.tv_count);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (NameValueViewHolder) convertView.getTag();
			}
			viewHolder.tvName.setText(entry.getKey());
			// A count of 12, for example, shows as "(12)".
			viewHolder.tvCount.setText("(" + entry.getValue() + ")");
			return convertView;
		}
	}

	static class NameValueViewHolder {
		TextView tvName;
		TextView tvCount;
	}

	/**
	 * Loads poems for a dialog choice in the background: searchType 0 queries by book type, any
	 * other value by cipai, and only the first key is used.
	 */
	class FindTask extends AsyncTask<String, Integer, List<Poem>> {

		private int searchType;

		FindTask(int searchType) {
			this.searchType = searchType;
		}

		@Override
		protected List<Poem> doInBackground(String... key) {
			if (searchType == 0)
				return dataLoader.getListByType(key[0]);
			else
				return dataLoader.getListByCipai(key[0]);
		}

		@Override
		protected void onPostExecute(List<Poem> result) {
			// Runs on the main thread and replaces the shown list directly.
			adapter.setList(result);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the chosen recording so an export result delivered to a recreated activity still
		// knows its source.
		outState.putSerializable("recordFile", recordFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK changes nothing, for exports and for the poem screen.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_FOR_CREATE_FILE) {
				if (data != null) {

					Uri uri = data.getData();

					final Uri finalUri;
					// The app's own file is opened again through the content resolver, as a
					// FileProvider URI from N on and as a file URI before that.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						finalUri = FileProvider.getUriForFile(getApplicationContext(),
								Constants.FILE_CONTENT_FILEPROVIDER, recordFile);
					} else {
						finalUri = Uri.fromFile(recordFile);
					}

					boolean saved = exportFileFromUri(finalUri, uri);
					// Anchored to the list, the Snackbar reports whether the copy succeeded.
					Snackbar.make(lvCatelog, saved ? "录音已保存" : "录音导出失败", Snackbar.LENGTH_LONG).show();
				}

			} else {
				adapter.notifyDataSetChanged();

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies source into target in 1 KB chunks. If either stream could not be opened, nothing is
	 * written. Returns false then or on an IOException, which is also logged.
	 */
	private boolean exportFileFromUri(Uri source, Uri target) {
		try (InputStream in = this.getContentResolver().openInputStream(source);
             OutputStream out = this.getContentResolver().openOutputStream(target)) {
			byte[] buffer = new byte[1024];
			int len;
			if (in != null && out != null) {
				// read returns -1 at end of stream, which ends the loop.
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				return true;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private String getMIMEType(File file) {
		// Falls back to "*" as the major type when the extension is not a known audio or image
		// one.
		String type = "*";
		final String fName = file.getName();
		// 获取后缀名前的分隔符"."在fName中的位置。
		int dotIndex = fName.lastIndexOf(".");
		/* 获取文件的后缀名 */
		String end = fName.substring(dotIndex + 1).toLowerCase(Locale.getDefault());
		if (end.equals("mp3") || end.equals("aac") || end.equals("amr") || end.equals("mpeg") || end.equals("mp4")) {
			type = "audio";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")) {
			type = "image";
		}
		type += "/" + end;
		return type;
	}

}
