package it.moko.ompandroiduser;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import it.moko.ompandroiduser.entity.OmpRecord;

import java.util.ArrayList;

/**
 * The device's NFC adapter, and the NDEF records of a tag that reached an activity.
 */
public class NfcClient {
    private final Context context;

    public NfcClient(Context context) {
        this.context = context;
    }

    /**
     * null where the device has no NFC.
     */
    public NfcAdapter getNfcAdapter() {
        return NfcAdapter.getDefaultAdapter(context);
    }

    /**
     * Every record of every NDEF message in the intent, in order; empty for an intent without tag
     * data.
     */
    public ArrayList<OmpRecord> readFromIntent(Intent intent) {
        ArrayList<OmpRecord> records = new ArrayList<>();
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages != null) {
            for (Parcelable message : messages) {
                for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                    records.add(new OmpRecord(record));
                }
            }
        }
        return records;
    }
}
