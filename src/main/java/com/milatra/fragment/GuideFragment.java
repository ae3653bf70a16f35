/*
 * Shows one guide page whose image and caption resource IDs come from the fragment's arguments;
 * tapping the caption starts the login screen and finishes an activity through ActivityManager.
 */
package com.milatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milatra.R;
import com.milatra.activity.LoginActivity;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseFragment;

/**引导页*/
public class GuideFragment extends BaseFragment {

    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv)
    TextView tv;

    public int getLayoutRes() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initTitleBar() {

    }

    public void init() {
        // Both values are resource IDs supplied by whoever creates the fragment, so the same class
        // renders every guide page.
        int img = this.getArguments().getInt("img");
        int title = this.getArguments().getInt("title");
        // 获取传递过来的图片
        iv.setImageResource(img);
        tv.setText(getActivity().getResources().getString(title));
    }

    @Override
    protected void lazyLoad() {

    }


    @OnClick({R.id.tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                startActivity(new Intent(ActivityManager.getInstance().getActivity(), LoginActivity.class));
                ActivityManager.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }
}
