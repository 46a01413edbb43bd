/*
 * Builds an EnquiryDialog from the dialog_enquiry layout. A nested builder collects the title,
 * message, button texts and listeners through chainable setters that can be called in any order,
 * and create() applies them all at once. The button wrappers keep a reference to the builder and
 * read its listener fields only when clicked. create() returns the dialog without showing it, so
 * the caller must call show().
 */
package com.alsavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.R;

public class EnquiryDialog extends Dialog {

    public EnquiryDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class EnquiryDialogBuilder {
        private Context context;
        private String title;
        private String message, positiveText, negativeText;
        /**
         * Used by create() only when message is null, where it replaces all children of the
         * content container and fills it.
         */
        private View contentView;
        /**
         * Package-private so EnquiryPositiveListener and EnquiryNegativeListener can read them at
         * click time.
         */
        DialogInterface.OnClickListener positiveListener, negativeListener;

        public EnquiryDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public EnquiryDialogBuilder setMessage(String message) {
            // A non-null message takes precedence over contentView in create().
            this.message = message;
            return this;
        }


        /**
         * Set the positive button text and it's listener
         */
        public EnquiryDialogBuilder setPositiveButton(
                String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            // Null text hides the confirm button in create(), whatever listener is passed.
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public EnquiryDialog create() {
            // The layout is inflated without a parent, so its size comes from the MATCH_PARENT by
            // WRAP_CONTENT params passed to addContentView.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final EnquiryDialog dialog = new EnquiryDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_enquiry, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // Nothing in this class dismisses the dialog on a click; a listener that should
                // close it must call dismiss on the DialogInterface it receives. With text but no
                // listener, the button stays visible with no handler from this code.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new EnquiryPositiveListener(this, dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }

            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                // The cancel button follows the same rule; its listener receives BUTTON_NEGATIVE
                // (-2) through EnquiryNegativeListener.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new EnquiryNegativeListener(this, dialog));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }

            // set the content message
           if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Set after every view inside the layout is filled, so the dialog's content is the
            // fully bound layout.
            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * create() applies the title unconditionally, so if it is never set the title view gets
         * null text, which a TextView shows as empty.
         */
        public EnquiryDialogBuilder setTitle(String string) {
            title = string;
            return this;
        }


        /**
         * Null text hides the cancel button in create(); non-null text with a null listener leaves
         * it visible without a handler.
         */
        public EnquiryDialogBuilder setNegativeButton(
                String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

    }
}
