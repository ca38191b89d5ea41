/*
 * Runs a twenty-question multiple-choice quiz and shows a banded score at the end. The start
 * button resets the counters, and loadData fetches questions on a worker thread and posts them to
 * the handler. The handler fills list, swaps the start panel for the question scroll view and
 * calls nextExam to show the first question. Each answer is graded once in the checked-change
 * listener, which then reveals the next control. nextExam advances currentId until it reaches
 * COUNT, and the next tap after that goes to showEnd. The fields currentId, rightCount, exam and
 * list carry the state between these steps, so nextExam must only run after list has been filled.
 */
package org.vv.song300;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.vv.business.Commons;
import org.vv.business.ExamUtils;
import org.vv.vo.Exam;

public class ExamActivity extends AdActivity {
    /**
     * The what code of the message that carries the loaded questions from the worker thread to the
     * handler.
     */
    private static final int Load_Data = 4096;
    /**
     * Questions requested per round; also the denominator of the score and the stop condition in
     * nextExam.
     */
    private static final int COUNT = 20;
    LinearLayout llStart;
    ScrollView sv;
    TextView tvSentence;
    RadioGroup rdgOption;
    TextView tvNext;
    TextView tvVerify;
    TextView tvScore;
    TextView tvTip;
    Button btnStart;
    /**
     * Six rating texts filled in onCreate and picked in showEnd by score band, lowest band first.
     */
    String[] rates = new String[6];
    RadioButton[] rbs;
    Exam exam;
    List<Exam> list = new ArrayList<>();
    /**
     * Index of the next question to show; it is incremented after display, so it also reads as the
     * count of questions shown and never exceeds COUNT.
     */
    int currentId = 0;
    /**
     * Correct answers in the current round, reset by the start button and raised at most once per
     * question.
     */
    int rightCount;
    float score;

    ExamUtils examUtils;

    Handler handler = new Handler(new MyHandlerCallback());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        examUtils = new ExamUtils(Commons.language);

