package cordova.plugin.anychat;

import android.app.Activity;
import android.os.Bundle;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.prinora.family.R;

/**
 * The user's own video: opens the local camera and microphone of the logged-in user,
 * and records that stream locally when the extra "isLocalRecord" is true
 */
public class SingleSelfVideo extends Activity {

    private AnyChatCoreSDK mAnyChatSDK;
    private boolean isLocalRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_self_video);

        mAnyChatSDK = AnyChatCoreSDK.getInstance(this);
        // -1: the logged-in user
        mAnyChatSDK.UserCameraControl(-1, 1);
        mAnyChatSDK.UserSpeakControl(-1, 1);

        isLocalRecord = getIntent().getBooleanExtra("isLocalRecord", false);
        if (isLocalRecord) {
            mAnyChatSDK.StreamRecordCtrl(-1, 1, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (isLocalRecord) {
            mAnyChatSDK.StreamRecordCtrl(-1, 0, 0, 0);
        }
        mAnyChatSDK.UserCameraControl(-1, 0);
        mAnyChatSDK.UserSpeakControl(-1, 0);
        super.onDestroy();
    }
}
