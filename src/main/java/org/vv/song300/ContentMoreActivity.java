/*
 * Shows one poem passed in the launching intent, with font sizes the user can change and that are
 * saved, and a randomly chosen decrypted background image. It also lets the user record a reading
 * of the poem and play it back. Each take is recorded to a temporary AMR file shared by all poems.
 * When recording stops after at least two seconds, the take is copied over, or merged into, a
 * per-poem file named from the author and title. The click handlers, stop(), record(), settings()
 * and the lifecycle callbacks share isRecording, mediaRecorder and mediaPlayer, and settings()
 * must run before prepare() and start().
 */
package org.vv.song300;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.FileEncryptUtils;
import org.vv.business.GDTNativeExpress;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

public class ContentMoreActivity extends AdActivity {
	TextView tvTitle;
	TextView tvAuthor;
	TextView tvDesc;
	TextView tvContent;
	ImageView ivFontSmall;
	ImageView ivFontBig;
	TextView tvType;
	
	Button btnBack;
	Button btnFavorite;
	Poem poem;
	/**
	 * Sizes are in sp; onCreate loads them from the "config" preferences and setFont saves them
	 * back after each step.
	 */
	float titleSize, authorSize, contentSize, descSize, typeSize;
	MediaPlayer mediaPlayer;	
	private static final String TAG = "ContentMoreActivity";
	ImageButton ibPlay;
	Button btnRecord;
	
