package com.prinora.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinora.family.util.UIDialogUtil;
import com.prinora.family.view.DialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    Activity activity = Robolectric.setupActivity(ActivityTest.class);
    DialogView dialogView = DialogView.getInstance();

    @Test
    public void showCenterShowsTextCancelsAndSubmits() {
        boolean[] submitted = {false};
        UIDialogUtil.showCenter(activity, "Delete?", v -> submitted[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.contentTV)).getText().toString());

        dialog.findViewById(R.id.sumbit_btn).performClick();
        assertTrue(submitted[0]);
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogsArePlacedAndOnlyOneShows() {
        dialogView.centreDialog(activity, R.layout.dialog_center);
        Dialog centre = dialogView.getDialog();
        assertEquals(Gravity.CENTER, centre.getWindow().getAttributes().gravity);

        dialogView.bottomDialog(activity, R.layout.dialog_center);
        Dialog bottom = dialogView.getDialog();
        assertFalse(centre.isShowing());
        assertEquals(Gravity.BOTTOM, bottom.getWindow().getAttributes().gravity);

        dialogView.bottomDialog2(activity, R.layout.dialog_center);
        WindowManager.LayoutParams lp = dialogView.getDialog().getWindow().getAttributes();
        assertFalse(bottom.isShowing());
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);

        dialogView.dismissDialog();
        assertFalse(dialogView.getDialog().isShowing());
    }
}
