/*
 * Shows a grid of related apps, each tile an icon with a badge in its bottom-right corner that
 * says whether that package is installed on the device. On every onResume a worker thread builds
 * the entry list and decodes the two badge bitmaps. It then posts the list through handler, which
 * replaces icons on the UI thread and refreshes MyAdapter. Tapping a tile does one of three
 * things: it closes this screen if the tile is this app itself, starts the package's
 * WelcomeActivity if the package is installed, or else opens a market details link. The back
 * button and the back key both finish with the same slide-right transition.
 */
package org.vv.song300;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends AdActivity {

	Button btnBack;
	GridView gvMore; 
	List<Icon> icons = new ArrayList<Icon>();
	MyAdapter adapter;
	Bitmap installBitmap,noInstallBitmap;
	private static final int UPDATE_DATA = 0x1001;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * it swaps in the list carried by UPDATE_DATA and tells the grid to redraw.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_DATA) {
				icons = (List<Icon>) msg.obj;
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		btnBack = findViewById(R.id.btn_back);
		gvMore = findViewById(R.id.gv_more);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MoreActivity.this.finish();
				MoreActivity.this.overridePendingTransition(
						R.anim.view_move_right_show,
						R.anim.view_move_right_hide);
			}
		});

		gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				// position indexes the current icons list, which the handler may have replaced
				// since the grid was last drawn; the branches first compare the package with this
				// app's own, then ask the package manager whether it is present.
				String pkg = icons.get(position).getPackageName();
				if(MoreActivity.this.getPackageName().equals(pkg)){
					MoreActivity.this.finish();
					MoreActivity.this.overridePendingTransition(
							R.anim.view_move_right_show,
							R.anim.view_move_right_hide);
				}else if (checkInstall(pkg)) {
					// The component name is built as the package name plus ".WelcomeActivity", so
					// an installed app is opened at that activity rather than through its launcher
					// entry.
					ComponentName componentName = new ComponentName(pkg,
							pkg + ".WelcomeActivity");
					Intent intent = new Intent();
					intent.setComponent(componentName);
					intent.setAction(Intent.ACTION_VIEW);
					MoreActivity.this.startActivity(intent);
 
				}else{
					//未安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id="  + pkg));
					// When no app can handle market URIs the exception is swallowed, so the tap
					// does nothing.
					try {
						MoreActivity.this.startActivity(intent); 
					} catch (ActivityNotFoundException e) {
					}	
				}
			}
		});
		// The adapter starts over the empty icons list, so the grid shows nothing until the first
		// UPDATE_DATA message arrives from onResume.
		adapter = new MyAdapter();
		gvMore.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The new list and the adapter refresh go through the handler because the grid
				// reads icons and notifyDataSetChanged has to run on the UI thread, not on this
				// worker thread.
				handler.sendMessage(handler.obtainMessage(UPDATE_DATA, initData()));
			}
		}).start();
	}

	/**
	 * Runs off the UI thread. It decodes both badge bitmaps into fields before returning, which is
	 * what lets getView use them once the list reaches the grid. Entries are built by index from
	 * three parallel arrays, so names, pkgs and imgIds must keep the same length and order;
	 * installed is always passed as false here.
	 */
	private List<Icon> initData() {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		this.installBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_install,op);
		this.noInstallBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_noinstall,op);
		String[] names = new String[] { "唐诗三百首", "宋词三百首", "元曲三百首",
				"古诗词分类赏析","小学古诗全文赏析","三字经", "宝宝图卡弟子规", "宝宝图卡三字经" };
		String[] pkgs = new String[] { "org.vv.tang300", "org.vv.song300",
				"org.vv.yuan300", "org.vv.classify", "org.vv.primary.school","org.vv.child.szj", 
				"org.vv.baby.cognize.dzg", "org.vv.baby.cognize.szj" };
		int[] imgIds = new int[] { R.drawable.ic0, R.drawable.ic1, R.drawable.ic2,
				R.drawable.ic3,R.drawable.ic4,R.drawable.ic5, R.drawable.ic6, R.drawable.ic7 };
		// This runs on a worker thread on every onResume, so it fills a new list each time; the
		// handler swaps it in for the one the grid shows.
		List<Icon> list = new ArrayList<Icon>();
		for (int i = 0; i < imgIds.length; i++) {
			Icon icon = new Icon(names[i], imgIds[i], false, pkgs[i]);
			list.add(icon);
		}
		return list;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not present, and that is
	 * turned into false; flags 0 asks for no extra details.
	 */
	private boolean checkInstall(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Holds one tile's label, drawable id and package name; the installed flag is stored, but the
	 * badge drawing and click handling call checkInstall instead of reading it.
	 */
	class Icon {
		private String name;
		private int imgId;
		private boolean installed;
		private String packageName;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getImgId() {
			return imgId;
		}

		public void setImgId(int imgId) {
			this.imgId = imgId;
		}

		public boolean isInstalled() {
			return installed;
		}

		public void setInstalled(boolean installed) {
			this.installed = installed;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public Icon(String name, int imgId, boolean installed, String packageName) {
			super();
			this.name = name;
			this.imgId = imgId;
			this.installed = installed;
			this.packageName = packageName;
		}
	}

	/* 以下为gridview的适配器 */
	class MyAdapter extends BaseAdapter {

		public int getCount() {
			return icons.size();
		}

		public Object getItem(int position) {
			return icons.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new view tree on every call without reusing convertView. The icon is decoded
		 * and copied into a mutable ARGB_8888 bitmap because a Canvas can only draw onto a mutable
		 * bitmap. The badge is then drawn at (width - badgeWidth, height - badgeHeight); for
		 * example, a 96x96 icon with a 24x24 badge puts it at (72, 72), the bottom-right corner.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Icon icon = icons.get(position);
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap mb = BitmapFactory.decodeResource(getResources(),
					icon.getImgId(),op).copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(mb);
			if (checkInstall(icon.getPackageName())) {
				canvas.drawBitmap(installBitmap, canvas.getWidth()- installBitmap.getWidth(), 
						canvas.getHeight()- installBitmap.getHeight(), null);
			} else { 
				canvas.drawBitmap(noInstallBitmap, canvas.getWidth()
						- noInstallBitmap.getWidth(), canvas.getHeight()
						- noInstallBitmap.getHeight(), null);
			}
			LinearLayout root = new LinearLayout(MoreActivity.this);
			root.setOrientation(LinearLayout.VERTICAL);
			ImageView iv = new ImageView(MoreActivity.this);
			iv.setImageBitmap(mb);
			TextView tv = new TextView(MoreActivity.this);
			tv.setText(icon.getName());
			tv.setTextColor(0xff503200);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			// Two fixed lines give tiles with short and long labels the same text height in the
			// grid.
			tv.setLines(2);

			root.addView(iv);
			root.addView(tv);
			return root;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the slide-right transition is used instead of the default one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show,
					R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
