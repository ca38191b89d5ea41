/*
 * Launcher activity that loads the language code and font into the shared Commons fields and
 * applies the app locale through LanguageUtil. After a consent check, it routes to
 * EveryDayActivity or WelcomeActivity. Consent is a boolean in the "settings" preferences, keyed
 * by the version string. While it is unset, a non-cancelable protocol dialog and then a
 * permissions dialog are shown, and each agree button writes the flag; the second one then calls
 * next(). Disagreeing in either dialog finishes the activity.
 */
package org.vv.song300;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.vv.business.Commons;
import org.vv.business.ContentUtils;
import org.vv.business.LanguageUtil;
import org.vv.song300.databinding.DialogFirstShowProtocolBinding;
import org.vv.song300.databinding.DialogSecurityPrivacyProtocolBinding;

public class StartActivity extends AppCompatActivity {
    /**
     * This is a separate file from "config" and holds only the consent flag.
     */
    public static final String SETTINGS_CONFIG_NAME = "settings";
    private static final String TAG = StartActivity.class.getName();
    /**
     * Used as the preference key for consent, so a different value here is unset for every user
     * and brings the consent dialogs back.
     */
    private final String version = "1.0";
    private final Handler handler = new Handler();
    /**
     * Null until onCreate builds it, and null again once it has run.
     */
    private Runnable launchCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "config" is the same file SettingsActivity writes, and 0 is the simplified default.
        Commons.language = getSharedPreferences("config", MODE_PRIVATE).getInt("language", 0);
        Commons.autoLanguage = getSharedPreferences("config", MODE_PRIVATE).getBoolean("auto_language", true);
        // The font is loaded once into a shared static; SettingsActivity applies it to its sample
        // text.
        Commons.tf = Typeface.createFromAsset(getAssets(), "fonts/jt.ttc");
        Log.d(TAG, "Commons.language : " + Commons.language);
        // Manual mode: stored 0 applies simplified Chinese, and any other value applies
        // traditional Chinese.
        if (Commons.autoLanguage == false) {
            if (Commons.language == 0) {
                Log.d(TAG, "SIMPLIFIED_CHINESE");
                LanguageUtil.changeAppLanguage(this, Locale.SIMPLIFIED_CHINESE);
            } else {
                Log.d(TAG, "TRADITIONAL_CHINESE");
                LanguageUtil.changeAppLanguage(this, Locale.TRADITIONAL_CHINESE);
            }
        } else {
            // Automatic mode: on N and later, the first entry of the user's locale list decides,
            // and earlier versions use the default locale. Only "zh-TW" picks traditional. The
            // chosen code is kept in Commons.language but not saved.
            String lcl;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = LocaleList.getDefault().get(0);
                lcl = locale.getLanguage() + "-" + locale.getCountry();
            } else {
                Locale locale = Locale.getDefault();
                lcl = locale.getLanguage() + "-" + locale.getCountry();
            }
            if (lcl.equals("zh-TW")) {
                Commons.language = 1;
                LanguageUtil.changeAppLanguage(this, Locale.TRADITIONAL_CHINESE);
            } else {
                Commons.language = 0;
                LanguageUtil.changeAppLanguage(this, Locale.SIMPLIFIED_CHINESE);
            }
        }
        // The consent check runs 500 ms after onResume, so the dialog is shown on an activity that
        // is already running. onPause takes it back; it waits again on the next onResume until it
        // has run once.
        launchCheck = () -> {
            launchCheck = null;
            SharedPreferences sp = getSharedPreferences(SETTINGS_CONFIG_NAME, MODE_PRIVATE);
            boolean set = sp.getBoolean(version, false);
            if (!set) {
                showSecurityPrivacyProtocolDialog();
            } else {
                next();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (launchCheck != null) {
            handler.postDelayed(launchCheck, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(launchCheck);
    }

    /**
     * Routing is driven by two "config" flags. With the daily poem off, it goes to
     * WelcomeActivity. With it on but not limited to once, it opens EveryDayActivity on every
     * launch. With both on, the first launch of a day stores today's date and opens
     * EveryDayActivity, and a later launch that same day sees the matching "show_date" and goes to
     * WelcomeActivity. Every branch finishes this activity.
     */
    private void next() {
        boolean showDiaryPoem = getSharedPreferences("config", MODE_PRIVATE).getBoolean("show_diary_poem_onstart", true);
        boolean showDiaryPoemOnce = getSharedPreferences("config", MODE_PRIVATE).getBoolean("show_diary_poem_onstart_once", true);
        if (showDiaryPoem) {
            SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
            // The pattern and locale are fixed, so the stored string and today's string compare
            // equal on the same day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            if (showDiaryPoemOnce) {
                String date = sp.getString("show_date", "");
                if (sdf.format(new Date()).equals(date)) {
                    startActivity(new Intent(StartActivity.this, WelcomeActivity.class));
                    finish();
                } else {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("show_date", sdf.format(new Date()));
                    editor.apply();
                    Intent it = new Intent(StartActivity.this, EveryDayActivity.class);
                    it.putExtra("type", 4);
                    startActivity(it);
                    finish();
                }
            } else {
                // The date is still recorded here, so switching the once option on later has
                // today's value to compare against.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("show_date", sdf.format(new Date()));
                editor.apply();
                Intent it = new Intent(StartActivity.this, EveryDayActivity.class);
                it.putExtra("type", 4);
                startActivity(it);
                finish();
            }
        } else {
            startActivity(new Intent(StartActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    /**
     * This second consent step reuses the first dialog's layout with the agree button relabelled.
     * Agreeing writes the flag again and continues to next().
     */
    private void showPermissionsDialog() {
        DialogFirstShowProtocolBinding binding = DialogFirstShowProtocolBinding.inflate(getLayoutInflater());
        ConstraintLayout clRoot = binding.getRoot();
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.TransparentDialog).create();
        // show() runs first so that setting the window's content afterwards replaces the layout
        // AlertDialog installs when it is shown. setCancelable(false) leaves only the two buttons
        // as ways out.
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(clRoot);
        binding.btnAgree.setText(R.string.known);
        binding.btnAgree.setOnClickListener(view -> {
            SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS_CONFIG_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(version, true);
            editor.apply();
            dialog.dismiss();
            next();
        });


        ContentUtils contentUtils = new ContentUtils();
        String content = contentUtils.readTextFile(StartActivity.this, R.raw.permissions);
        binding.tv.setText(Html.fromHtml(content));

        binding.btnDisagree.setOnClickListener(view -> {
            finish();
        });
        // LinkMovementMethod makes links in the HTML permissions text respond to taps.
        binding.tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This is the first consent step. It shows the protocol text with two tappable phrases that
     * open the agreement and the privacy protocol, and agreeing moves on to showPermissionsDialog.
     */
    private void showSecurityPrivacyProtocolDialog() {
        ContentUtils contentUtils = new ContentUtils();
        String raw = contentUtils.readTextFile(this, R.raw.first_show_protocal);
        DialogFirstShowProtocolBinding binding = DialogFirstShowProtocolBinding.inflate(getLayoutInflater());
        ConstraintLayout clRoot = binding.getRoot();
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.TransparentDialog).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(clRoot);
        binding.btnAgree.setOnClickListener(view -> {
            SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS_CONFIG_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(version, true);
            editor.apply();
            dialog.dismiss();
            showPermissionsDialog();
        });
        // The raw text is a MessageFormat pattern whose {0} and {1} receive the two link phrases.
        // The HTML result is flattened with toString, so any HTML styling is dropped and the spans
        // below are added by hand.
        String content = Html.fromHtml(MessageFormat.format(raw, "用户协议", "隐私政策")).toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);
        // lastIndexOf finds the final occurrence of each phrase. Each phrase is four characters,
        // which is why the spans below end at index + 4.
        int index1 = content.lastIndexOf("用户协议");
        int index2 = content.lastIndexOf("隐私政策");
        // The first ten characters, treated as a heading, are enlarged 1.25 times and made bold.
        ssb.setSpan(new RelativeSizeSpan(1.25f), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContentUtils contentUtils = new ContentUtils();
                String content = contentUtils.readTextFile(StartActivity.this, R.raw.agreement);
                showContentDialog(content, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(StartActivity.this, R.color.blue));
                // Link phrases are drawn in the app's blue with no underline.
                ds.setUnderlineText(false);
            }
        }, index1, index1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContentUtils contentUtils = new ContentUtils();
                String content = contentUtils.readTextFile(StartActivity.this, R.raw.security_privacy_protocol);
                showContentDialog(content, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(StartActivity.this, R.color.blue));
                ds.setUnderlineText(false);
            }
        }, index2, index2 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv.setText(ssb);
        binding.btnDisagree.setOnClickListener(view -> {
            finish();
        });
        // This is required for the ClickableSpans to receive taps.
        binding.tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * It matches SettingsActivity.showContentDialog: setContentView must attach the root before
     * its parent's background can be set, and isHtml chooses between Html.fromHtml and plain text.
     */
    private void showContentDialog(String content, boolean isHtml) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        DialogSecurityPrivacyProtocolBinding binding = DialogSecurityPrivacyProtocolBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(binding.getRoot());
        ((ViewGroup) (binding.getRoot().getParent())).setBackgroundResource(R.drawable.dialog_content_background);
        if (isHtml)
            binding.tv.setText(Html.fromHtml(content));
        else
            binding.tv.setText(content);
        dialog.show();
    }


}
