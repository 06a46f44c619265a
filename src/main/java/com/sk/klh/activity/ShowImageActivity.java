/*
 * Image grid that first checks external storage is mounted. It then shows a progress dialog that
 * outside touches do not close and scans for images on a background thread through ImageScanTask.
 * The scan task, ShowImageHandler and the two button listeners all receive this activity, so its
 * package-visible image paths, adapter, grid, dialog and handler are reachable from them.
 */
package com.sk.klh.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sk.reminder.R;
import com.sk.klh.util.ImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {
	GridView gridView;
	private TextView okButton;
	private ImageView backButton;

	List<String> imagePaths = new ArrayList<String>();

	ImageGridAdapter adapter;
	private final int state = 1;
	ProgressDialog progressDialog;
	
	private void loadImages(){
		if (!(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))) {
			Toast.makeText(this,"暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
		progressDialog.setCanceledOnTouchOutside(false);
		// The scan runs off the UI thread. handler is set by a field initializer, so it already
		// exists when the thread starts.
		new Thread(new ImageScanTask(this)).start();
	}
	
	Handler handler = new ShowImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_show_image_activity);
	
		okButton = (TextView) this.findViewById(R.id.ok);
		okButton.setOnClickListener(new ShowImageOkListener(this));
		backButton = (ImageView) this.findViewById(R.id.goback);
		backButton.setOnClickListener(new ShowImageCloseListener(
				this));
		gridView = (GridView) this.findViewById(R.id.child_grid);
		loadImages();
	}
}
