/*
 * Shows the signed-in user's profile. onCreateView inflates the layout, wires clicks to onClick,
 * sets up pull-to-refresh and requests mine info. MeMessageHandler writes the reply into the
 * package-visible views and into avatarUrl, userName and phoneNum. Tapping the avatar opens a
 * PhotoPickerDialog whose buttons also call onClick. A camera shot or album pick comes back in
 * onActivityResult, where it is shown at once and uploaded as a thumbnail. Logout clears the
 * stored session and restarts MainActivity in a fresh task.
 */
package com.sk.klh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sk.reminder.R;
import com.sk.klh.activity.GetPasswordActivity;
import com.sk.klh.activity.HealthActivity;
import com.sk.klh.activity.MainActivity;
import com.sk.klh.activity.ShowImageActivity;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.dialog.PhotoPickerDialog;
import com.sk.klh.model.Person;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.ImageLoader;
import com.sk.klh.util.ImageUtils;
import com.sk.klh.util.ScreenInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MeFragment
  extends Fragment
  implements View.OnClickListener
{
  private RelativeLayout changePwdLayout;
  private File photoFile;
  private PhotoPickerDialog photoDialog;
  private TextView exitButton;
  private RelativeLayout myHealthLayout;
  ImageView avatar;
  TextView nameAndNum;
  TextView leftCircle;
  TextView rightCircle;
  TextView name1;
  TextView name2;
  ImageOptions imageOptions;
  PtrClassicFrameLayout refreshLayout;
  RelativeLayout parentName2Layout;
  RelativeLayout parentName1Layout;
  String avatarUrl;
  String userName;
  String phoneNum;
  /**
   * Created during field initialisation, so it binds to the looper of the thread that constructs
   * the fragment; MeRefreshHandler and onCreateView send their requests through it.
   */
  Handler handler = new MeMessageHandler(this);
  private ImageLoader imageHelper;
  private LoadingDialog loadingDialog;

  /**
   * On first use the dialog is created and the method calls itself once. That inner call shows the
   * dialog, and the outer call then finds it showing and does nothing more.
   */
  final void showLoading()
  {
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new LoadingDialog(getContext());
      showLoading();
    }
    if (!this.loadingDialog.isShowing()) {
      this.loadingDialog.show();
    }
  }
  
  private void initViews(View view)
  {
    this.avatar = ((ImageView)view.findViewById(R.id.userpic));
    this.nameAndNum = ((TextView)view.findViewById(R.id.nameAndNum));
    this.leftCircle = ((TextView)view.findViewById(R.id.circle_left));
    this.name1 = ((TextView)view.findViewById(R.id.name1));
    this.rightCircle = ((TextView)view.findViewById(R.id.circle_right));
    this.name2 = ((TextView)view.findViewById(R.id.name2));
    this.exitButton = ((TextView)view.findViewById(R.id.exit));
    this.changePwdLayout = ((RelativeLayout)view.findViewById(R.id.changedPwd));
    this.myHealthLayout = ((RelativeLayout)view.findViewById(R.id.myhealth));
    this.parentName2Layout = ((RelativeLayout)view.findViewById(R.id.parent_name2));
    this.parentName1Layout = ((RelativeLayout)view.findViewById(R.id.parent_name1));
    this.avatar.setOnClickListener(this);
    this.exitButton.setOnClickListener(this);
    this.changePwdLayout.setOnClickListener(this);
    this.myHealthLayout.setOnClickListener(this);
    // A flag of "0" hides the my-health entry; any other value keeps it visible.
    if (HealthApi.flag.equals("0")) {
      this.myHealthLayout.setVisibility(View.GONE);
    }
    ScreenInfo screenInfo = new ScreenInfo();
    this.imageHelper = new ImageLoader(screenInfo.getScreenWidth(), screenInfo.getScreenHeight());
  }
  
  final void hideLoading()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.dismiss();
    }
  }
  
  private void takePhoto()
  {
    // The timestamp keeps each capture's file name distinct. The file is kept in photoFile because
    // the camera writes to it and onActivityResult reads it back.
    this.photoFile = new File(AppUtils.getPicDir(), "klh_" + System.currentTimeMillis() + ".jpg");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photoFile));
    // Request code 23 marks camera results in onActivityResult.
    startActivityForResult(intent, 23);
    if (this.photoDialog != null) {
      this.photoDialog.dismiss();
    }
  }
  
  private void pickFromAlbum()
  {
    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
    // The picker is limited to one selection under request code 110, and onActivityResult expects
    // result code 110 with a "paths" list.
    intent.putExtra("canselectNum", 1);
    startActivityForResult(intent, 110);
    if (this.photoDialog != null) {
      this.photoDialog.dismiss();
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 23) && (resultCode == Activity.RESULT_OK))
    {
      // The full-size capture is shown right away, while only a thumbnail made from it is
      // uploaded.
      x.image().bind(this.avatar, this.photoFile.getPath(), this.imageOptions);
      HealthApi.uploadImage(this.handler, ImageUtils.saveThumbnail(this.photoFile.getPath(), false));
    }
    else if ((requestCode == 110) && (resultCode == 110))
    {
      // Only the first path is used, which matches the single-selection limit; data must not be
      // null here.
      String path = data.getStringArrayListExtra("paths").get(0);
      HealthApi.uploadImage(this.handler, ImageUtils.saveThumbnail(path, false));
      x.image().bind(this.avatar, path, this.imageOptions);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // carmar, local and cancel are the buttons of PhotoPickerDialog, which received this fragment
    // as its click listener.
    case R.id.carmar: 
      takePhoto();
      break;
    case R.id.local: 
      pickFromAlbum();
      break;
    case R.id.cancel: 
      if (this.photoDialog != null) {
        this.photoDialog.dismiss();
      }
      break;
    case R.id.userpic: 
      // A new dialog is created on each tap and kept so that the camera, album and cancel paths
      // can dismiss it.
      this.photoDialog = new PhotoPickerDialog(getContext(), this);
      this.photoDialog.show();
      break;
    case R.id.myhealth: 
      {
        Intent intent = new Intent(getContext(), HealthActivity.class);
        // Your own account opens HealthActivity as a Person marked isMyself "1" and isInstancy
        // "1". It carries the loaded name and avatar URL, which stay null if mine info has not
        // arrived.
        intent.putExtra("attentionId", HealthApi.accountId);
        intent.putExtra("name", this.userName);
        intent.putExtra("pic", this.avatarUrl);
        Person person = new Person();
        person.setAttentionId(HealthApi.accountId);
        person.setIsMyself("1");
        person.setName(this.userName);
        person.setPic(this.avatarUrl);
        person.setIsInstancy("1");
        intent.putExtra("person", person);
        startActivity(intent);
        break;
      }
    case R.id.changedPwd: 
      {
        Intent intent = new Intent(getContext(), GetPasswordActivity.class);
        // type 1 and the loaded phone number are passed to GetPasswordActivity.
        intent.putExtra("type", 1);
        intent.putExtra("phoneNum", this.phoneNum);
        startActivity(intent);
        break;
      }
    case R.id.exit: 
      {
        // Logout clears the in-memory session, the saved token and the push alias. The clear-task
        // flags then drop the current activity stack, so Back does not return to the signed-in
        // screens.
        HealthApi.accountId = "";
        HealthApi.flag = "";
        HealthApi.token = "";
        AppUtils.saveUserToken(getContext(), "", "", "", "");
        JPushInterface.setAlias(getContext(), "", new LogoutAliasCallback(this));
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        break;
      }
    default: 
      break;
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // photoFile is saved so that a camera result arriving after the fragment is recreated can
    // still find the file; onCreateView restores it.
    if (this.photoFile != null) {
      outState.putString("photoFile", this.photoFile.getPath());
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if ((savedInstanceState != null) && (savedInstanceState.getString("photoFile") != null)) {
      this.photoFile = new File(savedInstanceState.getString("photoFile"));
    }
    View view = inflater.inflate(R.layout.fragment_me, null);
    initViews(view);
    // Circular avatar options with fg as both the loading and failure image; MeMessageHandler uses
    // the same options when it binds the avatar.
    this.imageOptions = new ImageOptions.Builder().setCircular(true).setIgnoreGif(false).setLoadingDrawableId(R.drawable.fg).setFailureDrawableId(R.drawable.fg).build();
    this.refreshLayout = ((PtrClassicFrameLayout)view.findViewById(R.id.fragment_rotate_header_with_text_view_frame));
    this.refreshLayout.setLastUpdateTimeRelateObject(this);
    this.refreshLayout.setPtrHandler(new MeRefreshHandler(this));
    // The loading dialog shown next is hidden by MeMessageHandler when it handles the profile
    // reply.
    HealthApi.fetchMineInfo(this.handler);
    showLoading();
    return view;
  }
}
