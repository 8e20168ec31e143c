// Stand-in for the intro-screen library's MaterialIntroActivity: one page with a "Done" button.
package intro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a "Done" button; pressing it calls onFinish() and closes the activity.
 */
public class MaterialIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        Button done = new Button(this);
        done.setId(View.generateViewId());
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
                finish();
            }
        });
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        root.addView(done, params);
        setContentView(root);
    }

    /**
     * Called when the user presses "Done", before the activity finishes.
     */
    public void onFinish() {
    }
}
