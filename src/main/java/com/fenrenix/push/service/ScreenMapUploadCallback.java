package com.fenrenix.push.service;

import com.fenrenix.push.entity.PushEntity;
import com.fenrenix.push.http.HttpCallback;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushStorage;

/**
 * Records the result of a screen map upload.
 */
final class ScreenMapUploadCallback implements HttpCallback {

    final ScreenMapUploadThread uploader;
    private final String mapJson;

    ScreenMapUploadCallback(ScreenMapUploadThread uploader, String mapJson) {
        this.uploader = uploader;
        this.mapJson = mapJson;
    }

    @Override
    public final void onSuccess(String response) {
        Logger.debug(PushBootstrap.TAG, "response: " + response);
        // The acknowledged map is saved so unchanged maps are not sent again. handleMessageAction
        // also reads it to resolve screen names.
        PushStorage.put(PushEntity.MPUSH_DB_ACT, mapJson);
        PushStorage.remove(PushEntity.MPUSH_DB_ACT_ERROR);
    }

    @Override
    public final void onError(Exception exception) {
        // Saves the map so initialize() can retry it on the next start.
        PushStorage.put(PushEntity.MPUSH_DB_ACT_ERROR, mapJson);
        Logger.error(PushBootstrap.TAG, exception.getMessage());
    }
}
