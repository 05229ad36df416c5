/*
 * Offers the alternatives to reading a tag: a new NFC attempt through NewReadingActivity,
 * BarcodeSerialeManualeActivity, or LeggiOlogrammaActivity for one of three item types. Each
 * button only starts the next activity. This screen is never finished, so Back returns to it.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;

public class NfcReadingErrorActivity extends MenuActivity {
    MaterialButton tastoNuovaLettura;
    /**
     * Four tappable layouts. The last three open the same activity and differ only in the tipo
     * extra they send.
     */
    RelativeLayout leggiTutaBtn, leggiScarpeBtn, leggiUnderBtn, leggiGuantiBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setChildLayout(R.layout.activity_nfc_error);

        tastoNuovaLettura = findViewById(R.id.tastoNuovaLettura);
        leggiTutaBtn = findViewById(R.id.leggiTutaBtn);
        leggiScarpeBtn = findViewById(R.id.leggiScarpeBtn);
        leggiUnderBtn = findViewById(R.id.leggiUnderBtn);
        leggiGuantiBtn = findViewById(R.id.leggiGuantiBtn);

        tastoNuovaLettura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh NewReadingActivity, which creates its own new 60-second timer.
                Intent intent = new Intent(NfcReadingErrorActivity.this, NewReadingActivity.class);
                startActivity(intent);
            }
        });

        leggiTutaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the three hologram choices, this one sends no tipo extra.
                Intent intent = new Intent(NfcReadingErrorActivity.this, BarcodeSerialeManualeActivity.class);
                startActivity(intent);
            }
        });

        leggiScarpeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NfcReadingErrorActivity.this, LeggiOlogrammaActivity.class);
                // tipo carries a CertificateItem constant (BOOTS, UNDERWEAR or GLOVES), so one
                // LeggiOlogrammaActivity serves all three buttons.
                intent.putExtra("tipo", CertificateItem.BOOTS);
                startActivity(intent);
            }
        });

        leggiUnderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NfcReadingErrorActivity.this, LeggiOlogrammaActivity.class);
                intent.putExtra("tipo", CertificateItem.UNDERWEAR);
                startActivity(intent);
            }
        });

        leggiGuantiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NfcReadingErrorActivity.this, LeggiOlogrammaActivity.class);
                intent.putExtra("tipo", CertificateItem.GLOVES);
                startActivity(intent);
            }
        });
    }
}
