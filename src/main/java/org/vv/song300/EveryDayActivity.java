/*
 * Shows a swipeable sequence of daily poems, one page per date that CalendarUtils returns for the
 * intent's "type" extra. initData builds an EverydayPoem for each date and installs
 * MyViewPagerAdapter. Both initData and the page-change listener copy the selected page's date,
 * lunar date and festival into the three header TextViews. The date button opens a picker limited
 * to the first and last page dates and jumps to the matching page. The share button asks the
 * visible fragment to export itself as an image. With type 4 only the enter button shows, and both
 * it and Back go to WelcomeActivity; other types show share and date instead, and Back simply
 * finishes.
 */
package org.vv.song300;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.vv.business.CalendarUtils;
import org.vv.business.Commons;
import org.vv.business.EverydayPoemUtils;
import org.vv.business.FrameAnimation;
import org.vv.business.Lunar;
import org.vv.business.LunarTW;
import org.vv.vo.EverydayPoem;

public class EveryDayActivity extends AppCompatActivity {
    TextView tvLeft, tvCenter, tvRight;
    ImageView ivEnter;
    ImageView ivDate;
    ImageView ivShare;
    ViewPager viewPager;
    /**
     * Pattern of each poem's dateName; the date picker both parses and formats with it, so
     * getPositionByDateName only finds a match because both sides use this same pattern.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Month-day key without zero padding (the fifth day of the third month gives 3-5), passed to
     * the calendar's getNames when choosing a poem.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("M-d", Locale.getDefault());

    MyViewPagerAdapter adapter;
    int type;
    private EverydayPoemUtils everydayPoemUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday);
        Intent intent = getIntent();
        // Defaults to 4 when the extra is absent; it decides which buttons show, which page opens
        // first and where Back goes.
        type = intent.getIntExtra("type", 4);
        everydayPoemUtils = new EverydayPoemUtils(Commons.language);
        tvLeft = findViewById(R.id.tv_left);
        tvCenter = findViewById(R.id.tv_center);
        tvRight = findViewById(R.id.tv_right);
        ivEnter = findViewById(R.id.iv_enter);
        viewPager = findViewById(R.id.view_pager);
        tvCenter.setTypeface(Commons.tf);
        tvRight.setTypeface(Commons.tf);
        ivDate = findViewById(R.id.iv_date);
        ivShare = findViewById(R.id.iv_share);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A null festival name leaves the previous centre text in place; getPoem stores an
                // empty string instead of null, so pages built there replace it.
                EverydayPoem everydayPoem = adapter.getEverydayPoem(position);
                tvLeft.setText(everydayPoem.getDateName());
                tvRight.setText(everydayPoem.getLunarName());
                if (everydayPoem.getFestivalName() != null) {
                    tvCenter.setText(everydayPoem.getFestivalName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // finish() after starting WelcomeActivity keeps this screen off the back stack, matching
        // what Back does for type 4.
        ivEnter.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, WelcomeActivity.class);
            startActivity(intent1);
            finish();
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        ivShare.setOnClickListener(v -> {
            // The map only holds instantiated pages, so a null result just ignores the click.
            EveryDayFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
            if (fragment != null)
                fragment.saveToImage();
        });

        ivDate.setOnClickListener(v -> {
            EverydayPoem everydayPoem = adapter.getEverydayPoem(viewPager.getCurrentItem());
            Date date = new Date();
            // Seeds the picker with the visible page's date; on a parse failure it falls back to
            // the current time.
            try {
                date = sdf2.parse(everydayPoem.getDateName());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar mycal = Calendar.getInstance(Locale.getDefault());
            mycal.setTime(date);
            // 当前年
            final int year = mycal.get(Calendar.YEAR);
            // 月(从0开始)
            final int month = mycal.get(Calendar.MONTH);
            // 日
            final int day = mycal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar mycal = Calendar.getInstance(Locale.getDefault());
                    // The picked date is reformatted with sdf2 so it can be compared with dateName
                    // strings; if no page has that date the lookup gives -1 and the pager stays
                    // put.
                    mycal.set(year, month, dayOfMonth);
                    String s = sdf2.format(mycal.getTime());
                    int positionByDateName = adapter.getPositionByDateName(s);
                    if (positionByDateName >= 0){
                        viewPager.setCurrentItem(positionByDateName,true);
                    }
                }
            }, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            Date min = new Date();
            try {
                // The picker range runs from the first page's date to the last page's; either
                // bound falls back to now if its string fails to parse.
                min = sdf2.parse(adapter.getEverydayPoem(0).getDateName());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date max = new Date();
            try {
                max = sdf2.parse(adapter.getEverydayPoem(adapter.getCount() - 1).getDateName());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datePicker.setMinDate(min.getTime());
            datePicker.setMaxDate(max.getTime());
            datePickerDialog.show();
        });
        initData(type);
        // Only type 4 animates the enter button, using the frame ids from getRes; the listener
        // callbacks do nothing.
        if (type == 4) {
            ivEnter.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
            ivDate.setVisibility(View.GONE);
            FrameAnimation frameAnimation = new FrameAnimation(ivEnter, getRes(), 100, true);
            frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {

                }

                @Override
                public void onAnimationRepeat() {


                }
            });
        } else {
            ivEnter.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            ivDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps its own position-to-fragment map so the share button can reach the visible page.
     * Entries are added in instantiateItem and removed in destroyItem.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<EveryDayFragment> mPageReferenceMap = new SparseArray<>();

        /**
         * Held by reference; a page position is a direct index into this list and getCount is its
         * size.
         */
        private List<EverydayPoem> everydayPoems;