	/**
	 * True only between a successful MediaRecorder.start() in record() and the next stop() or
	 * recorder error; while it is true, playback is refused and the play button is disabled.
	 */
	boolean isRecording = false;
	MediaRecorder mediaRecorder;
	File recordFile;
	File recordTmpFile;
	/**
	 * Holds the start timestamp while recording, then is overwritten with the elapsed milliseconds
	 * when recording stops.
	 */
	long recordTime;
	VoiceDialog voiceDialog;
	LinearLayout recordBar;
	String recordFileName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_more);
		ViewGroup container = findViewById(R.id.ad_container);
		GDTNativeExpress nativeExpress =new GDTNativeExpress();
		nativeExpress.refreshAd(this,container);

		loadBannerAd();

		// The caller must put a Serializable Poem under "poem"; the getters below are called on it
		// unconditionally.
		poem = (Poem) getIntent().getSerializableExtra("poem");
		tvTitle = findViewById(R.id.tv_title);
		tvAuthor = findViewById(R.id.tv_author);
		tvDesc = findViewById(R.id.tv_desc);
		tvContent = findViewById(R.id.tv_content);
		tvType = findViewById(R.id.tv_type);
		recordBar=findViewById(R.id.record_bar);
		
		// The defaults 22, 20, 22, 20 and 14 sp apply until setFont has saved values.
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		titleSize = sp.getFloat("title_size", 22);
		authorSize = sp.getFloat("author_size", 20);
		contentSize = sp.getFloat("content_size", 22);
		descSize = sp.getFloat("desc_size", 20);
		typeSize = sp.getFloat("type_size", 14);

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
		tvDesc.setText(Html.fromHtml(poem.getDesc(getString(R.string.y), getString(R.string.z), getString(R.string.s))));
		// Each full-width period, exclamation mark and question mark gets a line break appended,
		// so "A。B！" becomes "A。<br/>B！<br/>" and each sentence renders on its own line.
		tvContent.setText(Html.fromHtml(
				poem.getContent().replaceAll("。", "。<br/>").replaceAll("！", "！<br/>").replaceAll("？", "？<br/>")));
		btnBack = findViewById(R.id.btn_back);
		btnFavorite = findViewById(R.id.btn_favorite);
		findViewById(R.id.tv_to_show).setOnClickListener(v -> {
			Intent it = new Intent(ContentMoreActivity.this, PoemShowActivity.class);
			it.putExtra("poem", poem);
			startActivity(it);
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		// Defaults to true, so the favorite button stays visible unless the caller passes false.
		boolean isShowFavoriteBtn = getIntent().getBooleanExtra("isShowFavorite", true);
		if (!isShowFavoriteBtn) {
			btnFavorite.setVisibility(View.GONE);
		}

		btnBack.setOnClickListener(v -> {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		});

		btnFavorite.setOnClickListener(v -> {
			DataLoader loader = new DataLoader(Commons.language);
			loader.addFavorite(ContentMoreActivity.this, poem);
			Toast.makeText(ContentMoreActivity.this, "已添加到收藏夹", Toast.LENGTH_SHORT).show();
		});

		tvDesc.setTypeface(Commons.tf);
		tvContent.setTypeface(Commons.tf);
		tvTitle.setTypeface(Commons.tf);
		tvAuthor.setTypeface(Commons.tf);
		tvType.setTypeface(Commons.tf);

		// Lowers title, author, description and content by 0.5 sp and clamps them to 16, 14, 16
		// and 14; for example, a title at 16.3 drops to 15.8 and is raised back to 16. typeSize is
		// only clamped at 8, not stepped.
		ivFontSmall.setOnClickListener(v -> {
			titleSize -= 0.5;
			authorSize -= 0.5;
			descSize -= 0.5;
			contentSize -= 0.5;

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

		// Raises the same four sizes by 0.5 sp and caps them at 32, 30, 32 and 30; for example,
		// content at 31.8 becomes 32.3 and is cut to 32. typeSize is only capped at 24.
		ivFontBig.setOnClickListener(v -> {
			titleSize += 0.5;
			authorSize += 0.5;
			descSize += 0.5;
			contentSize += 0.5;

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

		ibPlay=findViewById(R.id.ib_play);
		btnRecord=findViewById(R.id.btnRecord);
        	        
        ibPlay.setOnClickListener(view -> {
                	    //正在录音时按播放不可用
        			if (isRecording)
        				return;

        			// Only the saved per-poem recording is ever played, never the temporary take.
        			if (recordFile == null || !recordFile.exists()) {
        				Toast.makeText(ContentMoreActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
        				return;
        			}
        
        			// Toggles playback. A playing player is reset, which stops it. Otherwise the
        			// player is reset to idle so setDataSource is legal, then prepared
        			// synchronously and started.
        			if (mediaPlayer.isPlaying()) {
        				mediaPlayer.reset();
            			ibPlay.setImageResource(R.drawable.ic_media_play);
        			} else {
        			    mediaPlayer.reset();
            			try {
							Log.d("",recordFile.getAbsolutePath());
        				    mediaPlayer.setDataSource(recordFile.getAbsolutePath());
			            	mediaPlayer.prepare();
        				} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
        					e.printStackTrace();
        					return;
			        	}
        				mediaPlayer.start();
            			ibPlay.setImageResource(R.drawable.ic_media_stop);
        			}
		        });
		        
		btnRecord.setOnClickListener(v -> {
				    // On API 23 and up without RECORD_AUDIO, the tap only requests the permission
				    // and returns; because the granted callback is empty, the user must tap again
				    // to record.
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			            if (!XXPermissions.hasPermission(ContentMoreActivity.this, Manifest.permission.RECORD_AUDIO)) {
			                XXPermissions.with(ContentMoreActivity.this)
			                        .permission(Manifest.permission.RECORD_AUDIO)
			                        .request(new OnPermission() {
			                            @Override
			                            public void hasPermission(List<String> granted, boolean isAll) {
			                              }
			
			                            @Override
			                            public void noPermission(List<String> denied, boolean never) {
			                                if (never) {
			                                    Toast.makeText(ContentMoreActivity.this, "拒绝授权，请手动授予录音权限", Toast.LENGTH_SHORT).show();
			                                } else {
			                                    Toast.makeText(ContentMoreActivity.this, "缺少必要的权限，请授权所需要的权限，否则无法录音", Toast.LENGTH_SHORT).show();
			                                }
			                            }
			                        });
			                    return;
			                }
			            }	
				   
        			// record() can fail and leave isRecording false, so the label changes only on
        			// success; recordTime is stamped either way.
        			if (!isRecording) {
        				record();
        				if (isRecording)
        					btnRecord.setText("正在录音");

        				recordTime = System.currentTimeMillis();
        			} else {
        				stop();
        				btnRecord.setText("点击录音");
        				// recordTime becomes the elapsed time: started at 10,000 ms and stopped at
        				// 11,500 ms gives 1,500, which is under 2,000, so the take is rejected and
        				// no save step runs.
        				recordTime = System.currentTimeMillis() - recordTime;

        				if (recordTime < 2000) {
        					Toast.makeText(ContentMoreActivity.this, "录音时间过短", Toast.LENGTH_SHORT).show();
        					return;
        				}

        				// If a recording for this poem already exists, the user chooses. Overwrite
        				// deletes it and copies the take in. Append merges the take into it with
        				// AmrMergeTools. Cancel leaves both files as they are.
        				if (recordFile.exists()) {
        					AlertDialog alertDialog = new AlertDialog.Builder(this)
        							.setTitle("追加还是覆盖之前录音？")
        							.setPositiveButton("覆盖", (dialog, which) -> {
										dialog.dismiss();
										recordFile.delete();
										try {
											copyFile(recordTmpFile,recordFile);
										} catch (IOException e) {
											e.printStackTrace();
											Log.e(TAG,"复制失败！！！");
											Toast.makeText(ContentMoreActivity.this, "录音保存失败", Toast.LENGTH_SHORT).show();
										}
										// The temporary file is deleted whether or not the copy
										// succeeded.
										recordTmpFile.delete();
								
		                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
									.setNeutralButton("追加", (dialog, which) -> {
										AmrMergeTools mergeTool = new AmrMergeTools();

										mergeTool.merge(recordFile, recordTmpFile);
										recordTmpFile.delete();
										dialog.dismiss();
									}).create();

        					alertDialog.getWindow().setGravity(Gravity.CENTER);
        					alertDialog.show();
        				} else {
        				    // For the first recording of this poem, the take is copied to the
        				    // per-poem file and the temporary file is then deleted.
        				    try {
							    copyFile(recordTmpFile,recordFile);
        					} catch (IOException e) {
        						Log.e(TAG,"复制失败！！！");
        						Toast.makeText(ContentMoreActivity.this, "录音保存失败", Toast.LENGTH_SHORT).show();
        					}
        					recordTmpFile.delete();
        				}
        			}
        		});
        		
        // The same author and title always give the same name, so a recording is found again on
        // later visits to this poem.
        recordFileName = MD5Utils.toMd5(poem.getAuthor()+poem.getTitle());
				
        recordFile = new File(getFilesDir(), recordFileName + ".amr");
        // Every poem shares this one temporary file; it holds a take only between stopping and
        // saving.
        recordTmpFile = new File(getFilesDir(), "tmp.amr");
				
				
        voiceDialog = new VoiceDialog(this, R.style.theme_voice_dialog);
		
        // After stop(), or an error has released and nulled this recorder, settings() creates a
        // new one.
        mediaRecorder = new MediaRecorder();
			
        mediaPlayer = new MediaPlayer();
        // Restores the play icon when playback reaches the end on its own.
        mediaPlayer.setOnCompletionListener(mp ->{
			ibPlay.setImageResource(R.drawable.ic_media_play);
		});
		
		
		Bitmap bitmap =null;
		// Stays null if obtaining the decryption cipher throws.
		Cipher cipher=null;
		try {
			cipher= FileEncryptUtils.getDecodeAESCipher();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// bgIndex is 0 to 67, so the asset name ranges from bg/bg0 to bg/bg67. Each asset is
		// AES-decrypted while it is decoded.
		int bgIndex=new Random().nextInt(68);
		 
		try (InputStream asset = ContentMoreActivity.this.getResources().getAssets().open("bg/bg" + bgIndex)) {
			bitmap=
				BitmapFactory.decodeStream(new CipherInputStream(asset,cipher));
		} catch (IOException e) {
			e.printStackTrace();
		}
        final LinearLayout root=findViewById(R.id.ll_root);
			
        // A decoded bitmap replaces the root background only when decoding produced one.
        if(bitmap!=null)
		    root.setBackground(new BitmapDrawable(getResources(),bitmap));
        //恢复录音栏设置
        SharedPreferences sharedPref=getSharedPreferences("config",Context.MODE_PRIVATE);
        // The record bar is shown unless the stored flag is false.
        boolean recordBarVisible=sharedPref.getBoolean("record_bar_visible",true); 
        if(recordBarVisible)
	        recordBar.setVisibility(View.VISIBLE);
	    else
	        recordBar.setVisibility(View.GONE);
 	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the same slide-out animation as the back button.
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

	/**
	 * Applies all five current sizes to the views and saves them to "config" with apply(), so the
	 * next opening of this screen starts from them.
	 */
	private void setFont() {
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorSize);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
		tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, typeSize);

		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("title_size", titleSize);
		editor.putFloat("author_size", authorSize);
		editor.putFloat("content_size", contentSize);
		editor.putFloat("desc_size", descSize);
		editor.putFloat("type_size", typeSize);
		editor.apply();
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends any playback or recording; a take stopped here stays in the
		// temporary file and gets no save dialog.
		stop();
		btnRecord.setText("点击录音");
		voiceDialog.hide();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if(mediaPlayer!=null)
		    mediaPlayer.release();
		if(mediaRecorder!=null){
			mediaRecorder.release();
			mediaRecorder=null;
	    }
		
		super.onDestroy();
	}
	
	/**
	 * Stops playback with reset(), which keeps the player reusable. If a recording is running, it
	 * stops and releases the recorder and nulls it. A RuntimeException from stop(), thrown for
	 * example when no data was captured, is logged and ignored.
	 */
	private void stop() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.reset();
			}
		}

		// When record() has failed, the recorder is already null and isRecording is still false,
		// so this block is skipped.
		if (isRecording) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				Log.e("", "mediaRecorder stop()");
			}
			mediaRecorder.release();
			mediaRecorder=null;
			ibPlay.setEnabled(true);
			isRecording = false;
		}
	}
	
	/**
	 * Stops any playback first so playback and recording do not overlap. It then configures the
	 * recorder through settings(), prepares it and starts it. isRecording is set only after
	 * start() returns.
	 */
	private void record() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.reset();
				ibPlay.setImageResource(R.drawable.ic_media_play);
			}
		}
		
		settings();
	
		try {
			// prepare() must run after settings() and before start(). If start() then fails, the
			// catch below releases the recorder, so settings() builds a fresh one, and resets state
			// through stop().
			mediaRecorder.prepare();
		} catch (IllegalStateException | IOException e) {

		}
		// A failed prepare() is swallowed above; start() then throws and the catch below cleans
		// up.
		try {
			mediaRecorder.start();
			ibPlay.setEnabled(false);
			isRecording = true;
		} catch (Exception e) {
			// The recorder is nulled before stop() runs; with isRecording false, stop() then only
			// resets playback.
			mediaRecorder.release();
			mediaRecorder = null;
			stop();
			btnRecord.setText("点击录音");
			voiceDialog.hide();
		}
	}
	
	/**
	 * Configures in the order MediaRecorder requires: source, output format, encoder, then output
	 * file. A new recorder is created first if an earlier stop or error left it null.
	 */
	private void settings() {
		if (mediaRecorder == null)
			mediaRecorder = new MediaRecorder();

		// 设置麦克风
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// AMR格式
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 音频编码为AMR_NB
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// Recording always goes to the temporary file, never straight to the per-poem file.
		mediaRecorder.setOutputFile(recordTmpFile.getAbsolutePath());

		// On a recorder error, the recorder is stopped, released and nulled, and the play button
		// is enabled again.
		mediaRecorder.setOnErrorListener((mr, what, extra) -> {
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
			Toast.makeText(ContentMoreActivity.this, "录音发生错误", Toast.LENGTH_SHORT).show();
		});
	}
	
	/**
	 * Copies src to dst byte for byte in 8 KB chunks, truncating dst if it exists.
	 * Try-with-resources closes both streams even if a read or write throws.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		try (BufferedInputStream inBuff = new BufferedInputStream(new FileInputStream(src));
				BufferedOutputStream outBuff = new BufferedOutputStream(new FileOutputStream(dst))) {

			// 缓冲数组
			byte[] b = new byte[1024 * 8];
			int len;
			// read returns -1 at end of file; only len bytes are written because the last chunk
			// may be short.
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲区的输出流
			outBuff.flush();
		}
	}

}
