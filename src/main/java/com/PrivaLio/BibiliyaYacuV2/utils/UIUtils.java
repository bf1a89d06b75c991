/*
 * Shows app-styled feedback: a long snackbar tinted with the primary color, and an AlertDialog
 * builder whose custom title reads as a warning.
 */
package com.PrivaLio.BibiliyaYacuV2.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.google.android.material.snackbar.Snackbar;

public class UIUtils {


    /**
     * The snackbar attaches to the given view's hierarchy, and the context is used only to resolve
     * the tint color.
     */
    public static void createSnackBar(View layout, Context context, String message) {
        Snackbar snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(context.getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

    public static AlertDialog.Builder buildWarningDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent and becomes the dialog's title; callers still add
        // the message and buttons and show the dialog.
        View titlebartext = inflater.inflate(R.layout.verse_dialog_header, null);
        ((TextView) titlebartext.findViewById(R.id.favorite_dialog_title)).setText(R.string.warning);
        builder.setCustomTitle(titlebartext);
        return builder;
    }
}
