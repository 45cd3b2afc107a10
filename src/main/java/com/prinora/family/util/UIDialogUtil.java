package com.prinora.family.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinora.family.R;
import com.prinora.family.view.DialogView;

public class UIDialogUtil {
    public static void showCenter(Context context, String content, View.OnClickListener l){
        try {
            View view = DialogView.getInstance().centreDialog(context, R.layout.dialog_center);
            TextView contentTV = view.findViewById(R.id.contentTV);
            contentTV.setText(content);
            view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogView.getInstance().dismissDialog();
                }
            });
            view.findViewById(R.id.sumbit_btn).setOnClickListener(l);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
