/*
 * Handler that, on message 1 sent by the image scan task, closes the progress dialog and fills the
 * grid with an adapter over the scanned paths.
 */
package com.sk.klh.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.util.ImageGridAdapter;

/** 处理从内存卡获取图片路径的回调 */
class ShowImageHandler extends Handler {

    final ShowImageActivity showImageActivity;

    ShowImageHandler(ShowImageActivity showImageActivity) {
        super();
        this.showImageActivity = showImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showImageActivity.progressDialog.dismiss();
                // canselectNum comes from the launching intent and is 0 when the extra is absent.
                // The adapter receives it together with the paths and the grid view.
                int canselectNum = showImageActivity.getIntent().getIntExtra(
                        "canselectNum", 0);
                showImageActivity.adapter = new ImageGridAdapter(
                        showImageActivity, showImageActivity.imagePaths,
                        showImageActivity.gridView, canselectNum);
                showImageActivity.gridView.setAdapter(showImageActivity.adapter);
                break;
        }
    }
}
