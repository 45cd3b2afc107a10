package com.prinora.family;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;

import cordova.plugin.anychat.SingleSelfVideo;

public class ActivityTest extends Activity implements AnyChatBaseEvent {

    private final String mStrBasePath = "/AnyChat";
    private String[] needPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    /**
     * The AnyChatCoreSDK instance
     */
    private AnyChatCoreSDK mAnyChatSDK;

    /**
     * Invoked after the Activity is created, to initialize the app
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        InitSDK();


        findViewById(R.id.button1).setOnClickListener(v->{
            mAnyChatSDK.Connect("demo.anychat.cn", 8906);
            // 登录测试
            mAnyChatSDK.Login("Android01", "");
        });

        // 多权限申请
        findViewById(R.id.button2).setOnClickListener(v->{
            requestPermissions();
        });

    }

    // ===== 权限相关  ========
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this,permission)
                    != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
    public void requestPermissions() {
        if (!hasPermission(needPermissions)) {
            /*
             * 第二个参数是需要申请的权限
             * 第三个参数是请求码便于在onRequestPermissionsResult 方法根据请求码进行判断
             * */
            ActivityCompat.requestPermissions(this,
                    needPermissions,
                    1);
        }
    }

    /**
     * Initiate AnyChat SDK
     */
    private void InitSDK() {
        if (mAnyChatSDK == null) {
            mAnyChatSDK = AnyChatCoreSDK.getInstance(this);
            mAnyChatSDK.SetBaseEvent(this);

            mAnyChatSDK.InitSDK(Build.VERSION.SDK_INT, 0);

            AnyChatCoreSDK.SetSDKOptionInt(140, 0);

        }

    }


    /**
     * 连接服务器回调
     */
    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
    }

    /**
     * 登录回调处理函数
     */
    @Override
    public void OnAnyChatLoginMessage(int userId, int errorCode) {

        if (errorCode == 0) {
            // 登录成功，进入默认房间
            mAnyChatSDK.EnterRoom(1, "");
        }

    }


    /**
     * 进入房间回调
     */
    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
    }


    /**
     * 监听其他用户在线信息回调
     */
    @Override
    public void OnAnyChatOnlineUserMessage(final int total, int dwRoomId) {
        Intent intent = new Intent(this, SingleSelfVideo.class);
        intent.putExtra("isLocalRecord", true);
        startActivity(intent);
    }

    /**
     * 监听某个用户进入或离开房间事件信息回调
     */
    @Override
    public void OnAnyChatUserAtRoomMessage(final int dwUserId, final boolean bEnter) {

    }


    /**
     * 网络连接断开回调处理
     */
    @Override
    public void OnAnyChatLinkCloseMessage(final int dwErrorCode) {
        // 退出房间
        mAnyChatSDK.LeaveRoom(-1);
        // 注销登录
        mAnyChatSDK.Logout();
    }

}
