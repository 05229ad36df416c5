/*
 * Screen shell with a top bar: the back icon acts like the system back key, the bell opens
 * NotificationsActivity and the home icon opens HomeActivity. A subclass supplies its own screen
 * through setChildLayout, which inflates that layout into the content container once onCreate has
 * set up the bar.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.moko.ompandroiduser.R;

public class BackActivity extends BaseActivity {


    RelativeLayout content;
    LinearLayout telaio;
    ImageView homeIco, icoBack, icoBell;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        content = findViewById(R.id.content);
        telaio = findViewById(R.id.telaio);
        homeIco = findViewById(R.id.homeIco);
        icoBack = findViewById(R.id.icoBack);
        icoBell = findViewById(R.id.icoBell);

        icoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackActivity.this.onBackPressed();
            }
        });

        icoBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BackActivity.this, NotificationsActivity.class);
                startActivity(i);
            }
        });


        homeIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BackActivity.this, HomeActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Must run after onCreate, since content is null until then; each call appends another child
     * rather than replacing the earlier one.
     */
    public void setChildLayout(int layout) {

        // Inflated with no parent, then added with addView's default layout params.
        View child = getLayoutInflater().inflate(layout, null);

        content.addView(child);


    }

}
