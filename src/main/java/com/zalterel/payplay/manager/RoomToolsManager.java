/*
 * Shows a two-item tool dialog for a chat room and acts on the tap. The first item asks the server
 * for a three-ball draw and relays the result to the room through ChatRoomCommandSender. Any other
 * item shows the countdown tag. The shared instance holds no state, so each call works only from
 * its arguments and the current uid from APP.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ThreeBallBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

/**
 * The room's tool menu: 开开乐 (draws three lucky balls on the server and shows them to the room) and the countdown tag.
 */
public class RoomToolsManager {
    /**
     * Created eagerly; the class has no fields, so one shared instance serves every room.
     */
    private static final RoomToolsManager INSTANCE = new RoomToolsManager();

    public static RoomToolsManager getInstance() {
        return INSTANCE;
    }

    public void showToolsDialog(Context context, String roomId) {
        new AlertDialog.Builder(context)
                .setTitle("工具")
                .setItems(new String[]{"开开乐", "倒计时"}, (dialog, which) -> {
                    // which is the tapped index in the items array: 0 is 开开乐, and 1 or any other
                    // index opens the countdown.
                    if (which == 0) {
                        drawLuckyBalls(roomId);
                    } else {
                        ChatRoomCommandSender.getInstance().showCountdownTag(context, roomId, APP.getInstance().getUid());
                    }
                })
                .show();
    }

    private void drawLuckyBalls(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("roomId", roomId);
        ApiClient.threeBall(params, new ResultCallback<ThreeBallBean>() {
            @Override
            public void onSuccess(ThreeBallBean bean) {
                // Only a successful reply reaches the room; on error the server's message is
                // toasted and nothing is sent.
                ChatRoomCommandSender.getInstance().sendThreeBall(roomId, bean);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }
}
