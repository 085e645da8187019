/*
 * Each showwait or show call builds a new AlertDialog and replaces the earlier reference, and
 * dismiss closes whichever of the two is still showing. The setters only store values that show
 * reads when it builds the dialog. They must therefore come before show, and later changes do not
 * reach a dialog already on screen. One instance can serve as both the wait dialog and the alert.
 */
package l.udi_movil.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Wait dialog (showwait) and message dialog (show), both closed by dismiss.
 * The neutral button shows by default and dismisses unless setClickNeutralButton set a listener.
 */
public class Alert_Dialog_P {

    private Context context;
    private AlertDialog waitDialog;
    private AlertDialog dialog;

    /**
     * Title and content stay null until set, which shows a dialog with no title or message.
     */
    private String titulo;
    private String contenido;
    private boolean neutralButton = true;
    private String textNeutralButton = "Aceptar";
    private View.OnClickListener clickNeutralButton;
    private boolean botones = true;

    public Alert_Dialog_P(Context context) {
        this.context = context;
    }

    public void showwait() {
        ProgressBar progressBar = new ProgressBar(context);
        // The padding is 24 dp converted to pixels; at density 2.0 it comes to 48 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        // Neither Back nor an outside tap can close it, so only dismiss removes the spinner.
        waitDialog = new AlertDialog.Builder(context)
                .setView(progressBar)
                .setCancelable(false)
                .create();
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    public void dismiss() {
        // The null check covers a dismiss before either dialog was made, and isShowing skips one
        // already closed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public void enableNeutralButton(boolean enable) {
        this.neutralButton = enable;
    }

    public void setTextNeutralButton(String text) {
        this.textNeutralButton = text;
    }

    public void setClickNeutralButton(View.OnClickListener listener) {
        this.clickNeutralButton = listener;
    }

    public void enableBotones(boolean enable) {
        this.botones = enable;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(contenido);
        if (neutralButton) {
            // With a null listener the button uses the dialog's default click handling, which
            // closes it.
            builder.setNeutralButton(textNeutralButton, null);
        }
        dialog = builder.create();
        dialog.show();

        // Set after show, so the dialog stays open for the caller's listener to close it.
        if (neutralButton && clickNeutralButton != null) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(clickNeutralButton);
        }
        // With botones false, the positive and negative buttons are hidden after the dialog is
        // shown.
        if (!botones) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
    }
}
