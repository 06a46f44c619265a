/*
 * Shows one person's avatar, name and health state on a pager page. The Person travels in the
 * fragment arguments, which only the one-argument constructor sets, and onCreateView reads it
 * back. The state may arrive before or after the view exists, so setHealthState stores it and
 * showHealthState draws it once the views are ready.
 */
package com.sk.klh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.model.Person;

import org.xutils.x;
import org.xutils.image.ImageOptions;

/**
 * One pager page of HealthFragment: avatar, name and overall state of one followed person.
 */
public class HealthStatusFragment extends Fragment {
    /**
     * AppUtils.countTwos result: -1 no data, 0 all normal, n readings to watch. It stays -2 until
     * the person's getCusInfo reply, so the page shows no state before that.
     */
    private int healthState = -2;
    private ImageView stateView;
    private TextView infoView;

    public HealthStatusFragment() {
    }

    /**
     * Person must be Serializable for putSerializable; keeping it in the arguments lets the
     * framework hand it back when the fragment is recreated.
     */
    public HealthStatusFragment(Person person) {
        Bundle args = new Bundle();
        args.putSerializable("person", person);
        setArguments(args);
    }

    public int getHealthState() {
        return healthState;
    }

    /**
     * Kept in the field when the view does not exist yet; onCreateView shows it.
     */
    public void setHealthState(int healthState) {
        this.healthState = healthState;
        showHealthState();
    }

    private void showHealthState() {
        // infoView is null until onCreateView, so a state set earlier only lands in the field.
        if (infoView == null) {
            return;
        }
        // -2, and any other value below -1, matches no branch, so the layout's own image and text
        // stay. For example, 3 shows the bad icon and a message naming 3 readings.
        if (healthState == 0) {
            stateView.setImageResource(R.drawable.state_normal);
            infoView.setTextColor(getResources().getColor(R.color.normal));
            infoView.setText("身体状况良好，请继续保持");
        } else if (healthState == -1) {
            stateView.setImageResource(R.drawable.state_no);
            infoView.setTextColor(getResources().getColor(R.color.btn_not_click));
            infoView.setText("无数据");
        } else if (healthState > 0) {
            stateView.setImageResource(R.drawable.state_bad);
            infoView.setTextColor(getResources().getColor(R.color.bad));
            infoView.setText("您有" + healthState + "项指标需要保持关注!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_viewpager, container, false);
        // The "person" argument from the one-argument constructor must be present here.
        Person person = (Person) getArguments().getSerializable("person");
        ImageView avatarView = (ImageView) view.findViewById(R.id.circularview);
        ((TextView) view.findViewById(R.id.name)).setText(person.getName());
        stateView = (ImageView) view.findViewById(R.id.state_show);
        infoView = (TextView) view.findViewById(R.id.info);
        // A null or empty pic leaves the layout's avatar image. Otherwise xUtils loads the picture
        // as a circle, showing fg while it loads and if it fails.
        if (person.getPic() != null && !person.getPic().equals("")) {
            x.image().bind(avatarView, person.getPic(), new ImageOptions.Builder().setCircular(true)
                    .setFailureDrawableId(R.drawable.fg).setLoadingDrawableId(R.drawable.fg)
                    .setIgnoreGif(false).build());
        }
        // Applies any state that was set before the view existed.
        showHealthState();
        return view;
    }
}
