/*
 * Shows the paged list of followed members with pull-to-refresh in both directions, and opens a
 * chat screen for a tapped member. Requests go out through HealthApi with this fragment's
 * AttentionHandler, whose replies land in handleAttentionList; page one replaces the rows and
 * later pages append to them. pageNum, pageSize and lastPageSize are shared between the load
 * methods and the reply handling, so a next-page request depends on the size of the previous
 * reply. Returning from the add screen with success reloads page one.
 */
package com.sk.klh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.reminder.R;
import com.sk.klh.activity.AddAttentionActivity;
import com.sk.klh.activity.ChatActivity;
import com.sk.klh.model.Person;
import com.sk.klh.dialog.LoadingDialog;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.RequestJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */
public class AttentionListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    PullToRefreshListView listView;
    private ImageView addButton;
    private AttentionAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Kept as strings for the request builder; loadFirstPage sets both before any request goes
     * out.
     */
    private String pageSize = "1";
    private String pageNum = "3";
    ArrayList<Person> attentions = new ArrayList<Person>();

    /**
     * Number of rows in the most recent reply; zero until a reply arrives.
     */
    private int lastPageSize = 0;
    private Handler handler = new AttentionHandler(this);


    /**
     * Creates the dialog on first use and reuses it afterwards, showing it only when it is not
     * already showing.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Also wires the click listeners, so it runs once from onCreateView after the views are found.
     */
    private void loadFirstPage() {
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        this.pageSize = "10";
        this.pageNum = "1";
        HealthApi.queryAttention(handler, RequestJson.buildFollowListJson(pageNum, pageSize));
        showLoading();
    }

    final void reloadFirstPage() {
        this.pageSize = "10";
        this.pageNum = "1";
        HealthApi.queryAttention(handler, RequestJson.buildFollowListJson(pageNum, pageSize));
        showLoading();
    }

    final void loadNextPage() {
        // A reply shorter than the page size means the end was reached: with pageSize 10 and 7
        // rows last time, no request goes out and message 2439 fires after one second; with 10
        // rows, pageNum goes from 1 to 2.
        if (lastPageSize < Integer.parseInt(pageSize)) {
            // 提示没有更多数据
            handler.sendEmptyMessageDelayed(2439, 1000);
        } else {
            this.pageNum = (Integer.parseInt(pageNum) + 1) + "";
            HealthApi.queryAttention(handler, RequestJson.buildFollowListJson(pageNum, pageSize));
            showLoading();
        }
    }

    protected void handleAttentionList(JSONArray attentionList) throws JSONException {
        // Only a page-one reply clears the rows, so pull-down and the add-screen return replace
        // the list while pull-up appends.
        if (pageNum.equals("1")) {
            attentions.clear();
        }
        lastPageSize = attentionList.length();
        for (int i = 0; i < attentionList.length(); i++) {
            JSONObject json = attentionList.getJSONObject(i);
            Person person = new Person();
            person.setAttentionId(json.optString("attentionId"));
            person.setIsInstancy(json.optString("isInstancy"));
            person.setIsMyself(json.optString("isMyself"));
            person.setName(json.optString("name"));
            person.setPic(json.optString("pic"));
            person.setPosition(json.optString("position"));
            attentions.add(person);
        }
        // With the adapter installed in onCreateView, a reply takes the notify branch.
        if (adapter == null) {
            adapter = new AttentionAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that onClick uses for the add screen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            reloadFirstPage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAttention:
                Intent intent = new Intent(getActivity(), AddAttentionActivity.class);
                startActivityForResult(intent, 100);
                break;

            default:
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, null);
        addButton = (ImageView) view.findViewById(R.id.addAttention);
        listView = (PullToRefreshListView) view.findViewById(R.id.attentionlist);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener(this));
        adapter = new AttentionAdapter(this);
        listView.setAdapter(adapter);
        loadFirstPage();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its header row in position, so one is subtracted to
        // index attentions.
        Person person = attentions.get(position - 1);
        String name = person.getName();
        Log.e("message", name + "----");
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("attentionId", person.getAttentionId());
        intent.putExtra("name", name);
        intent.putExtra("pic", person.getPic() == null ? "" : person.getPic());
        intent.putExtra("isInstancy", person.getIsInstancy());
        intent.putExtra("isMyself", person.getIsMyself());
        intent.putExtra("person", attentions.get(position - 1));
        getActivity().startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a dialog left showing by a request still in flight.
        hideLoading();
    }
}
