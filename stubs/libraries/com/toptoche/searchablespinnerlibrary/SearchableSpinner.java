/*
 * Each performClick builds a new AlertDialog with the search field and then the list in one
 * vertical layout. The library's spinner opens its own searchable dialog on a touch instead.
 */
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

/**
 * Stand-in for the searchable spinner library, which no registry here serves: a Spinner whose tap
 * opens a dialog titled by setTitle, listing the adapter's items under a search field that filters
 * them, with a close button labelled by setPositiveButton. Choosing an item selects it.
 */
public class SearchableSpinner extends Spinner {
    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean performClick() {
        final ArrayAdapter<String> items = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        for (int i = 0; i < getAdapter().getCount(); i++) {
            items.add(String.valueOf(getAdapter().getItem(i)));
        }

        EditText search = new EditText(getContext());
        ListView list = new ListView(getContext());
        list.setAdapter(items);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveButton, null)
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                items.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String chosen = items.getItem(position);
            for (int i = 0; i < getAdapter().getCount(); i++) {
                if (chosen.equals(String.valueOf(getAdapter().getItem(i)))) {
                    setSelection(i);
                }
            }
            dialog.dismiss();
        });
        dialog.show();
        return true;
    }
}
