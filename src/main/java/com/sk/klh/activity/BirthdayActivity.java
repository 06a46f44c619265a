/*
 * Lists the locally stored birthday reminders of one followed person and lets the user add or
 * delete them. onCreate injects views through xUtils and shows an alarm dialog when launched with
 * type "alarm". It then loads birthdays from BirthdayManager into items, which a SimpleAdapter
 * maps to two-line rows. A return from AddBirthdayActivity with result code 15 calls refreshList,
 * and tapping a row opens a delete popup bound to that birthday's id.
 */
package com.sk.klh.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.model.Birthday;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.BirthdayManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_birthdaylist)
public class BirthdayActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private String attentionId;

    /**
     * Runs parallel to items: entry i here produces row i, so onItemClick can index this list by
     * row position.
     */
    ArrayList<Birthday> birthdays;
    private String name;

    @ViewInject(R.id.listview)
    private ListView listView;

    private SimpleAdapter adapter;
    /**
     * The SimpleAdapter keeps a reference to this list, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    PopupWindow popupWindow;

    /**
     * Runs before loadBirthdays. On an alarm launch it sets attentionId and name from the extras,
     * and loadBirthdays then keeps those values instead of rereading them.
     */
    private void showAlarmDialog() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The empty default keeps equals from failing when the type extra is absent.
            String type = extras.getString("type", "");
            if (type.equals("alarm")) {
                attentionId = extras.getString("attentionId", "");
                name = extras.getString("name");
                String time = extras.getString("time");
                String content = extras.getString("content");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                LayoutInflater factory = LayoutInflater.from(this);

                final View view = factory.inflate(R.layout.dialog_layout, null);

                TextView title = (TextView) view.findViewById(R.id.title);
                TextView contentText = (TextView) view.findViewById(R.id.content);

                // The title embeds the friend's name and the time extra, and the dialog body shows
                // the content extra.
                title.setText("您好，您的好友" + name + "于" + time + "生日");
                contentText.setText(content);

                builder.setView(view);
                builder.setCancelable(true);
                builder.setPositiveButton("确定",
                        new BirthdayDismissListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    private void showDeletePopup(View anchor, final int birthdayId) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout3,
                null);
        TextView deleteText = (TextView) popupView.findViewById(R.id.delete);
        // Reuses the shared popup layout with its label replaced.
        deleteText.setText("删除闹钟");
        deleteText.setOnClickListener(new BirthdayClickListener(this, birthdayId));

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_bg));

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]
                + anchor.getWidth() / 2, location[1] + anchor.getHeight());
        popupWindow.showAsDropDown(anchor);
    }

    private void loadBirthdays() {

        items.clear();
        // These fields are filled from the intent only when they are still null or empty, so
        // values set by showAlarmDialog take precedence.
        if (attentionId == null || attentionId.equals(""))
            attentionId = getIntent().getStringExtra("attentionId");

        if (name == null || name.equals(""))
            name = getIntent().getStringExtra("name");

        BirthdayManager birthdayManager = new BirthdayManager();
        // Each load replaces birthdays with the manager's result. A null or empty result shows a
        // toast and leaves items empty.
        birthdays = (ArrayList<Birthday>) birthdayManager.queryByAttentionId(attentionId);
        if (birthdays == null || birthdays.size() <= 0) {
            AppUtils.showLongToast(this, "暂无生日提醒!");
        } else {
            for (int i = 0; i < birthdays.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                // The first row line combines name and time: name N and time T give "N : T".
                map.put("time", birthdays.get(i).getName() + " : " + birthdays.get(i).getTime());
                map.put("content", birthdays.get(i).getContent());
                items.add(map);
            }
        }
    }

    @Event(value = {R.id.goback, R.id.add}, type = View.OnClickListener.class)
    private void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.add:
                Intent intent = new Intent(this, AddBirthdayActivity.class);
                intent.putExtra("attentionId", attentionId);
                intent.putExtra("name", name);
                startActivityForResult(intent, 100);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 15 is checked here rather than RESULT_OK, so the add screen must finish with
        // that code for the list to refresh.
        if (requestCode == 100 && resultCode == 15) {
            refreshList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, because listView and the button click handler are wired by
        // xUtils annotations.
        x.view().inject(this);
        showAlarmDialog();
        loadBirthdays();

        // The keys "time" and "content" feed text1 and text2 of the built-in two-line item.
        adapter = new SimpleAdapter(this, items,
                android.R.layout.two_line_list_item, new String[]{"time",
                "content"}, new int[]{android.R.id.text1,
                android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Callable from outside this class. It reloads items in place and then tells the adapter to
     * redraw.
     */
    final void refreshList() {
        loadBirthdays();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The row position maps straight into birthdays because items was built in the same order.
        int birthdayId = birthdays.get(position).getId();

        showDeletePopup(v, birthdayId);
    }

}
