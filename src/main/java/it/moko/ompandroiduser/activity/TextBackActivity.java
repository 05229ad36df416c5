/*
 * Frames a screen with a header label, a back icon and a content container that subclasses fill
 * with their own layout. Subclasses must call super.onCreate first, so that content and testata
 * are bound before they call setChildLayout or setHeadText.
 */
package it.moko.ompandroiduser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.moko.ompandroiduser.R;

public class TextBackActivity extends BaseActivity {

    RelativeLayout content;
    ImageView icoBack;
    TextView testata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_back);

        content = this.findViewById(R.id.content);
        icoBack = this.findViewById(R.id.icoBack);
        testata = this.findViewById(R.id.testata);

        icoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon uses the same path as the system back action.
                onBackPressed();
            }
        });
    }

    /**
     * Inflates resId with no parent and appends it to content, so calling it twice stacks both
     * layouts.
     */
    public void setChildLayout(int resId){
        View v = getLayoutInflater().inflate(resId, null);
        content.addView(v);
    }

    public void setHeadText(String headText){
        testata.setText(headText);
    }
}
