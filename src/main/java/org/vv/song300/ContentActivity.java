/*
 * Shows one poem passed in the launching intent, lets the reader resize its text and record and
 * replay a spoken reading of it, and lists the author's other poems below it. onCreate fills the
 * views, restores font sizes from the "config" preferences, loads a decrypted random background
 * image and starts LoadAuthorPoemsTask. Recording goes record() → settings() → MediaRecorder into
 * a shared temporary file; stopping via stop() then copies, overwrites or appends that take onto
 * the poem's own recording file. The fields isRecording, mediaRecorder and mediaPlayer are shared
 * by the click handlers and the lifecycle callbacks, which keep the two media objects from running
 * at the same time.
 */
package org.vv.song300;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.AmrMergeTools;
import org.vv.business.AuthorUtils;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.FileEncryptUtils;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

/**
 * Screen for a single poem; its recorder and player objects are created in onCreate and released
 * in onDestroy.
 */
public class ContentActivity extends AdActivity {
	private static final String TAG = "ContentActivity";

	/**
	 * 内容布局
	 */
	LinearLayout container;

	/**
	 * 后退按钮
	 */
	Button btnBack;

	/**
	 * 收藏按钮
	 */
	Button btnFavorite;

	/**
	 * 标题
	 */
	TextView tvTitle;

	/**
	 * 作者
	 */
	TextView tvAuthor;

	/**
	 * 描述
	 * 
	 */
	TextView tvDesc;

	/**
	 * 具体显示的文字的内容
	 */
	TextView tvContent;

	/**
	 * 字体小
	 */
	ImageView ivFontSmall;

	/**
	 * 字体大
	 */
	ImageView ivFontBig;

	/**
	 * Current text sizes in sp; the font buttons change them and setFont() writes them back to
	 * preferences, so a resize carries over to the next poem opened.
	 */
	float titleSize;
	float authorSize;
	float contentSize;
	float descSize;
	float typeSize;

	TextView tvType;

	Poem poem;

	/**
	 * 作者介绍的入口
	 */
	ImageView ivEnter;

	// 录音栏
	LinearLayout recordBar;

	// 播放、停止按钮
	ImageButton ibPlay;
	// 录音按钮
	Button btnRecord;
	// 点击录音后显示的闪烁
	VoiceDialog voiceDialog;

	/**
	 * 录音文件
	 */
	File recordFile;

	/**
	 * 临时录音文件
	 */
	File recordTmpFile;

	/**
	 * 是否正在录音
	 */
	boolean isRecording = false;

	/**
	 * 录音开始时间，停止后为录音时长
	 */
	long recordTime;

	/**
	 * 录音机
	 */
	MediaRecorder mediaRecorder;

	/**
	 * 播放器
	 */
	MediaPlayer mediaPlayer;

	/**
	 * MD5 of author plus title, so each poem maps to exactly one saved recording name.
	 */
	String recordFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		// The poem extra is read before any view is filled, since every setText below dereferences
		// it.
		poem = (Poem) getIntent().getSerializableExtra("poem");

		container = findViewById(R.id.container);

		tvTitle = findViewById(R.id.tv_title);
		tvAuthor = findViewById(R.id.tv_author);
		tvDesc = findViewById(R.id.tv_desc);
		tvContent = findViewById(R.id.tv_content);
		tvType = findViewById(R.id.tv_type);
		ivEnter = findViewById(R.id.iv_enter);
		recordBar = findViewById(R.id.record_bar);

