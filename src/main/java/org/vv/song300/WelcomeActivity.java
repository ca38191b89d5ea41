package org.vv.song300;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.vv.song300.databinding.ActivityWelcomeBinding;

/**
 * Shows the welcome page, then goes on to the catalogue.
 */
public class WelcomeActivity extends AppCompatActivity {
    private ActivityWelcomeBinding binding;
    /**
     * One Runnable kept in a field, so removeCallbacks in onDestroy removes the very instance that
     * was posted.
     */
    private final Runnable next = () -> {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Has to come right after startActivity and finish to apply to this change of screen.
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.vWelcome.postDelayed(next, 1000);
    }

    /**
     * A screen left or recreated within the second goes on to nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.vWelcome.removeCallbacks(next);
    }
}