        Random random = new Random();
        // nextInt(68) yields 0 to 67, so bgRes runs from 2 to 69 and the background is looked up
        // by name as bg2 through bg69.
        int bgRes = random.nextInt(68) + 2;
        System.out.println(bgRes);
        int bg = getResources().getIdentifier("bg" + bgRes, "drawable", getPackageName());
        LinearLayout llRoot = findViewById(R.id.ll_root);
        llRoot.setBackgroundResource(bg);

        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);

            }
        });


        sv = findViewById(R.id.sv);
        llStart = findViewById(R.id.ll_start);
        tvSentence = findViewById(R.id.tv_sentence);
        tvVerify = findViewById(R.id.tv_verify);
        rdgOption = findViewById(R.id.rdg_option);
        tvNext = findViewById(R.id.tv_next);
        tvScore = findViewById(R.id.tv_score);
        tvTip = findViewById(R.id.tv_tip);

        tvSentence.setTypeface(Commons.tf);
        tvVerify.setTypeface(Commons.tf);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextExam();
            }
        });

        rdgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rdgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                // isPressed limits grading to a user tap; checks changed by code, such as clearing
                // the group, are ignored, and a cleared group gives checkedId -1 and a null view.
                if(radioButton != null && radioButton.isPressed()){
                    RadioButton rb = findViewById(group.getCheckedRadioButtonId());
                    if(rb == null) return;
                    String option = rb.getText().toString();
                    // The answer is matched by exact text against the chosen option's label.
                    if (option.equals(exam.getAnswer())){
                        tvVerify.setText(R.string.verify_right);
                        tvVerify.setTextColor(getResources().getColor(R.color.black));
                        rightCount++;
                    } else {
                        tvVerify.setText(getString(R.string.verify_wrong) + exam.getAnswer());
                        tvVerify.setTextColor(getResources().getColor(R.color.dark_red));
                    }
                    // Disabling every option makes each question answerable once, so rightCount
                    // cannot count one question twice.
                    for (RadioButton radioButton1 : rbs) {
                        radioButton1.setEnabled(false);
                    }
                    // The 1f forces float division; for example, 15 right gives 15 * 1f / 20 * 100
                    // = 75, where integer division would give 0.
                    score = rightCount * 1f/COUNT * 100;
                    tvNext.setVisibility(View.VISIBLE);
                }
            }
        });

        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentId = 0;
                rightCount = 0;
                // The counter shows 1/20 before the questions arrive; nextExam overwrites it once
                // they do.
                tvScore.setText( (currentId+1) + "/" + COUNT);
                loadData();
            }
        });

        rates[0] = getString(R.string.rate15);
        rates[1] = getString(R.string.rate20);
        rates[2] = getString(R.string.rate25);
        rates[3] = getString(R.string.rate30);
        rates[4] = getString(R.string.rate35);
        rates[5] = getString(R.string.rate40);

        llStart.setVisibility(View.VISIBLE);
        sv.setVisibility(View.INVISIBLE);
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list is handed over in the message, so the field is replaced only on
                // the main thread in the handler.
                List<Exam> list = examUtils.getExams(COUNT);
                Message message = handler.obtainMessage(Load_Data);
                message.obj = list;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void nextExam() {
        // Once the last question has been shown, currentId equals COUNT, so the next tap ends the
        // round instead of reading past the list.
        if (currentId >= COUNT) {
            showEnd();
            return;
        }
        // Removes the previous question's buttons before the new ones are inflated.
        rdgOption.removeAllViews();

        exam = list.get(currentId);
        tvSentence.setText(exam.getQuestion());
        tvVerify.setText(" ");
        int optionCount = exam.getOptions().size();
        rbs = new RadioButton[optionCount];

        for (int i = 0; i < optionCount; i++) {
            // With a null parent the item layout's own layout params are dropped, so margins and
            // sizes are set explicitly below.
            rbs[i] = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radio, null, false);
            rbs[i].setText(exam.getOptions().get(i));
            rbs[i].setTypeface(Commons.tf);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dip2px(24), dip2px(8), dip2px(24), dip2px(8));
            rbs[i].setLayoutParams(layoutParams);
            rdgOption.addView(rbs[i]);
        }
        // Incremented after display: the first question is list.get(0), and the counter then reads
        // 1/20.
        currentId++;
        tvNext.setVisibility(View.INVISIBLE);
        // On the last question the next control is relabelled with the completion text; tapping it
        // reaches the showEnd branch above.
        if(currentId >= COUNT){
            currentId = COUNT;
            tvNext.setText(R.string.complete);
        }
        tvScore.setText(currentId+"/"+COUNT);
    }

    private void showEnd() {
        llStart.setVisibility(View.VISIBLE);
        sv.setVisibility(View.INVISIBLE);
        score = rightCount * 1f /COUNT * 100;
        // "%.0f" rounds to a whole number, so 75.0 becomes 75 before the suffix is appended.
        String scores = String.format(Locale.getDefault(), "%.0f", score) + "分";
        // The score text is half the score in dp with a floor of 16: 100 gives 50, while 20 gives
        // 10 and is raised to 16.
        float textSize = score/2;
        if(textSize < 16 ){
            textSize = 16;
        }
        // Bands step by 12.5 points, that is 2.5 answers: up to 7 right gets rates[0], 8 to 10
        // rates[1], 11 to 12 rates[2], 13 to 15 rates[3], 16 to 17 rates[4], and 18 to 20
        // rates[5].
        if(score <= 37.5){
            SpannableString spannableString = new SpannableString(scores+"\n\n"+rates[0]);
            // The first span covers the score text; the second starts after the two newlines at
            // scores.length() + 2 and runs to the end at 24dp, with true meaning dip units.
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true), 0, scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), scores.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
        }
        else if(score > 37.5 && score <= 50f){
            SpannableString spannableString = new SpannableString(scores+"\n\n"+rates[1]);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true), 0, scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), scores.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
        }else if(score > 50f && score <= 62.5){
            SpannableString spannableString = new SpannableString(scores+"\n\n"+rates[2]);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true), 0, scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), scores.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
        }else if(score > 62.5 && score <= 75f){
            SpannableString spannableString = new SpannableString(scores+"\n\n"+rates[3]);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true), 0, scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), scores.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
        }else if(score > 75f && score <= 87.5){
            SpannableString spannableString = new SpannableString(scores+"\n\n"+rates[4]);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true), 0, scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), scores.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
        }else{
            SpannableString spannableString = new SpannableString(scores+"\n\n"+rates[5]);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true), 0, scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), scores.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves with the same slide-out animation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 24dp at density
        // 1.33 is 31.92, which becomes 32 rather than 31.
        return (int) (dpValue * scale + 0.5f);
    }

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // The handler was created on the main thread, so this runs there and may touch views.
            if (msg.what == Load_Data) {
                list.clear();
                list.addAll((List<Exam>) msg.obj);
                llStart.setVisibility(View.INVISIBLE);
                sv.setVisibility(View.VISIBLE);
                nextExam();
                // Set after nextExam to replace the completion label a finished round leaves
                // behind.
                tvNext.setText(R.string.next);
            }
            return true;
        }
    }
}
