/*
 * Offers a menu of four tutorials inside the MenuActivity frame. Each button starts
 * TutorialActivity with a "tutorialNumber" extra from 1 to 4, which TutorialActivity maps to its
 * page set and header. The contact label calls the inherited sendMail.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import it.moko.ompandroiduser.R;

public class TutorialMenuActivity extends MenuActivity {

    MaterialButton btnTut1;
    MaterialButton btnTut2;
    MaterialButton btnTut3;
    MaterialButton btnTut4;
    TextView contattaci;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button and label lookups below only succeed once this layout has been added to the
        // frame.
        setChildLayout(R.layout.activity_menu_tutorial);

        btnTut1 = this.findViewById(R.id.btnTut1);
        btnTut2 = this.findViewById(R.id.btnTut2);
        btnTut3 = this.findViewById(R.id.btnTut3);
        btnTut4 = this.findViewById(R.id.btnTut4);

        contattaci = this.findViewById(R.id.contattaci);

        // These numbers must match the switch cases in TutorialActivity. Any other value would
        // open an empty pager with no pages.
        btnTut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TutorialMenuActivity.this, TutorialActivity.class);
                // Button 1 passes 1, the only case that also clears the first-time flag in
                // TutorialActivity.
                intent.putExtra("tutorialNumber",1);
                startActivity(intent);
            }
        });

        btnTut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TutorialMenuActivity.this, TutorialActivity.class);
                intent.putExtra("tutorialNumber",2);
                startActivity(intent);
            }
        });

        btnTut3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TutorialMenuActivity.this, TutorialActivity.class);
                intent.putExtra("tutorialNumber",3);
                startActivity(intent);
            }
        });

        btnTut4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TutorialMenuActivity.this, TutorialActivity.class);
                intent.putExtra("tutorialNumber",4);
                startActivity(intent);
            }
        });

        // The contact label is a plain TextView made clickable here rather than a button.
        contattaci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

    }
}
