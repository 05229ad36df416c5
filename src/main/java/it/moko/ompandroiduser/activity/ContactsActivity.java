/*
 * Contact screen with a back button. Tapping the mail text opens the inherited email chooser.
 */
package it.moko.ompandroiduser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.moko.ompandroiduser.R;

public class ContactsActivity extends BackActivity {

    TextView contatta_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setChildLayout(R.layout.activity_contacts);

        contatta_mail = findViewById(R.id.contatta_mail);

        contatta_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendMail prefills the support recipient, subject and body.
                sendMail();
            }
        });
    }
}
