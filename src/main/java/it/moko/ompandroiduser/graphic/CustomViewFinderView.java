package it.moko.ompandroiduser.graphic;

import android.content.Context;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * The scanner's view finder, configured through its setters by LeggiBarcodeActivity.
 */
public class CustomViewFinderView extends ViewFinderView {
    public CustomViewFinderView(Context context) {
        super(context);
    }
}
