/*
 * Stand-in for the AnyChat SDK (proprietary, with native libraries and a video server that
 * can't be had here): only the members that Family calls. It opens no network connection and
 * no device: the session, the room, the local camera, microphone and recording are kept in
 * memory, and the events are called back on the main thread.
 */
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AnyChatCoreSDK {

    private static AnyChatCoreSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private boolean connected;
    private int lastUserId;
    private int userId;
    private int roomId = -1;
    private boolean cameraOpen;
    private boolean speakOpen;
    private boolean recording;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    public static int SetSDKOptionInt(int optname, int value) {
        return 0;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        baseEvent = event;
    }

    public void InitSDK(int osver, int flags) {
    }

    public int Connect(String host, int port) {
        connected = true;
        handler.post(() -> baseEvent.OnAnyChatConnectMessage(true));
        return 0;
    }

    public int Login(String user, String password) {
        final int errorCode = connected && user != null && !user.isEmpty() ? 0 : -1;
        final int id = errorCode == 0 ? ++lastUserId : 0;
        if (errorCode == 0) {
            userId = id;
        }
        handler.post(() -> baseEvent.OnAnyChatLoginMessage(id, errorCode));
        return errorCode;
    }

    public int EnterRoom(final int room, String password) {
        final int errorCode = userId != 0 ? 0 : -1;
        if (errorCode == 0) {
            roomId = room;
        }
        handler.post(() -> {
            baseEvent.OnAnyChatEnterRoomMessage(room, errorCode);
            if (errorCode == 0) {
                // only this user is in a room of the stand-in
                baseEvent.OnAnyChatOnlineUserMessage(1, room);
            }
        });
        return errorCode;
    }

    public int LeaveRoom(int room) {
        if (room == -1 || room == roomId) {
            roomId = -1;
        }
        return 0;
    }

    public int Logout() {
        LeaveRoom(-1);
        cameraOpen = speakOpen = recording = false;
        userId = 0;
        connected = false;
        return 0;
    }

    public int UserCameraControl(int userid, int bopen) {
        if (!isSelf(userid)) {
            return -1;
        }
        cameraOpen = bopen != 0;
        return 0;
    }

    public int UserSpeakControl(int userid, int bopen) {
        if (!isSelf(userid)) {
            return -1;
        }
        speakOpen = bopen != 0;
        return 0;
    }

    public int StreamRecordCtrl(int userid, int bstartrecord, int flags, int param) {
        if (!isSelf(userid)) {
            return -1;
        }
        recording = bstartrecord != 0;
        return 0;
    }

    /** 0: no camera, 1: camera closed, 2: camera open */
    public int GetCameraState(int userid) {
        return !isSelf(userid) ? 0 : cameraOpen ? 2 : 1;
    }

    /** 1 while the microphone is open */
    public int GetSpeakState(int userid) {
        return isSelf(userid) && speakOpen ? 1 : 0;
    }

    /** 1 while a local recording of the user's stream runs */
    public int GetRecordState(int userid) {
        return isSelf(userid) && recording ? 1 : 0;
    }

    private boolean isSelf(int userid) {
        return userId != 0 && (userid == -1 || userid == userId);
    }
}
