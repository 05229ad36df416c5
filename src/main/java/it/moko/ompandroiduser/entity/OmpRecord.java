/*
 * Wraps an NFC NDEF record and decides whether it belongs to this app. It matches either a
 * MIME-media record whose type is one of two accepted strings, or an external-type record whose
 * payload equals a given package name. Type and payload bytes are decoded as UTF-8 before
 * comparison.
 */
package it.moko.ompandroiduser.entity;

import android.nfc.NdefRecord;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class OmpRecord {

    /**
     * In Java source the double backslash is one character, so the type compared is x\ompnfc; the
     * slash form below is accepted as well.
     */
    public static final String OMP_CUSTOM_MIME = "x\\ompnfc";
    public static final String OMP_OLD_CUSTOM_MIME = "x/ompnfc";

    NdefRecord originalRecord;

    public OmpRecord(NdefRecord record) {
        this.originalRecord = record;
    }

    public byte[] getType() { return originalRecord.getType(); }
    public byte[] getPayload() { return originalRecord.getPayload(); }

    /**
     * Logs the TNF and the decoded type on every call.
     */
    public boolean isOurCustomMimeType() {
        //Both the current and the old mime type are accepted
        Log.d("NFC_DEBUG", originalRecord.getTnf()+" - "+getTypeString());
        return (originalRecord.getTnf() == NdefRecord.TNF_MIME_MEDIA
                && (getTypeString().equals(OMP_CUSTOM_MIME) || getTypeString().equals(OMP_OLD_CUSTOM_MIME)));
    }

    /**
     * Compares the whole payload text, so only an exact, case-sensitive match returns true.
     */
    public boolean isOurCustomPackage(String packageName) {
        return (originalRecord.getTnf() == NdefRecord.TNF_EXTERNAL_TYPE
                && getPayloadString().equals(packageName));
    }

    public String getTypeString() {
        return new String(getType(), StandardCharsets.UTF_8);
    }

    public String getPayloadString() {
        return new String(getPayload(), StandardCharsets.UTF_8);
    }

}