		// Defaults apply only until setFont() has stored a value, e.g. the title starts at 22 sp
		// on first launch.
		SharedPreferences preferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		titleSize = preferences.getFloat("title_size", 22);
		authorSize = preferences.getFloat("author_size", 20);
		contentSize = preferences.getFloat("content_size", 22);
		descSize = preferences.getFloat("desc_size", 20);
		typeSize = preferences.getFloat("type_size", 14);

		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorSize);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, typeSize);

		ivFontSmall = findViewById(R.id.iv_font_small);
		ivFontBig = findViewById(R.id.iv_font_big);

		tvTitle.setText(poem.getTitle());
		tvAuthor.setText(poem.getDate() + "　" + poem.getAuthor());
		tvType.setText(poem.getType());
		tvDesc.setText(Html.fromHtml(poem.getDesc(getString(R.string.y),
				getString(R.string.z),
				getString(R.string.s))));
		// A line break is inserted after each full-width period, exclamation and question mark, so
		// every sentence of the poem shows on its own line.
		tvContent.setText(Html.fromHtml(poem.getContent()
				.replaceAll("。", "。<br/>")
				.replaceAll("！", "！<br/>")
				.replaceAll("？", "？<br/>")));

		btnBack = findViewById(R.id.btn_back);
		btnFavorite = findViewById(R.id.btn_favorite);

		// 点击后进入诗词朗诵界面
		findViewById(R.id.tv_to_show).setOnClickListener(view -> {
			// 跳转
			Intent intent = new Intent(ContentActivity.this,
					PoemShowActivity.class);
			intent.putExtra("poem", poem);
			startActivity(intent);
			overridePendingTransition(
					R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		// Callers pass isShowFavorite=false to hide the favourite button; when the extra is
		// missing it stays visible.
		if (!getIntent().getBooleanExtra("isShowFavorite", true))
			btnFavorite.setVisibility(View.GONE);
		btnBack.setOnClickListener(view -> {
			finish();
			overridePendingTransition(
					R.anim.view_move_right_show, R.anim.view_move_right_hide);
		});
		// Each tap asks DataLoader to add the poem again; the toast is shown without checking a
		// result.
		btnFavorite.setOnClickListener(view -> {
			// 添加到数据库
			DataLoader loader = new DataLoader(Commons.language);
			loader.addFavorite(ContentActivity.this, poem);
			Toast.makeText(ContentActivity.this, "已添加到收藏夹", Toast.LENGTH_SHORT).show();
		});
		tvDesc.setTypeface(Commons.tf);
		tvContent.setTypeface(Commons.tf);
		tvTitle.setTypeface(Commons.tf);
		tvAuthor.setTypeface(Commons.tf);
		tvType.setTypeface(Commons.tf);
		ivFontSmall.setOnClickListener(view -> {

			// Each tap shrinks four sizes by 0.5 sp, then clamps them to their floors; e.g. a 22
			// sp title reaches 16 after 12 taps and stays there.
			titleSize -= 0.5f;
			authorSize -= 0.5f;
			descSize -= 0.5f;
			contentSize -= 0.5f;

			if (titleSize <= 16)
				titleSize = 16;
			if (authorSize <= 14)
				authorSize = 14;
			if (contentSize <= 16)
				contentSize = 16;
			if (descSize <= 14)
				descSize = 14;
			if (typeSize <= 8)
				typeSize = 8;
			setFont();

		});

		ivFontBig.setOnClickListener(view -> {


			// Mirror of the shrink handler: plus 0.5 sp per tap, capped at 32 sp for title and
			// content and 30 sp for author and description.
			titleSize += 0.5f;
			authorSize += 0.5f;
			descSize += 0.5f;
			contentSize += 0.5f;

			if (titleSize >= 32)
				titleSize = 32;
			if (authorSize >= 30)
				authorSize = 30;
			if (contentSize >= 32)
				contentSize = 32;
			if (descSize >= 30)
				descSize = 30;
			if (typeSize >= 24)
				typeSize = 24;
			setFont();
		});

		// 点击显示作者的图标事件直接出发作者的点击事件
		ivEnter.setOnClickListener(view -> {
			// Forwards to the author label's listener, which exists only when an intro was found.
			tvAuthor.performClick();
		});

		// 设置作者的点击事件
		String authorIntro = AuthorUtils.getInstance().getIntro(poem.getAuthor(),
				Commons.language);
		// The author label becomes a link only when AuthorUtils returns an intro for this author
		// in the current language.
		if (authorIntro != null) {
			// 添加按钮的显示
			ivEnter.setVisibility(View.VISIBLE);
			tvAuthor.setOnClickListener(view -> {
				// 跳转
				Intent intent = new Intent(ContentActivity.this,
						AuthorIntroActivity.class);
				intent.putExtra("authorIntro", authorIntro);
				intent.putExtra("author", poem.getAuthor());
				startActivity(intent);
				overridePendingTransition(
						R.anim.view_move_left_show, R.anim.view_move_left_hide);
			});
		} else {
			// 不显示
			ivEnter.setVisibility(View.GONE);
		}

		/**
		 * 播放、停止按钮．
		 */
		ibPlay = findViewById(R.id.ib_play);
		/**
		 * 录音按钮
		 */
		btnRecord = findViewById(R.id.btnRecord);

		// Toggles playback of the saved recording; ignored while a take is in progress so the
		// player never reads a file being written.
		ibPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isRecording) {
					return;
				}
				// Before the first saved take there is no file yet, so a toast replaces playback.
				if (recordFile == null || !recordFile.exists()) {
					Toast.makeText(ContentActivity.this, "录音文件不存在",
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// reset() both stops playback and returns the player to the idle state, which is
				// why it also runs before setDataSource below.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.reset();
					ibPlay.setImageResource(R.drawable.ic_media_play);
				} else {
					mediaPlayer.reset();
					try {
						Log.d("", recordFile.getAbsolutePath());
						mediaPlayer.setDataSource(recordFile.getAbsolutePath());
						mediaPlayer.prepare();
					} catch (IllegalArgumentException | SecurityException
							| IllegalStateException | IOException e) {
						// An unreadable recording leaves the player unprepared, so it is not started.
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					ibPlay.setImageResource(R.drawable.ic_media_stop);
				}
			}
		});

		btnRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From Android M on the microphone permission is requested at runtime; the click
				// ends after the request, so the user taps again once it is granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!XXPermissions.hasPermission(ContentActivity.this,
							Manifest.permission.RECORD_AUDIO)) {
						XXPermissions.with(ContentActivity.this)
								// 申请录音权限
								.permission(Manifest.permission.RECORD_AUDIO)
								.request(new OnPermission() {

									@Override
									public void hasPermission(List<String> granted,
											boolean all) {

									}

									@Override
									public void noPermission(List<String> denied, boolean never) {
										if (never) {
											Toast.makeText(ContentActivity.this, "拒绝授权，请手动授予录音权限",
													Toast.LENGTH_SHORT)
													.show();

										} else {
											Toast.makeText(ContentActivity.this, "缺少必要的权限，请授权所需要的权限，否则无法录音",
													Toast.LENGTH_SHORT)
													.show();

										}

									}
								});
						return;
					}

				}

				// Same button starts and stops; isRecording is checked after record() because a
				// failed start leaves it false and the label unchanged.
				if (!isRecording) {
					record();
					if (isRecording)
						btnRecord.setText("正在录音");
					// Holds the start timestamp here; on stop it is replaced by the elapsed
					// milliseconds.
					recordTime = System.currentTimeMillis();
				} else {
					stop();
					btnRecord.setText("点击录音");
					recordTime = System.currentTimeMillis() - recordTime;
					// Takes shorter than two seconds are rejected, e.g. a stop 1500 ms after start
					// shows a toast and nothing is copied or merged.
					if (recordTime < 2000) {
						Toast.makeText(ContentActivity.this, "录音时间过短",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// With an existing recording the user chooses: overwrite replaces it with the
					// temporary take, append merges the take onto its end, cancel leaves both
					// files as they are.
					if (recordFile.exists()) {
						// 提示是否要追加还是覆盖
						
						final AlertDialog dialog=new AlertDialog.Builder(
								ContentActivity.this)
								.setTitle("追加还是覆盖之前录音？")
								.setPositiveButton("覆盖",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												// 删除文件
												recordFile.delete();
												
												// On a failed copy the old file is already deleted,
												// so the poem ends with no recording; the temporary
												// take is removed either way.
												try {
													copyFile(recordTmpFile, recordFile);
												} catch (IOException e) {
													e.printStackTrace();
													Log.e(TAG, "复制失败！！！");
													Toast.makeText(ContentActivity.this, "录音保存失败", Toast.LENGTH_SHORT).show();
												}
												recordTmpFile.delete();

											}
										}).setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).setNeutralButton("追加",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																// 追加到已有录音文件
																AmrMergeTools merge=new AmrMergeTools();
																// merge() receives the saved file first and the new
																// take second; the temporary file is deleted after
																// the merge returns.
																merge.merge(recordFile, recordTmpFile);
																recordTmpFile.delete();
																dialog.dismiss();
															}
														})
									.create();
							dialog.getWindow().setGravity(Gravity.CENTER);
								dialog.show();
						

					} else {
						// 直接拷贝文件
						try {
							// First take for this poem: the temporary file is copied to the
							// per-poem name and then deleted.
							copyFile(recordTmpFile, recordFile);
						} catch (IOException e) {
							Log.e(TAG, "复制失败！！！");
							Toast.makeText(ContentActivity.this, "录音保存失败", Toast.LENGTH_SHORT).show();
						}
						recordTmpFile.delete();
					}
				}
			}
		});
		// 读取录音文件
		recordFileName = MD5Utils.toMd5(poem.getAuthor() + poem.getTitle());
		// Recordings live in the app's private files directory as "<md5>.amr"; tmp.amr is one
		// shared scratch file for every poem.
		recordFile = new File(getFilesDir(), recordFileName + ".amr");
		recordTmpFile = new File(getFilesDir(), "tmp.amr");
		voiceDialog = new VoiceDialog(ContentActivity.this, R.style.theme_voice_dialog);

		// Created up front so that settings() can reuse it for the first take; stop() releases and
		// nulls it afterwards.
		mediaRecorder = new MediaRecorder();
		mediaPlayer = new MediaPlayer();
		// Restores the play icon when a recording finishes on its own.
		mediaPlayer.setOnCompletionListener(mediaPlayer -> ibPlay.setImageResource(R.drawable.ic_media_play));

		Bitmap bitmap = null;
		Cipher cipher = null;
		try {// 获取解密cipher
			cipher = FileEncryptUtils.getDecodeAESCipher();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// nextInt(68) yields 0 to 67, so one of 68 asset files "bg/bg0" to "bg/bg67" is decoded
		// through the AES cipher; on an IOException the default background stays.
		Random random = new Random();
		// 加载背景图
		try (InputStream asset = ContentActivity.this.getResources().getAssets().open(
				"bg/bg" + random.nextInt(68))) {
			bitmap = BitmapFactory.decodeStream(new CipherInputStream(asset, cipher));
		} catch (IOException e) {
			e.printStackTrace();
		}

		LinearLayout root = findViewById(R.id.ll_root);
		if (bitmap != null) {
			root.setBackground(new BitmapDrawable(getResources(), bitmap));
		}
		// The record bar can be hidden through the "record_bar_visible" preference, shown by
		// default.
		if (getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("record_bar_visible", true)) {
			recordBar.setVisibility(View.VISIBLE);
		} else {
			recordBar.setVisibility(View.GONE);
		}

		new LoadAuthorPoemsTask().execute(poem);
	}

	/**
	 * Stops playback and any running take; after a take the recorder is released and nulled, so
	 * the next record() call must build a new one in settings().
	 */
	private void stop() {

		// 如果播放器正在播放
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// 关闭播放
			mediaPlayer.reset();
		}
		// stop() throws when no audio was captured yet; the exception is logged and the recorder
		// is released regardless.
		if (isRecording) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// 这里不做任何处理
				Log.e("", "mediaRecorder stop()");
			}
			mediaRecorder.release();
			mediaRecorder = null;
			ibPlay.setEnabled(true);
			isRecording = false;
		}
	}

	// 执行录音
	private void record() {
		// Playback is halted first so the player and recorder never run together.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// 关闭播放
			mediaPlayer.reset();
			ibPlay.setImageResource(R.drawable.ic_media_play);
		}

		// settings() must run before prepare(), because a MediaRecorder needs its source, format,
		// encoder and output file set first.
		settings();
		// A failed prepare() is ignored here; start() then throws and the catch block below
		// restores the idle state.
		try {
			mediaRecorder.prepare();
		} catch (IllegalStateException | IOException e) {
		}
		try {
			mediaRecorder.start();
			ibPlay.setEnabled(false);
			isRecording = true;
		} catch (Exception e) {
			// 失败则停止录音并恢复界面
			// The recorder never started, so stop() leaves it alone: it is released here and
			// settings() builds a fresh one for the next take.
			mediaRecorder.release();
			mediaRecorder = null;
			stop();
			btnRecord.setText("点击录音");
			voiceDialog.hide();
		}

	}

	/**
	 * 配置MediaRecorder
	 */
	private void settings() {
		// Rebuilds the recorder when stop() or an error callback has nulled it.
		if (mediaRecorder == null)
			mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(recordTmpFile.getAbsolutePath());
		// On a recorder error the recorder is torn down and the play button re-enabled, leaving
		// the state as after stop().
		mediaRecorder.setOnErrorListener((recorder, what, extra) -> {
			if (mediaRecorder != null) {
				try {
					// A recorder in the error state throws from stop(); it is released all the same.
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					Log.e("", "mediaRecorder stop()");
				}
				mediaRecorder.release();
				mediaRecorder = null;
			}
			isRecording = false;
			ibPlay.setEnabled(true);
			Toast.makeText(ContentActivity.this, "录音发生错误", Toast.LENGTH_SHORT).show();
		});
	}

	/**
	 * 设置字体大小
	 */
	private void setFont() {

		// Applies the current sizes to all five labels, then persists them with apply(), which
		// writes asynchronously.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorSize);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
		tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, typeSize);

		// 保存字号
		SharedPreferences preferences = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat("title_size", titleSize);
		editor.putFloat("author_size", authorSize);
		editor.putFloat("content_size", contentSize);
		editor.putFloat("desc_size", descSize);
		editor.putFloat("type_size", typeSize);
		editor.apply();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with the right-slide animation, matching the back button.
			finish();
			overridePendingTransition(
					R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		// Leaving the screen ends any take or playback so the microphone and player are not held
		// in the background, and resets the button label.
		stop();
		btnRecord.setText("点击录音");
		voiceDialog.hide();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Final release of both media objects; mediaRecorder may already be null after stop().
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		super.onDestroy();
	}

	// 复制文件
	public static void copyFile(File srcFile, File destFile) throws IOException {
		// Copies in 8 KB chunks; try-with-resources closes both streams even when read or write
		// throws, and FileOutputStream truncates an existing destination.
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(srcFile));
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destFile))) {
			// 缓冲区大小
			int bufferSize = 8192;
			// 缓冲区
			byte[] buffer = new byte[bufferSize];
			// 读取到的字节数
			int bytesRead;
			// 循环读取文件直到读取到文件的末尾
			while ((bytesRead = in.read(buffer)) != -1) {
				// 将读取到的内容写入到输出流中
				out.write(buffer, 0, bytesRead);
			}
			// 刷新输出流
			out.flush();
		}
	}

	/**
	 * 导入作者更多作品的线程
	 *
	 */
	class LoadAuthorPoemsTask extends AsyncTask<Poem, Integer, List<Poem>> {

		/**
		 * Runs off the UI thread: loads every poem by the same author and removes the current one
		 * from the list.
		 */
		@Override
		protected List<Poem> doInBackground(Poem... params) {

			// 加载诗词列表
			DataLoader loader = new DataLoader(Commons.language);
			// 导入作者的所有作品
			List<Poem> poems = loader.getList(params[0].getAuthor());
			// 移除本身
			poems.remove(params[0]);

			return poems;
		}

		@Override
		protected void onPostExecute(List<Poem> result) {

			// The heading is added only when at least one other poem exists, so an empty result
			// adds no views.
			if (result.size() > 0) {
				// 添加指示提醒
				TextView tv = (TextView) LayoutInflater.from(ContentActivity.this)
						.inflate(R.layout.tv_relation_poem_title, null, false);
				container.addView(tv);
			}

			// Each row opens ContentMoreActivity for its poem; the lambda captures p, the row's
			// own poem.
			for (int i = 0; i < result.size(); i++) {
				// 创建完成后添加到列表中

				Poem p = result.get(i);
				LinearLayout ll = (LinearLayout) LayoutInflater.from(ContentActivity.this)
						.inflate(R.layout.list_item_more, null, false);
				TextView tvTitle = ll.findViewById(R.id.tv_title);
				TextView tvAuth = ll.findViewById(R.id.tv_auth);

				// 加载字体
				tvTitle.setTypeface(Commons.tf);
				tvAuth.setTypeface(Commons.tf);

				container.addView(ll);
				tvTitle.setText(p.getTitle());
				tvAuth.setText(p.getDate() + "：" + p.getAuthor());

				// 点击事件跳转到更多诗词里面
				ll.setOnClickListener(e -> {

					// 跳转到更多诗词
					Intent intent = new Intent(ContentActivity.this, ContentMoreActivity.class);
					intent.putExtra("poem", p);
					startActivity(intent);
					overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
				});

			}

		}

	}

}
