/*
 * Builds a title-and-value row with the device software version from TelephonyManager, or "Can not
 * found!" when the permission is missing or the value is null or empty. An instance created in
 * code inflates layout_app11, fills it and adds it as a full-size child. An instance created from
 * XML finds its text views in onFinishInflate and fills them there. In both cases the value is
 * read once, at build time, and never refreshed.
 */
package com.calnenor.simname.views.app11;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenor.simname.MainActivity;
import com.calnenor.simname.R;
import com.calnenor.simname.UTils;

public class VSoftwareVersion extends LinearLayout {

    private Context context;
    private MainActivity mainActivity;
    private TextView tvTitle, tvContent;
    private LinearLayout linearLayout;

    public VSoftwareVersion(Context context) {
        super(context);
        this.context = context;
        // The context must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;

        // Inflated without a parent, so the MATCH_PARENT params below are what size it inside this
        // row.
        linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.layout_app11, null);

        tvTitle = linearLayout.findViewById(R.id.tvTitle);
        tvContent = linearLayout.findViewById(R.id.tvContent);

        initViews();
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(linearLayout);
    }

    public VSoftwareVersion(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    public VSoftwareVersion(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Finds the children that XML inflation added, since the attribute constructors never
        // inflate layout_app11.
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);

        initViews();
    }

    public void initViews() {
        // Starts as the fallback text, so the row has readable text even when the permission check
        // fails and getDeviceSoftwareVersion is skipped.
        String deviceSoftwareVersion = "Can not found!";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (UTils.checkPhoneStatePermission(context)) {
            deviceSoftwareVersion = telephonyManager.getDeviceSoftwareVersion();
        }
        // A null or empty version falls back to the same text that is used when the permission is
        // missing.
        if (deviceSoftwareVersion == null || deviceSoftwareVersion.length() <= 0) deviceSoftwareVersion = "Can not found!";
        tvTitle.setText("Your Software Version");
        tvContent.setText(deviceSoftwareVersion);
    }
}
