package com.prinora.family;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.bairuitech.anychat.AnyChatCoreSDK;

import cordova.plugin.anychat.SingleSelfVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityTestTest {

    static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    AnyChatCoreSDK sdk = AnyChatCoreSDK.getInstance(RuntimeEnvironment.getApplication());
    ActivityTest activity = Robolectric.setupActivity(ActivityTest.class);

    @Before
    public void logout() {
        sdk.Logout();
    }

    void clickAndIdle(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void button1LogsInEntersRoomAndOpensSelfVideo() {
        clickAndIdle(R.id.button1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleSelfVideo.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isLocalRecord", false));

        activity.OnAnyChatLoginMessage(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkCloseLeavesRoomAndLogsOut() {
        clickAndIdle(R.id.button1);
        activity.OnAnyChatLinkCloseMessage(0);
        assertNotEquals(0, sdk.EnterRoom(1, ""));
    }

    @Test
    public void button2RequestsMissingPermissions() {
        clickAndIdle(R.id.button2);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = Robolectric.setupActivity(ActivityTest.class);
        clickAndIdle(R.id.button2);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void selfVideoOpensCameraAndMicAndRecordsOnlyWhenAsked() {
        sdk.Connect("localhost", 8906);
        sdk.Login("Android01", "");
        Intent intent = new Intent(activity, SingleSelfVideo.class).putExtra("isLocalRecord", true);
        ActivityController<SingleSelfVideo> video = Robolectric.buildActivity(SingleSelfVideo.class, intent).setup();
        assertEquals(2, sdk.GetCameraState(-1));
        assertEquals(1, sdk.GetSpeakState(-1));
        assertEquals(1, sdk.GetRecordState(-1));

        video.destroy();
        assertEquals(1, sdk.GetCameraState(-1));
        assertEquals(0, sdk.GetSpeakState(-1));
        assertEquals(0, sdk.GetRecordState(-1));

        Robolectric.buildActivity(SingleSelfVideo.class).setup();
        assertEquals(2, sdk.GetCameraState(-1));
        assertEquals(0, sdk.GetRecordState(-1));
    }
}