        MyViewPagerAdapter(FragmentManager fm, List<EverydayPoem> everydayPoems) {
            super(fm);
            this.everydayPoems = everydayPoems;
        }

        EverydayPoem getEverydayPoem(int position) {
            return everydayPoems.get(position);
        }

        /**
         * Linear scan returning the first page whose dateName equals the argument, or -1 when none
         * does.
         */
        int getPositionByDateName(String dateName) {
            for (int i = 0; i < everydayPoems.size(); i++) {
                if (dateName.equals(everydayPoems.get(i).getDateName())) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment; the poem travels in its arguments so a recreated fragment
            // can read it back.
            return EveryDayFragment.newInstance(everydayPoems.get(position));
        }

        /**
         * Fragments that FragmentStatePagerAdapter restores from saved state do not pass through
         * getItem, so the map is filled here, where both new and restored pages come through.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EveryDayFragment everyDayFragment = (EveryDayFragment) super.instantiateItem(container, position);
            mPageReferenceMap.put(position, everyDayFragment);
            return everyDayFragment;
        }

        @Override
        public int getCount() {
            return everydayPoems.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
            // Removed after the superclass call so getFragment returns null for pages that no
            // longer exist.
            mPageReferenceMap.remove(position);
        }

        EveryDayFragment getFragment(int key) {
            return mPageReferenceMap.get(key);
        }
    }

    /**
     * Pages follow the order of getDates, one poem per date. With type 0 the page index is the day
     * of the year minus one, so the 32nd day opens page 31. Only the other branch writes the
     * header directly; the type-0 branch leaves that to the page-change listener.
     */
    private void initData(int type) {
        List<EverydayPoem> everydayPoems = new ArrayList<>();
        Map<String, EverydayPoem> poemsMap = everydayPoemUtils.getPoemsMap();
        CalendarUtils calendarUtils = new CalendarUtils();
        List<Date> dates = calendarUtils.getDates(type);
        for (Date date : dates) {
            everydayPoems.add(getPoem(poemsMap, date));
        }
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), everydayPoems);
        viewPager.setAdapter(adapter);
        if (type == 0) {
            Calendar instance = Calendar.getInstance();
            int index = instance.get(Calendar.DAY_OF_YEAR) - 1;
            viewPager.setCurrentItem(index);
        } else {
            int index = everydayPoems.size() - 1;
            viewPager.setCurrentItem(index);
            EverydayPoem everydayPoem = adapter.getEverydayPoem(index);
            tvLeft.setText(everydayPoem.getDateName());
            tvRight.setText(everydayPoem.getLunarName());
            if (everydayPoem.getFestivalName() != null) {
                tvCenter.setText(everydayPoem.getFestivalName());
            }
        }
    }

    private EverydayPoem getPoem(Map<String, EverydayPoem> poemsMap, Date date) {
        // Language 1 uses LunarTW, any other value Lunar; both branches do the same steps. Names
        // from the calendar plus the month-day key choose the poem, a null festival becomes an
        // empty string, and the date and lunar strings are stored for the header.
        if (Commons.language == 1) {
            LunarTW lunarTW = new LunarTW(date);
            List<String> names = lunarTW.getNames(sdf.format(date));
            EverydayPoem poem = everydayPoemUtils.getPoem(poemsMap, names);
            poem.setFestivalName(lunarTW.getName() != null ? lunarTW.getName() : "");
            poem.setDateName(sdf2.format(date));
            poem.setLunarName(lunarTW.getLunarDateSimpleString());
            return poem;
        } else {
            Lunar lunar = new Lunar(date);
            List<String> names = lunar.getNames(sdf.format(date));
            EverydayPoem poem = everydayPoemUtils.getPoem(poemsMap, names);
            poem.setFestivalName(lunar.getName() != null ? lunar.getName() : "");
            poem.setDateName(sdf2.format(date));
            poem.setLunarName(lunar.getLunarDateSimpleString());
            return poem;
        }
    }

    /**
     * Reads every resource id in the array resource; an entry that isn't a resource becomes -1.
     * recycle() must follow obtainTypedArray once the ids are copied out.
     */
    private int[] getRes() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.c);
        int len = typedArray.length();
        int[] images = new int[len];
        for (int i = 0; i < len; i++) {
            images[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return images;
    }

    // 当按下返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held Back key act once; returning true consumes the event so
        // the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (type == 4) {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            } else {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
