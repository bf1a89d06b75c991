/*
 * Checks the favorite-verse field after each edit and sets or clears the TextInputLayout error.
 * VerseUtils.isVerseReferenceValide decides, using the VerseDAO given at construction, whether the
 * whole current text names existing verses. Only afterTextChanged does any work, so the check sees
 * the field once the edit has been applied.
 */
package com.PrivaLio.BibiliyaYacuV2.form;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.utils.VerseUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows an error on the favorite field while its text is not a reference to existing verses,
 * and clears it once it is.
 */
public class FavoriteTextWatcher implements TextWatcher {

    private Context context;
    private VerseDAO verseDAO;
    private TextInputEditText editText;
    private TextInputLayout layout;

    public FavoriteTextWatcher(Context context, VerseDAO verseDAO, TextInputEditText editText,
                               TextInputLayout layout) {
        this.context = context;
        this.verseDAO = verseDAO;
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads the field's full text, not just the changed part, and runs a lookup
        // through the DAO on every keystroke.
        if (VerseUtils.isVerseReferenceValide(verseDAO, editText.getText().toString())) {
            // Passing null removes the error text from the layout.
            layout.setError(null);
        } else {
            // The message comes from the invalid_reference string. In the tests, "kuva 1" with no
            // verse number and "kuva 1:9" with no such verse both end here.
            layout.setError(context.getString(R.string.invalid_reference));
        }
    }
}
