/*
 * Settings screen backed by the "config" SharedPreferences file, which StartActivity also reads.
 * It covers record bar visibility, the daily poem on start and its once-per-day variant, automatic
 * versus manual simplified/traditional language, and a text size reset. onCreate binds the views
 * and installs listeners, then seeds the controls from stored values; the pressed checks keep
 * those programmatic setChecked calls from writing back. Leaving by the on-screen or hardware back
 * goes through back(), which offers a restart when the stored language no longer matches the
 * running resources. The agreement and privacy texts open in a bottom sheet through
 * showContentDialog.
 */
package org.vv.song300;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

import org.vv.business.Commons;
import org.vv.business.ContentUtils;
import org.vv.song300.databinding.DialogSecurityPrivacyProtocolBinding;

public class SettingsActivity extends AdActivity {

    /**
     * Mirrors "record_bar_visible". Its listener is attached after the initial setChecked, so it
     * needs no pressed guard.
     */
    CheckBox ckbRecordBar;
    RadioGroup rgLanguage;
    RadioButton rbFt;
    RadioButton rbJt;
    Button btnReset;
    TextView tvAbout;
    TextView tvExample;
    Switch switchShowDiaryPoemOnStart;
    Switch switchShowDiaryPoemOnStartOnce;
    Switch switchAutoLanguage;
    /**
     * All five sizes are read from preferences, but only contentSize is applied here, to the
     * sample text.
     */
    float titleSize;
    float authorSize;
    float contentSize;
    float descSize;
    float typeSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtils contentUtils = new ContentUtils();
                // The agreement is shown as plain text, while the privacy protocol below is parsed
                // as HTML.
                String content = contentUtils.readTextFile(SettingsActivity.this, R.raw.agreement);
                showContentDialog(content, false);
            }
        });
        findViewById(R.id.btn_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtils contentUtils = new ContentUtils();
                String content = contentUtils.readTextFile(SettingsActivity.this, R.raw.security_privacy_protocol);
                showContentDialog(content, true);
            }
        });
        ckbRecordBar = findViewById(R.id.ckb_record_bar);
        switchShowDiaryPoemOnStart = findViewById(R.id.switchShowDiaryPoemOnStart);
        switchShowDiaryPoemOnStartOnce = findViewById(R.id.switchShowDiaryPoemOnStartOnce);
        switchAutoLanguage = findViewById(R.id.switchAutoLanguage);
        rgLanguage = findViewById(R.id.language_group);
        rbFt = findViewById(R.id.rb_ft);
        rbJt = findViewById(R.id.rb_jt);
        btnReset = findViewById(R.id.reset);
        tvExample = findViewById(R.id.tv_example);
        tvAbout = findViewById(R.id.tv_about);
        tvAbout.setOnClickListener((v) -> {
            startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
        Button back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Missing keys fall back to the defaults passed to each getter, so the controls always
        // start in a defined state.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        boolean visible = sp.getBoolean("record_bar_visible", true);
        ckbRecordBar.setChecked(visible);
        ckbRecordBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("record_bar_visible", isChecked);
                editor.apply();

            }
        });
        // The radio group also fires for programmatic checks, such as rbJt/rbFt.setChecked during
        // setup and rgLanguage.check from the auto-language switch. Requiring the button to be
        // pressed means only a real tap saves a language.
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View v = rgLanguage.findViewById(checkedId);
                if (v == null || !v.isPressed())
                    return;
                RadioButton radioButton = findViewById(rgLanguage.getCheckedRadioButtonId());
                if (radioButton == null)
                    return;
                // rb_ft is stored as 1 and anything else as 0. StartActivity reads these same
                // codes: 0 selects Locale.SIMPLIFIED_CHINESE and 1 selects TRADITIONAL_CHINESE.
                int language = checkedId == R.id.rb_ft ? 1 : 0;
                saveLanguage(language);
            }
        });
        switchShowDiaryPoemOnStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, the setChecked call during setup would rewrite the stored
                // value and change the once-switch's enabled state.
                if (!buttonView.isPressed())
                    return;
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("show_diary_poem_onstart", isChecked);
                editor.apply();

                // The once-per-day option only matters while the daily poem is shown at all, so
                // its enabled state follows this switch.
                switchShowDiaryPoemOnStartOnce.setEnabled(isChecked);
            }
        });
        switchShowDiaryPoemOnStartOnce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("show_diary_poem_onstart_once", isChecked);
                editor.apply();
            }
        });
        // The defaults of true match the fallbacks used by StartActivity.next, so an unset
        // preference behaves the same on both screens.
        visible = sp.getBoolean("show_diary_poem_onstart", true);
        switchShowDiaryPoemOnStart.setChecked(visible);
        switchShowDiaryPoemOnStartOnce.setEnabled(visible);
        visible = sp.getBoolean("show_diary_poem_onstart_once", true);
        switchShowDiaryPoemOnStartOnce.setChecked(visible);
        // 自动语言切换
        switchAutoLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;
                // Manual language buttons are usable only while automatic language is off.
                rbFt.setEnabled(!isChecked);
                rbJt.setEnabled(!isChecked);
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("auto_language", isChecked);
                editor.apply();
                // Either toggle direction recomputes the language from the default locale and
                // saves it. For example, "zh-TW" gives 1 and checks rbFt, while "zh-CN" or "en-US"
                // gives 0 and checks rbJt. The check() calls reach the group listener but are
                // ignored there, because the switch is pressed, not the radio button.
                Locale locale = Locale.getDefault();
                if ((locale.getLanguage() + "-" + locale.getCountry()).equals("zh-TW")) {
                    Commons.language = 1;
                    saveLanguage(Commons.language);
                    rgLanguage.check(R.id.rb_ft);
                } else {
                    Commons.language = 0;
                    saveLanguage(Commons.language);
                    rgLanguage.check(R.id.rb_jt);
                }
            }
        });
        // The default of true matches StartActivity, which also treats a missing "auto_language"
        // as automatic.
        boolean autoLanguage = sp.getBoolean("auto_language", true);
        switchAutoLanguage.setChecked(autoLanguage);
        rbFt.setEnabled(!autoLanguage);
        rbJt.setEnabled(!autoLanguage);
        int language = sp.getInt("language", 0);
        // Any stored value other than 0 shows the traditional button as selected.
        if (language == 0) {
            rbJt.setChecked(true);
        } else {
            rbFt.setChecked(true);
        }
        sp = getSharedPreferences("config", MODE_PRIVATE);
        titleSize = sp.getFloat("title_size", 22);
        authorSize = sp.getFloat("author_size", 20);
        contentSize = sp.getFloat("content_size", 22);
        descSize = sp.getFloat("desc_size", 20);
        typeSize = sp.getFloat("type_size", 14);
        // Sizes are in sp, so the sample also follows the system font scale.
        tvExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        tvExample.setTypeface(Commons.tf);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values written are the same as the getFloat fallbacks above. The sample is
                // reset to 22, the content default, because it only previews content size.
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putFloat("title_size", 22.0F);
                editor.putFloat("author_size", 20.0F);
                editor.putFloat("content_size", 22.0F);
                editor.putFloat("desc_size", 20.0F);
                editor.putFloat("type_size", 14.0F);
                editor.apply();
                tvExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            }
        });
    }

    /**
     * apply() updates the in-memory preferences at once, so a later isChangeLanguage call in this
     * screen already sees the new value.
     */
    private void saveLanguage(int language) {
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("language", language);
        editor.apply();
    }

    /**
     * The positive button relaunches StartActivity in a cleared task, so its onCreate re-applies
     * the locale from the stored preferences. Cancel just closes settings, leaving the running
     * resources in the old language.
     */
    private void restart() {
        new AlertDialog.Builder(this).setMessage(R.string.language_change_tip)
                .setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SettingsActivity.this, StartActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SettingsActivity.this.finish();
                        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
                    }
                }).create().show();
    }

    /**
     * Returns true when the stored language code disagrees with the locale of the current
     * resources, compared by display name. Code 0 must match SIMPLIFIED_CHINESE and code 1 must
     * match TRADITIONAL_CHINESE; any other code always counts as a change. For example, stored 1
     * while resources are still simplified gives true, and back() then shows the restart dialog.
     * The system locale string built below is only logged.
     */
    private boolean isChangeLanguage() {
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // If "language" was never written, the shared Commons.language is used as the fallback.
        int language = sp.getInt("language", Commons.language);
        String lcl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = LocaleList.getDefault().get(0);
            lcl = locale.getLanguage() + "-" + locale.getCountry();
        } else {
            Locale locale = Locale.getDefault();
            lcl = locale.getLanguage() + "-" + locale.getCountry();
        }
        Log.d("", lcl);
        if (language == 0) {
            if (!getResources().getConfiguration().locale.getDisplayName().equals(Locale.SIMPLIFIED_CHINESE.getDisplayName())) {
                return true;
            }
        } else if (language == 1) {
            if (!getResources().getConfiguration().locale.getDisplayName().equals(Locale.TRADITIONAL_CHINESE.getDisplayName())) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Back is consumed here so the default finish cannot skip the language check in back().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a language change it finishes with the slide-right transition, the reverse of the
     * slide-left used when opening AboutActivity.
     */
    private void back() {
        if (isChangeLanguage()) {
            restart();
        } else {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        }
    }

    /**
     * When isHtml is true, the text goes through Html.fromHtml; otherwise it is set verbatim.
     */
    private void showContentDialog(String content, boolean isHtml) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        DialogSecurityPrivacyProtocolBinding binding = DialogSecurityPrivacyProtocolBinding.inflate(getLayoutInflater(), null, false);
        // This must come before the background line: the binding root only has a parent, the sheet
        // container, once setContentView has attached it.
        dialog.setContentView(binding.getRoot());
        ((ViewGroup) (binding.getRoot().getParent())).setBackgroundResource(R.drawable.dialog_content_background);
        if (isHtml)
            binding.tv.setText(Html.fromHtml(content));
        else
            binding.tv.setText(content);
        dialog.show();
    }
}
