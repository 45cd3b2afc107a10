package com.prinora.family.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prinora.family.R;

public class DialogView {
    private static volatile DialogView instance;
    private Dialog dialog;

    private DialogView() {
        super();
    }

    public static DialogView getInstance() {
        if (null == instance) {
            synchronized (DialogView.class) {
                if (null == instance) {
                    instance = new DialogView();

                }
            }
        }

        return instance;
    }

    public View centreDialog(Context context, int layout) {

        dismissDialog();
        View contentView = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context, R.style.DialogSelectStyle);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setContentView(contentView);
        dialog.show();

        return contentView;
    }

    public View bottomDialog(Context context, int layout) {

        dismissDialog();
        View contentView = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context, R.style.DialogSelectStyle);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setContentView(contentView);
        dialog.show();

        return contentView;
    }
    public View bottomDialog2(Context context, int layout) {

        dismissDialog();
        View contentView = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context, R.style.DialogSelectStyle);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setContentView(contentView);
        dialog.show();

        return contentView;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {

        return dialog;
    }
}
