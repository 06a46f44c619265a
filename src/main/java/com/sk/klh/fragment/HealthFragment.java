/*
 * Drives the health home screen: a pager with one HealthStatusFragment per followed member, a row
 * of dots marking the selected one, eight reading tiles, a weather line and a popup menu for the
 * current member. Follow-list requests go out through HealthApi with HealthFragmentHandler;
 * handleAttentionList rebuilds persons, the pages and the dots, then calls selectPerson, which
 * asks for that member's readings, and loadCityWeather. selectedIndex and selectedId carry the
 * choice across reloads so a refreshed list keeps the same member selected, and the tiles pass the
 * chosen member to the detail screens. showEmptyState clears the pages and offers the add screen.
 */
package com.sk.klh.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.activity.AddAttentionActivity;
import com.sk.klh.activity.ECGHealthActivity;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.ImagePagerAdapter;
import com.sk.klh.util.RequestJson;
import com.sk.klh.util.ViewMeasurer;
import com.sk.klh.health.activity.HealthDataActivity;
import com.sk.klh.view.CircleImageView;
import com.sk.klh.view.DisallowParentTouchViewPager;
import com.sk.klh.view.UserInfoLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthFragment extends Fragment implements View.OnClickListener {
    ImageView showStateBg;
    TextView weatherView;
    private ImageView addButton;
    private DisallowParentTouchViewPager viewPager;
    private RadioGroup pointsGroup;
    /**
     * The eight reading tiles; each starts as pending and is reset by showPendingState or
     * resetUserInfo.
     */
    UserInfoLayout bloodPressLayout, bloodSugarLayout, ecgLayout, bloodOxygenLayout, weightLayout, fatLayout, temperatureLayout, pulseLayout;
    /**
     * Page request fields as strings; every follow-list request sent from this class asks for page
     * 1 with size 10.
     */
    String pageSize, pageNum;
    ImagePagerAdapter pagerAdapter;
    LinearLayout emptyLayout;
    PtrClassicFrameLayout refreshFrame;
    PopupWindow popupWindow;
    /**
     * 关注对象集合
     */
    ArrayList<Person> persons = new ArrayList<Person>();
    /**
     * Parallel to persons: entry i is the page for persons entry i, and both are rebuilt together
     * in handleAttentionList.
     */
    private ArrayList<HealthStatusFragment> fragments = new ArrayList<HealthStatusFragment>();
    /**
     * Index of the member whose readings are shown; selectedId remembers that member's id so a
     * reload can find the same member at a new index.
     */
    int selectedIndex = 0;
    String selectedId;
    private String selectedPic, selectedName;
    private LoadingDialog loadingDialog;

    Handler handler = new HealthFragmentHandler(this);

    /**
     * Puts every tile back to its waiting state with status 0, as initViews does.
     */
    private void showPendingState() {
        bloodPressLayout.setStatus(0, "待测量");
        bloodSugarLayout.setStatus(0, "待测量");
        ecgLayout.setStatus(0, "待测量");
        bloodOxygenLayout.setStatus(0, "待测量");
        weightLayout.setStatus(0, "待测量");
        fatLayout.setStatus(0, "待测量");
        temperatureLayout.setStatus(0, "待测量");
        pulseLayout.setStatus(0, "待测量");
    }

    /**
     * 动态添加底部点
     */
    private void addDots(int count) {
        // Old dots are removed first so the group holds exactly count buttons, one per page.
        pointsGroup.removeAllViews();
        for (int j = 0; j < count; j++) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radiobutton, null);
            // Sizes and margins are raw pixel values, so a dot's look varies with screen density.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.leftMargin = 10;
            params.rightMargin = 10;
            button.setLayoutParams(params);
            pointsGroup.addView(button);
        }
    }

    private void initViews(View view) {

        emptyLayout = (LinearLayout) view.findViewById(R.id.vp_parent1);
        CircleImageView nav_head_image = (CircleImageView) view.findViewById(R.id.circularview);
        ImageView state_show = (ImageView) view.findViewById(R.id.state_show);
        ViewMeasurer viewMeasurer = new ViewMeasurer(state_show);
        // Makes the head image square, with both sides equal to the measured height of the state
        // image.
        nav_head_image.setLayoutParams(new FrameLayout.LayoutParams(viewMeasurer.getMeasuredHeight(), viewMeasurer.getMeasuredHeight()));
        bloodPressLayout = (UserInfoLayout) view.findViewById(R.id.bloodpress);
        bloodSugarLayout = (UserInfoLayout) view.findViewById(R.id.bloodsugar);
        ecgLayout = (UserInfoLayout) view.findViewById(R.id.ecg);
        bloodOxygenLayout = (UserInfoLayout) view.findViewById(R.id.bloopoxygen);
        weightLayout = (UserInfoLayout) view.findViewById(R.id.weight);
        fatLayout = (UserInfoLayout) view.findViewById(R.id.fat);
        temperatureLayout = (UserInfoLayout) view.findViewById(R.id.tempr);
        pulseLayout = (UserInfoLayout) view.findViewById(R.id.plus);
        bloodPressLayout.setStatus(0, "待测量");
        bloodSugarLayout.setStatus(0, "待测量");
        ecgLayout.setStatus(0, "待测量");
        bloodOxygenLayout.setStatus(0, "待测量");
        weightLayout.setStatus(0, "待测量");
        fatLayout.setStatus(0, "待测量");
        temperatureLayout.setStatus(0, "待测量");
        pulseLayout.setStatus(0, "待测量");

        bloodPressLayout.setOnClickListener(this);
        bloodSugarLayout.setOnClickListener(this);
        ecgLayout.setOnClickListener(this);
        bloodOxygenLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        fatLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        pulseLayout.setOnClickListener(this);
        showStateBg = (ImageView) view.findViewById(R.id.showstatebg);
        weatherView = (TextView) view.findViewById(R.id.weather);
        addButton = (ImageView) view.findViewById(R.id.add);
        addButton.setOnClickListener(this);
        viewPager = (DisallowParentTouchViewPager) view.findViewById(R.id.viewpager);
        viewPager.setNestParent((ViewGroup) viewPager.getParent());
        pointsGroup = (RadioGroup) view.findViewById(R.id.points);

        View viewPagerView = LayoutInflater.from(getContext()).inflate(R.layout.item_viewpager, null);
        ViewMeasurer measurer = new ViewMeasurer(viewPagerView);
        // Sizes the pager to the measured size of one inflated page layout, which is discarded
        // after measuring.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(measurer.getMeasuredWidth(), measurer.getMeasuredHeight()));
        // 给viewpage加监听事件
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // First load of the follow list; the reply is handled by HealthFragmentHandler.
        this.pageSize = "10";
        this.pageNum = "1";
        HealthApi.queryAttention(handler, RequestJson.buildFollowListJson(pageNum, pageSize));
        showLoading();
    }

    private void showPopupMenu(View view, boolean isRealLocation, boolean canUnfollow) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_layout, null);
        TextView showLocation = (TextView) popupView.findViewById(R.id.showLocation);
        TextView cancleAttention = (TextView) popupView.findViewById(R.id.cancleattention);
        View line = popupView.findViewById(R.id.line);
        // The locate action receives the isRealLocation flag computed in onClick.
        showLocation.setOnClickListener(new LocateClickListener(this, isRealLocation));
        // Without unfollow, the option and its divider are hidden and no delete listener is
        // attached.
        if (!canUnfollow) {
            line.setVisibility(View.GONE);
            cancleAttention.setVisibility(View.GONE);
        } else {
            cancleAttention.setOnClickListener(new DeleteClickListener(this));
        }
        // focusable true lets a tap outside close the popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_bg));
        // Anchors the popup below the tapped add button.
        popupWindow.showAsDropDown(view);
    }

    /**
     * 更新元素
     */
    void handleAttentionList(JSONArray list) throws JSONException {
        // Each reply rebuilds the members, pages and dots from scratch; selectedIndex falls back
        // to 0 unless the previous selectedId is found.
        persons.clear();
        fragments.clear();
        selectedIndex = 0;

        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            Person person = new Person();

            String id = json.optString("attentionId");
            // Example: with member B selected before and a reply listing A, C, B, the loop ends
            // with selectedIndex 2, so the pager reopens on B.
            if (selectedId != null && selectedId.equals(id)) {
                selectedIndex = i;
            }

            person.setAttentionId(id);
            person.setIsInstancy(json.optString("isInstancy"));
            person.setIsMyself(json.optString("isMyself"));
            person.setName(json.optString("name"));
            person.setPic(json.optString("pic", ""));
            person.setPosition(json.optString("position"));
            persons.add(person);
            fragments.add(new HealthStatusFragment(person));
            // The first member's id is stored through AppUtils on every reply.
            if (i == 0) {
                AppUtils.saveAttention(getContext(), id);
            }
        }
        // 加载天气状态
        loadCityWeather(selectedIndex);
        // Dots must exist before selectPerson checks the one at selectedIndex.
        addDots(list.length());
        selectPerson(selectedIndex);
        // A fresh ImagePagerAdapter over the refilled fragments list replaces the previous one.
        pagerAdapter = new ImagePagerAdapter(getFragmentManager(), fragments);
        viewPager.removeAllViews();
        viewPager.setAdapter(pagerAdapter);
        // The empty layout stays as it was when the reply has no members.
        if (fragments.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // 选定到当前第几项
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    void showEmptyState(boolean isCancelable) {
        // Only the pages are cleared; persons keeps its old entries.
        fragments.clear();
        pagerAdapter = new ImagePagerAdapter(getFragmentManager(), fragments);
        viewPager.removeAllViews();
        viewPager.setAdapter(pagerAdapter);
        // The positive button opens the add flow through AddAttentionClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("您还没有关注对象");
        builder.setPositiveButton("现在就去关注", new AddAttentionClickListener(this));
        AlertDialog dialog = builder.create();
        // isCancelable decides whether back or an outside tap can dismiss the prompt;
        // onActivityResult passes true.
        dialog.setCancelable(isCancelable);
        dialog.show();
        emptyLayout.setVisibility(View.VISIBLE);
        showPendingState();
    }

    /**
     * Blanks the value and time shown on every tile.
     */
    private void resetUserInfo() {
        bloodPressLayout.setDataAndTime("", "");
        bloodSugarLayout.setDataAndTime("", "");
        ecgLayout.setDataAndTime("", "");
        bloodOxygenLayout.setDataAndTime("", "");
        weightLayout.setDataAndTime("", "");
        fatLayout.setDataAndTime("", "");
        temperatureLayout.setDataAndTime("", "");
        pulseLayout.setDataAndTime("", "");
    }

    /**
     * 选中对象
     */
    final void selectPerson(int index) {
        // 选中该关注点
        ((RadioButton) pointsGroup.getChildAt(index)).setChecked(true);
        // 选中后清除底部显示数据
        resetUserInfo();
        // With no members nothing is requested and the selected index stays unchanged.
        if (persons.size() == 0) {
            return;
        }
        // The index is stored first, then the member's id, picture and name are kept for the tile
        // clicks.
        this.selectedIndex = index;
        Person person = persons.get(index);
        if (person != null) {
            selectedId = person.getAttentionId();
            selectedPic = person.getPic();
            selectedName = person.getName();
            // 拿到当前用户的体征信息
            HealthApi.getCusInfo(handler, RequestJson.buildDetectionJson(selectedId));
            showLoading();
        }
    }

    /**
     * Creates the dialog on first use and reuses it, showing it again only when hidden;
     * hideLoading dismisses the same instance.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 根据当前位置请求当前城市天气
     */
    final void loadCityWeather(int index) {
        Log.e("message", "persons size : " + persons.size());
        if (persons.size() == 0) {
            return;
        }
        // The position string serves as the city name; a null value sends no weather request. An
        // empty one is sent, and its failed reply shows "--" in place of the last member's weather.
        String cityName = persons.get(index).getPosition();
        if (cityName == null) {
            return;
        }
        if (cityName != null && cityName.length() > 0) {
            // Trims the district suffix before asking for the weather.
            cityName = AppUtils.trimDistrictSuffix(cityName);
        }
        Log.e("message", "city name : " + cityName);
        // Sends the possibly trimmed position of the member at index, which handleAttentionList
        // passes as selectedIndex.
        HealthApi.queryWeather(handler, cityName);
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the add screen's request, from onClick or the empty-state dialog. Every other
        // result, including a cancel, shows the empty-state dialog.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // Success from the add screen reloads page one of the follow list.
            this.pageSize = "10";
            this.pageNum = "1";
            HealthApi.queryAttention(handler, RequestJson.buildFollowListJson(pageNum, pageSize));
            showLoading();
        } else {
            showEmptyState(true);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // With no members, the button opens the add screen instead of the menu.
                if (persons.size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddAttentionActivity.class), 123);
                    return;
                }
                // The menu acts on the page shown in the pager, not on selectedIndex.
                Person person = persons.get(viewPager.getCurrentItem());
                String realLocation = person.getIsInstancy();
                String myself = person.getIsMyself();
                // Example: isInstancy "1" counts as a real location; isMyself "1" hides unfollow,
                // while null or any other value allows it.
                boolean isRealLocation = realLocation != null && realLocation.equals("1");
                boolean canUnfollow = myself == null || !myself.equals("1");
                Log.e("message", realLocation + "----" + myself);

                showPopupMenu(view, isRealLocation, canUnfollow);
                break;
            case R.id.bloodpress:
                // Each tile opens its detail screen only when its getState reports true; the type
                // extra picks the kind of reading, the ids come from the last selectPerson, and
                // the person extra comes from the current pager page.
                if (((UserInfoLayout) view).getState()) {
                    Intent pressIntent = new Intent(getContext(), HealthDataActivity.class);
                    pressIntent.putExtra("type", HealthDataType.BLOOD_PRESS);
                    pressIntent.putExtra("attentionId", selectedId);
                    pressIntent.putExtra("pic", selectedPic);
                    pressIntent.putExtra("name", selectedName);
                    pressIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(pressIntent);
                }
                break;
            case R.id.bloodsugar:
                if (((UserInfoLayout) view).getState()) {
                    Intent sugarIntent = new Intent(getContext(), HealthDataActivity.class);
                    sugarIntent.putExtra("type", HealthDataType.BLOOD_SUGAR);
                    sugarIntent.putExtra("attentionId", selectedId);
                    sugarIntent.putExtra("pic", selectedPic);
                    sugarIntent.putExtra("name", selectedName);
                    sugarIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(sugarIntent);
                }
                break;
            case R.id.ecg:
                UserInfoLayout userInfoLayout = ((UserInfoLayout) view);
                if (userInfoLayout.getState()) {
                    Intent ecgIntent = new Intent(getContext(), ECGHealthActivity.class);
                    ecgIntent.putExtra("attentionId", selectedId);
                    // The ECG screen also gets the Bundle stored as this tile's tag.
                    ecgIntent.putExtra("bundle", (Bundle) userInfoLayout.getTag());
                    ecgIntent.putExtra("pic", selectedPic);
                    ecgIntent.putExtra("name", selectedName);
                    // 获取当前对象续联状态
                    ecgIntent.putExtra("isMySelf", persons.get(selectedIndex).getIsMyself());
                    ecgIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(ecgIntent);
                }

                break;
            case R.id.bloopoxygen:
                if (((UserInfoLayout) view).getState()) {
                    Intent oxygenIntent = new Intent(getContext(), HealthDataActivity.class);
                    oxygenIntent.putExtra("type", HealthDataType.BLOOD_OXYGEN);
                    oxygenIntent.putExtra("attentionId", selectedId);
                    oxygenIntent.putExtra("pic", selectedPic);
                    oxygenIntent.putExtra("name", selectedName);
                    oxygenIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(oxygenIntent);
                }
                break;
            case R.id.weight:
                // Weight opens whenever any member is listed, without checking the tile state.
                if (persons != null && persons.size() > 0) {
                    Intent weightIntent = new Intent(getContext(), HealthDataActivity.class);
                    weightIntent.putExtra("type", HealthDataType.WEIGHT);
                    weightIntent.putExtra("attentionId", selectedId);
                    weightIntent.putExtra("pic", selectedPic);
                    weightIntent.putExtra("name", selectedName);
                    weightIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(weightIntent);
                }
                break;
            case R.id.fat:
                if (((UserInfoLayout) view).getState()) {
                    Intent fatIntent = new Intent(getContext(), HealthDataActivity.class);
                    fatIntent.putExtra("type", HealthDataType.FAT);
                    fatIntent.putExtra("attentionId", selectedId);
                    fatIntent.putExtra("pic", selectedPic);
                    fatIntent.putExtra("name", selectedName);
                    fatIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(fatIntent);
                }
                break;
            case R.id.tempr:
                if (((UserInfoLayout) view).getState()) {
                    Intent temparatureIntent = new Intent(getContext(), HealthDataActivity.class);
                    temparatureIntent.putExtra("type", HealthDataType.TEMPERTURE);
                    temparatureIntent.putExtra("attentionId", selectedId);
                    temparatureIntent.putExtra("pic", selectedPic);
                    temparatureIntent.putExtra("name", selectedName);
                    temparatureIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(temparatureIntent);
                }
                break;
            case R.id.plus:
                if (((UserInfoLayout) view).getState()) {
                    Intent pulseIntent = new Intent(getContext(), HealthDataActivity.class);
                    pulseIntent.putExtra("type", HealthDataType.PLUSE);
                    pulseIntent.putExtra("attentionId", selectedId);
                    pulseIntent.putExtra("pic", selectedPic);
                    pulseIntent.putExtra("name", selectedName);
                    pulseIntent.putExtra("person", persons.get(viewPager.getCurrentItem()));
                    startActivity(pulseIntent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, null);
        // initViews already sends the first follow-list request and shows the loading dialog.
        initViews(view);
        refreshFrame = (PtrClassicFrameLayout) view.findViewById(R.id.fragment_rotate_header_with_text_view_frame);

        refreshFrame.setLastUpdateTimeRelateObject(this);
        // disableWhenHorizontalMove keeps sideways swipes for the pager instead of starting a
        // pull.
        refreshFrame.disableWhenHorizontalMove(true);
        refreshFrame.setPtrHandler(new AttentionRefreshHandler(this));
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog before the fragment goes away.
        hideLoading();
        super.onDestroy();
    }
}
